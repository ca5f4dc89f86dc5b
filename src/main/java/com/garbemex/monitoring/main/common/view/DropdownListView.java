package com.garbemex.monitoring.main.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.base.app.main.ui.popup.DropdownPopupWindow;

import com.garbemex.monitoring.R;

import java.util.List;

/**
 * This class functions as a drop-down list with a header to show the
 * current item and a pop-up list to select another item.
 */
public class DropdownListView
        extends LinearLayout {

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public List<?> items;
    public TextView currentItemView;

    public DropdownPopupWindow popupWindow;
    public ItemSelectListener selectListener;
    public BaseAdapter adapter;

    public DropdownListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Setup is posted so the view has been measured, since the popup width is taken from
        // getMeasuredWidth. Until the runnable runs, popupWindow and currentItemView are null, and
        // an adapter set before then is handed to the popup when it is made.
        post(new Runnable() {
            @Override
            public void run() {
                setup();
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        if (popupWindow != null) {
            popupWindow.setAdapter(adapter);
        }
    }

    public void setOnSelectedItemChange(ItemSelectListener listener) {
        this.selectListener = listener;
    }

    public final void setup() {
        initView();
        initPopup();
    }

    public final void initPopup() {
        popupWindow = new DropdownPopupWindow(getContext(), getMeasuredWidth(),
                WindowManager.LayoutParams.WRAP_CONTENT);
        if (adapter != null) {
            popupWindow.setAdapter(adapter);
        }
        popupWindow.setOnItemClickListener(new DropdownPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The header text is updated before the listener is notified.
                setCurrentItem(position);
                if (selectListener != null) {
                    selectListener.onItemSelected(position);
                }
            }
        });
    }

    public final void initView() {
        // Inflate the header layout
        inflate(getContext(), R.layout.view_drop_down_list, this);
        currentItemView = (TextView) findViewById(R.id.tv_current_item);

        // show the popup list below this view when clicked
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while the popup is already showing is ignored.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(DropdownListView.this);
                }
            }
        });
    }

    private void setCurrentItem(int position) {
        // position indexes items. The header stays unchanged while items or the header view is
        // unset.
        if (items != null && currentItemView != null) {
            currentItemView.setText(items.get(position).toString());
        }
    }
}
