/*
 * AppCompatActivity that creates a SwipeBackActivityHelper in onCreate, notifies it again in
 * onPostCreate, and exposes its layout to turn the swipe gesture on or off. View lookups fall back
 * to the helper when the normal tree has no match.
 */
package com.garbemex.common.base.activity.swipeback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garbemex.common.view.swipe.helper.SwipeBackActivityHelper;

public class SwipeBackActivity extends AppCompatActivity {

    public SwipeBackActivityHelper swipeBackHelper;

    /**
     * swipeBackHelper is null before onCreate, so calling this earlier throws
     * NullPointerException.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    public void setGestureEnabled(boolean enabled) {
        getSwipeBackLayout().setEnableGesture(enabled);
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Fall back to views held by the swipe-back helper
        if (null == v && swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This depends on onCreate having already created the helper.
        swipeBackHelper.onPostCreate();
    }
}
