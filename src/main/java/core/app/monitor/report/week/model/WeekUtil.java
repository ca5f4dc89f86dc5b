package core.app.monitor.report.week.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Weeks run from Monday to Sunday.
 */
public class WeekUtil {

    /**
     * The week that holds the day.
     */
    public static WeekBean getWeekOf(Calendar day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar monday = (Calendar) day.clone();
        // DAY_OF_WEEK counts from Sunday = 1, so Monday goes back 0 days and Sunday 6
        monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DATE, 6);
        return new WeekBean(format.format(monday.getTime()), format.format(sunday.getTime()));
    }

    /**
     * Every week that holds a day of the month (0 = January), in order: the first and the last may
     * start or end in the months beside it.
     */
    public static List<WeekBean> getWeeksOfMonth(int year, int month) {
        Calendar monday = Calendar.getInstance();
        monday.clear();
        monday.set(year, month, 1);
        monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        List<WeekBean> weeks = new ArrayList<>();
        while (monday.get(Calendar.YEAR) * 12 + monday.get(Calendar.MONTH) <= year * 12 + month) {
            weeks.add(getWeekOf(monday));
            monday.add(Calendar.DATE, 7);
        }
        return weeks;
    }
}
