/*
 * Holds one SwipeBackLayout per activity, and the activity forwards its lifecycle calls here in
 * order.
 */
package com.garbemex.common.view.swipe.helper;

import android.app.Activity;
import android.view.View;

import com.garbemex.common.base.activity.swipeback.SwipeBackLayout;

/**
 * Gives an activity a SwipeBackLayout: created in onCreate, put round the content in onPostCreate.
 */
public class SwipeBackActivityHelper {

    public final Activity activity;
    public SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        // Needs onActivityCreate first; otherwise swipeBackLayout is null and this throws.
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public View findViewById(int id) {
        // Returns null before onActivityCreate; once attached, the layout holds the window
        // content, so ids from setContentView are found.
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }
}
