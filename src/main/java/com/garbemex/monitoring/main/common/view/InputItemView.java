/*
 * A titled text field for forms, filled from XML attributes read in the constructor before the
 * layout is inflated. The editable flag only enables or disables the field, and content can be set
 * from a string or a number.
 */
package com.garbemex.monitoring.main.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.garbemex.monitoring.R;

/**
 * Common view to show an input item.
 */
public class InputItemView
        extends FrameLayout {

    public TextView titleView;
    public EditText contentEdit;

    public String title;
    public boolean editable;

    public InputItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Uses the same attribute set as ExpandParentItemView; editable defaults to true.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        title = ta.getString(R.styleable.ItemView_itemTitle);
        editable = ta.getBoolean(R.styleable.ItemView_editable, true);
        ta.recycle();

        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.view_repair_datail_input_item, this);
        titleView = (TextView) findViewById(R.id.view_repair_detail_input_item_name);
        setTitle(title);

        contentEdit = (EditText) findViewById(R.id.edit_content);
        setEditable(editable);
    }

    public String getContent() {
        // Returns the text as typed, with no trimming or parsing.
        return contentEdit.getText().toString();
    }

    public void setContent(Number number) {
        // A null number clears the field; otherwise the int value is shown, so 3.7 becomes "3".
        contentEdit.setText(number == null ? null : "" + number.intValue());
    }

    public void setEditable(boolean editable) {
        // A disabled field still shows text set through setContent.
        contentEdit.setEnabled(editable);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentEdit.setText(content);
    }
}
