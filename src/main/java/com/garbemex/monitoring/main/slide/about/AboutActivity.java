/*
 * Shows a static about screen: onCreate inflates the layout, looks up the three text views, and
 * then fills them from string resources, with a fixed version string formatted into the version
 * label. The back title bar gets its caption from getTitleText, and other screens open this one
 * through start.
 */
package com.garbemex.monitoring.main.slide.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.common.BackTitleBarFragment;

public class AboutActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction {
    public TextView     appNameView;

    public TextView     versionNameView;

    public TextView     companyDescView;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.about);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        initData();
        fillViews();
    }

    public final void initData() {

    }

    /**
     * Must run after initViews, because all three view fields are null until then.
     */
    public final void fillViews() {
        appNameView.setText(R.string.app_name);
        // The literal is the single argument of the format_version_name resource, so the shown
        // version changes only when this literal does.
        versionNameView.setText(getString(R.string.format_version_name, "1.2.710d2cc"));
        companyDescView.setText(R.string.company_desc);
    }

    public final void initViews() {
        appNameView = findView(R.id.text_about_app_name);
        versionNameView = findView(R.id.text_about_app_version_name);
        companyDescView = findView(R.id.text_about_company_desc);
    }
}
