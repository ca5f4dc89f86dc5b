/*
 * A clickable header row whose arrow rotates and whose divider shows or hides each time it is
 * tapped. The constructor reads the title and the two flags from XML before initView, because
 * initView uses them to pick the arrow image, the divider state and the animation pair. A click
 * first calls the optional ExpandClickListener, then posts the toggle that runs the animation and
 * flips expanded.
 */
package com.garbemex.monitoring.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbemex.common.util.ColorUtils;

import com.garbemex.monitoring.R;

/**
 * This class works as a layout to show an expandable item with a title and an indicator.
 */
public class ExpandParentItemView
        extends LinearLayout {

    public ImageView indicatorView;
    public TextView titleView;
    public View dividerView;

    /**
     * Called before the toggle is posted, so inside it expanded still holds the value from before
     * the click.
     */
    public ExpandClickListener clickListener;

    public String title;
    public boolean expandable;
    public boolean expanded;

    public Animation expandAnimation;
    public Animation collapseAnimation;

    public interface ExpandClickListener {
        void onClick(View v);
    }

    public ExpandParentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // showDivider and defaultExpanded give expandable and expanded, both defaulting to false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        title = ta.getString(R.styleable.ItemView_itemTitle);
        expandable = ta.getBoolean(R.styleable.ItemView_showDivider, false);
        expanded = ta.getBoolean(R.styleable.ItemView_defaultExpanded, false);
        ta.recycle();

        initView();
    }

    /**
     * An overload separate from View's own; calling the inherited setOnClickListener would replace
     * the internal listener that drives the toggle.
     */
    public void setOnClickListener(ExpandClickListener listener) {
        this.clickListener = listener;
    }

    public void setTitleName(String title) {
        this.title = title;
        updateTitle();
    }

    public void updateTitle() {
        titleView.setText(title);
    }

    public void updateDividerVisibility() {
        // Example: expandable false keeps the divider INVISIBLE in both states; INVISIBLE keeps
        // its height in the layout.
        dividerView.setVisibility(expandable && expanded ? VISIBLE : INVISIBLE);
    }

    public final void animateToggle() {
        this.post(new Runnable() {
            @Override
            public void run() {
                // start animation
                Animation anim = expanded ? collapseAnimation : expandAnimation;
                // The animation is picked from the state before flipping, so expanded true plays
                // collapseAnimation and then becomes false.
                indicatorView.startAnimation(anim);
                expanded = !expanded;

                updateDividerVisibility();
            }
        });
    }

    public final void initView() {

        setOrientation(LinearLayout.VERTICAL);

        inflate(getContext(), R.layout.view_expand_parent_item, this);

        titleView = (TextView) findViewById(R.id.tv_expand_parent_item_name);
        updateTitle();

        indicatorView = (ImageView) findViewById(R.id.iv_detail_parent_indicate);
        // The arrow image is set once from the starting state; later toggles change it only
        // through the animations.
        indicatorView.setImageResource(expanded ? R.drawable.ic_order_detail_arrow_up
                : R.drawable.ic_order_detail_arrow_down);

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                animateToggle();
            }
        });

        // Built in code and added after the inflated children, so it is the last row of the
        // vertical layout.
        dividerView = new View(getContext());
        dividerView.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.divider_color));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.divide_height));
        lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_small);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.padding_small);
        addView(dividerView, lp);

        updateDividerVisibility();

        // The pair is chosen once from the starting expanded value and is not chosen again when
        // expanded changes later.
        int expandAnimId = expanded ? R.anim.rotate_up1 : R.anim.rotate_up2;
        int collapseAnimId = expanded ? R.anim.rotate_down1 : R.anim.rotate_down2;
        expandAnimation = AnimationUtils.loadAnimation(getContext(), expandAnimId);
        collapseAnimation = AnimationUtils.loadAnimation(getContext(), collapseAnimId);
        // Keeps the arrow at its end rotation after each animation; without it the arrow would
        // jump back to its drawable's direction.
        expandAnimation.setFillAfter(true);
        collapseAnimation.setFillAfter(true);
    }
}
