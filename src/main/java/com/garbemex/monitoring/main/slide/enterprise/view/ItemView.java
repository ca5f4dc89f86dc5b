/*
 * Draws one labelled row made of a name, a value, an optional indicator image and an optional
 * divider beneath them. The name and the two visibility flags are read once from XML attributes.
 * The update methods copy these fields onto the views, so code that changes a field must then call
 * the matching update method. Values are set from outside through setValue.
 */
package com.garbemex.monitoring.main.slide.enterprise.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbemex.common.util.ColorUtils;

import com.garbemex.monitoring.R;

public class ItemView extends LinearLayout {

    public String name;

    public boolean showIndicator;

    public boolean showDivider;

    public TextView nameView;

    public TextView valueView;

    public ImageView indicatorView;

    public View dividerView;

    /**
     * Only the XML constructor exists, so this view is built from layouts and its attributes come
     * from R.styleable.ItemView.
     */
    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        // A missing name gives null, and missing booleans default to false.
        name = typedArray.getString(R.styleable.ItemView_itemTitle);
        showIndicator = typedArray.getBoolean(R.styleable.ItemView_showIndicator, false);
        showDivider = typedArray.getBoolean(R.styleable.ItemView_showDivider, false);
        typedArray.recycle();

        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.view_item, this);

        nameView = (TextView) findViewById(R.id.tv_name);
        valueView = (TextView) findViewById(R.id.tv_value);
        indicatorView = (ImageView) findViewById(R.id.img_indicate);

        // Added after inflation, the divider is the last child of the vertical layout, so it sits
        // below the inflated row. Its height comes from R.dimen.divide_height.
        dividerView = new View(getContext());
        dividerView.setBackgroundColor(ColorUtils.getColor(getContext(), R.color.divider_color));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.divide_height));
        addView(dividerView, params);
        updateIndicator();
        updateDivider();
        updateName();
    }


    public void updateIndicator() {
        indicatorView.setVisibility(showIndicator ? VISIBLE : GONE);
    }

    public final void updateName() {
        nameView.setText(name);
    }

    public void updateDivider() {
        // A hidden divider is INVISIBLE and keeps its height, while a hidden indicator is GONE and
        // gives up its space. Rows therefore keep the same height whether or not they show a
        // divider.
        dividerView.setVisibility(showDivider ? VISIBLE : INVISIBLE);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
