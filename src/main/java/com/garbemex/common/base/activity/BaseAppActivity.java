/*
 * Base activity that applies an optional enter/exit animation when created, offers a lazily built
 * main-thread Handler and typed view lookup, and switches fragments inside one container. The
 * animation is chosen from getTransitionMode, which returns null here so that subclasses can
 * override it. switchFragment hides the fragment it last showed and adds or shows the target,
 * keeping the target in currentFragment for the next call.
 */
package com.garbemex.common.base.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.garbemex.common.R;

import com.garbemex.common.base.activity.swipeback.SwipeBackActivity;

@SuppressLint("Registered")
public class BaseAppActivity extends SwipeBackActivity {

    /*******************************
     *******************************
     ***::::::常量:::::::::::::::***
     *******************************
     *******************************/
    public static enum TransitionMode
    {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        SCALE,
        FADE,
        ZOOM
    }
    
    /*******************************
     *******************************
     ***::::::变量:::::::::::::::***
     *******************************
     *******************************/

    public Context context;

    /**
     * Null until getMainHandler first runs, so read it through that method rather than directly.
     */
    public Handler mainHandler;

    /**
     * Fragment last passed to switchFragment; null until the first switch.
     */
    public Fragment currentFragment;

    /*******************************
     *******************************
     ***::::::公有方法::::::::::::***
     *******************************
     *******************************/


    public Handler getMainHandler() {

        // The handler is built on the first call and the same instance is reused after that. It
        // uses the main looper, so posted work runs on the UI thread whichever thread posts it.
        if (mainHandler == null)
        {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    /**
     * The cast is unchecked: T comes from the assignment target, and a wrong type throws
     * ClassCastException there. The lookup goes through SwipeBackActivity.findViewById, so its
     * fallback applies.
     */
    public <T extends View> T findView(int viewId) {

        return (T) this.findViewById(viewId);
    }

    public Fragment findFragment(int viewId) {

        return this.getFragmentManager().findFragmentById(viewId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // With the default null mode no animation is overridden and the system default stays.
        if (this.getTransitionMode() != null) {

            switch (this.getTransitionMode())
            {
                case LEFT:
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;

                case RIGHT:
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    break;

                case TOP:
                    overridePendingTransition(R.anim.top_in, R.anim.top_out);
                    break;

                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                    break;

                case SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;

                case FADE:
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case ZOOM:
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                    break;

                default:
                    break;

            }

        }

        // The transition is overridden before super.onCreate, and context is set only after it.
        super.onCreate(savedInstanceState);

        context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void switchFragment(int containerViewId, Fragment toFragment)
    {

        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();

        // The first switch only adds the fragment. If toFragment is already the current one, no
        // branch runs and nothing is committed.
        if(this.currentFragment == null )
        {
            transaction.add(containerViewId, toFragment).commit();

        }
        else if (this.currentFragment != toFragment)
        {
            // Hidden fragments stay added, so switching A to B to A adds B, then just shows A
            // again and hides B.
            if(!toFragment.isAdded())
            {
                transaction.hide(this.currentFragment).add(containerViewId, toFragment).commit();
            }
            else
            {
                transaction.hide(this.currentFragment).show(toFragment).commit();
            }


        }

        // This is recorded on every call, including when nothing was committed.
        this.currentFragment = toFragment;
    }


    /*******************************
     *******************************
     ***::::::控制方法::::::::::::***
     *******************************
     *******************************/


    /**
     * 设置Activity切换动画
     * 
     * @return 返回需要使用的切换动画方式
     */
    public TransitionMode getTransitionMode()
    {

        return null;
    }
}
