/*
 * A frame that holds a single content view and shows or hides it. It uses view Animations loaded
 * from resource ids when they exist; otherwise it animates its own layout height between 0 and the
 * content height over 300ms. The shared `expanded` flag is set first by `expand` and `collapse`
 * and read later by the animation callbacks. `setContent` records the content's first laid-out
 * height, which the first height animation uses instead of measuring again. Saved state keeps the
 * flag and the three resource ids.
 */
package com.garbemex.common.widget.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.garbemex.common.R;

/**
 * 展开View
 *
 */
public class ExpandView extends FrameLayout {
    /**
     * Log tag.
     */
    public static final String TAG = ExpandView.class.getSimpleName();
    /**
     * Zero means no content layout has been set.
     */
    public int contentLayoutId = 0;
    public int expandAnimId = 0;
    public int collapseAnimId = 0;
    /**
     * Content height captured at its first global layout; `animateHeight` uses it once and then
     * resets it to 0, and 0 means "measure the child".
     */
    public int expandFirstMeasureHeight = 0;
    public boolean expanded = false;
    /**
     * Kept in step by the attach and detach callbacks; the height animation runs only while this
     * is true.
     */
    public boolean attachedToWindow;

    /**
     * Null when no id was given, and null selects the height-animation path in `expand` and
     * `collapse`.
     */
    public Animation expandAnimation = null;
    public Animation collapseAnimation = null;
    /**
     * The latest height animator, kept so a newer toggle can cancel it.
     */
    public ValueAnimator heightAnimator = null;

