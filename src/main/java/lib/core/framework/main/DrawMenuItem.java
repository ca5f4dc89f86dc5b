/*
 * Holds one drawer menu row: its title and the drawable resource id that MenuAdapter draws to the
 * left of that title.
 */
package lib.core.framework.main;

public class DrawMenuItem {

    public final String title;
    public final int iconRes;

    public DrawMenuItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
