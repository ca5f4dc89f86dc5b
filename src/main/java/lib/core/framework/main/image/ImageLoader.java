package lib.core.framework.main.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import core.app.common.prefs.PreferenceUtil;
import lib.core.framework.app.AppDelegate;

/**
 * Loads an image URL into an ImageView through the app's request queue; the view keeps the
 * placeholder its layout gives until the image arrives, and keeps it when there is none.
 */
public class ImageLoader {

    public static void display(final ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, null);
        ((AppDelegate) view.getContext().getApplicationContext()).addToRequestQueue(request);
    }

    /**
     * Shows the company logo stored for that user name.
     */
    public static void load(ImageView view, String userName) {
        display(view, PreferenceUtil.getString(view.getContext(), "logo_url_prefix_" + userName));
    }
}