    public ExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(attrs);
    }

    /**
     * With null attrs, all ids stay 0 and `expanded` stays false. Content is loaded before the
     * animations while the view is still unattached, so the `expand` or `collapse` that
     * `setContent` triggers here only records the state.
     */
    public final void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.ExpandView);
        int contentLayoutId = 0, expandAnimId = 0, collapseAnimId = 0;
        if (typedArray != null) {
            contentLayoutId = typedArray.getResourceId(R.styleable.ExpandView_expand_layout_id, 0);
            expandAnimId = typedArray.getResourceId(R.styleable.ExpandView_expand_anim_id, 0);
            collapseAnimId = typedArray.getResourceId(R.styleable.ExpandView_collapse_anim_id, 0);
            expanded = typedArray.getBoolean(R.styleable.ExpandView_default_expand, false);

            typedArray.recycle();
        }

        loadContentLayout(contentLayoutId);
        loadExpandAnim(expandAnimId);
        loadCollapseAnim(collapseAnimId);
    }


    /**
     * 设置View的内容布局
     *
     * @param layoutId Layout Id
     */
    public void setContentView(int layoutId) {
        loadContentLayout(layoutId);
    }

    /**
     * 设置View的内容View
     *
     * @param contentView 内容View
     */
    public void setContent(final View contentView) {
        // A null view is ignored and the current content stays.
        if (contentView != null) {
            // Replaces any previous content, so there is only ever one child; `animateHeight`
            // reads child 0.
            removeAllViews();
            addView(contentView);
            if (expanded) {
                expand();
            } else {
                collapse();
            }
            // Made visible even when collapsed so the content gets laid out and measured; the
            // listener below hides it afterwards.
            setVisibility(VISIBLE);

            //计算初始展开的高度
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    expandFirstMeasureHeight = contentView.getHeight();
                    Log.i(TAG, "initHeight:" + expandFirstMeasureHeight);
                    // Removed after the first callback so the height is captured only once per
                    // `setContent`.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // A collapsed view is hidden only after its height has been recorded.
                    if (!expanded) {
                        setVisibility(GONE);
                    }
                }
            });
        }
    }

    public final void loadContentLayout(int layoutId) {
        contentLayoutId = layoutId;
        if (contentLayoutId != 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflating with a null parent means the root's layout_ attributes are not applied, so
            // `addView` gives the root this frame's default layout params.
            View expandView = layoutInflater.inflate(contentLayoutId, null);
            setContent(expandView);
        }
    }

    /**
     * 设置展开动画ID
     *
     * @param expandAnimId 展开动画ID
     */
    public void setExpandAnimId(int expandAnimId) {
        loadExpandAnim(expandAnimId);
    }

    /**
     * An id of 0 records the id but keeps any previously loaded expand animation.
     */
    public final void loadExpandAnim(int expandAnimId) {
        this.expandAnimId = expandAnimId;
        if (expandAnimId != 0) {
            expandAnimation = AnimationUtils.loadAnimation(getContext(), this.expandAnimId);
            expandAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Leaves the view visible once the expand animation finishes.
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * 设置收起动画ID
     *
     * @param collapseAnimId 收起动画ID
     */
    public void setCollapseAnimId(int collapseAnimId) {
        loadCollapseAnim(collapseAnimId);
    }

    public final void loadCollapseAnim(int collapseAnimId) {
        this.collapseAnimId = collapseAnimId;
        if (collapseAnimId != 0) {
            collapseAnimation = AnimationUtils.loadAnimation(getContext(), this.collapseAnimId);
            collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the view with GONE once the collapse animation finishes, so it takes
                    // no space.
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i(TAG, "onMeasure height:" + getMeasuredHeight());

    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state", super.onSaveInstanceState());
        // Stores only the flag and ids; restore writes them back into the fields without
        // re-inflating content or replaying expand or collapse.
        bundle.putBoolean("expand_state", expanded);
        bundle.putInt("expand_view_id", contentLayoutId);
        bundle.putInt("expand_anim_id", expandAnimId);
        bundle.putInt("collapse_anim_id", collapseAnimId);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("instance_state"));
            expanded = bundle.getBoolean("expand_state");
            contentLayoutId = bundle.getInt("expand_view_id");
            expandAnimId = bundle.getInt("expand_anim_id");
            collapseAnimId = bundle.getInt("collapse_anim_id");

        } else {
            // Any state that is not a Bundle is passed straight to the superclass.
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    /**
     * A view Animation takes precedence. Without one, the height animation runs only while
     * attached, and a detached view just records the state. A view left GONE by a collapse is
     * shown first, since a GONE view runs no animation.
     */
    public final void expand() {
        // The flag is set before any animation starts, so the end listeners in `animateHeight` see
        // the new state.
        expanded = true;
        if (expandAnimation != null) {
            clearAnimation();
            setVisibility(VISIBLE);
            startAnimation(expandAnimation);
        } else if (attachedToWindow) {
            animateHeight();
        }
    }

    /**
     * Unlike `expand`, this does not make the view visible before a view animation; the collapse
     * animation's end listener hides it. Without a collapse animation and while detached, only the
     * flag changes.
     */
    public final void collapse() {
        expanded = false;
        if (collapseAnimation != null) {
            clearAnimation();
            startAnimation(collapseAnimation);
        } else if (attachedToWindow) {
            animateHeight();
        }
    }

    /**
     * Works out the child's full height, then animates this view's layout height between 0 and
     * that height in the direction set by `expanded`. The view is made visible first, and a
     * collapse ends at height 0 rather than GONE.
     */
    public final void animateHeight() {
        setVisibility(VISIBLE);

        int initHeight = 0;
        // With no child, the height stays 0 and the animation runs from 0 to 0.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            if (expandFirstMeasureHeight == 0) {
                // Measures at the child's current width exactly, with an unspecified height, to
                // get its natural height.
                child.measure(MeasureSpec.makeMeasureSpec(child.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                initHeight = child.getMeasuredHeight();
                Log.i(TAG, "height:" + initHeight);
            } else {
                initHeight = expandFirstMeasureHeight;
                // Used only once; later toggles measure again so changes in the content's size are
                // picked up.
                expandFirstMeasureHeight = 0;
                Log.i(TAG, "mExpandFirstMeasureHeight:" + expandFirstMeasureHeight);
            }
        }

        // A height animation still running is cancelled, so only the newest one sets the height.
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        // For example, with a height of 240, expanding animates 0 to 240 and collapsing 240 to 0,
        // each over 300ms.
        heightAnimator = expanded ? ValueAnimator.ofInt(0, initHeight).setDuration(300)
                : ValueAnimator.ofInt(initHeight, 0).setDuration(300);
        heightAnimator.setInterpolator(new LinearInterpolator());
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // Needs the layout params this view has once it is added to a parent; each frame
                // writes the animated value as a fixed height.
                layoutParams.height = (Integer) animation.getAnimatedValue();
                setLayoutParams(layoutParams);
            }
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Also runs when the animator is cancelled by a newer toggle, reading the flag at
                // that moment. After an expand the height goes back to WRAP_CONTENT so the content
                // can still resize, while a collapse stays at 0.
                if (expanded) {//保持展开高度可以动态改变
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(layoutParams);
                }
            }
        });
        heightAnimator.start();
    }
}
