// Replacement of SmartRefreshLayout's classic header/footer base (no registry serves SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

/**
 * A 60dp high line of centred text that tells the state.
 */
public abstract class InternalClassics extends TextView implements RefreshInternal {

    public InternalClassics(Context context) {
        super(context);
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.DKGRAY);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }
}
