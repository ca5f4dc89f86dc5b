/*
 * Shows a settings screen with one sound preference, kept as a boolean under the "sys_voice" key,
 * plus a row that opens the system notification channel settings. onCreate sets the layout and
 * then calls findViews, setListeners and refreshState in that order. The later two steps use the
 * view fields that findViews fills, so running them earlier would hit null fields. refreshState
 * hides whichever of the two sound rows does not match the running API level.
 */
package com.garbemex.monitoring.main.slide.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import core.app.common.prefs.PreferenceUtil;
import core.foundation.app.push.PushMessageHandler;
import common.framework.widget.system.notification.NotificationUtil;

import com.kyleduo.switchbutton.SwitchButton;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.common.BackTitleBarFragment;

public class SystemSettingActivity extends MobileBaseActivity implements BackTitleBarFragment.TitleBarAction, View.OnClickListener {
    public SwitchButton soundSwitch;
    public View voiceToggleLayout;
    public View systemVoiceLayout;

    @Override
    public String getTitleText() {
        return getString(R.string.system_setting);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        findViews();
        setListeners();
        // Runs last so the switch gets its stored value only after every view is found and its
        // listener attached.
        refreshState();
    }

    /**
     * Exactly one of the two sound rows stays visible. The stored flag is still loaded into the
     * switch on every API level, even when the switch's row is hidden.
     */
    public final void refreshState() {
        // From Android O on, the sound is set through the system's notification settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            voiceToggleLayout.setVisibility(View.GONE);
        } else {
            systemVoiceLayout.setVisibility(View.GONE);
        }
        boolean isVoiceToggled = PreferenceUtil.getBoolean(context, "sys_voice");
        soundSwitch.setChecked(isVoiceToggled);
    }

    public final void setListeners() {
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once under the same key that refreshState reads, so the
                // two key strings must stay identical.
                PreferenceUtil.putBoolean(context, "sys_voice", isChecked);
            }
        });
        systemVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings for the push message channel, where sound is set from Android
                // O on.
                NotificationUtil.openChannelSettings(context, PushMessageHandler.CHANNEL_ID);
            }
        });
    }

    /**
     * Must run before setListeners and refreshState, which both use these three fields.
     */
    public final void findViews() {
        soundSwitch = findView(R.id.switch_setting_open_sound);
        voiceToggleLayout = findView(R.id.layout_set_voice_toggle);
        systemVoiceLayout = findView(R.id.layout_set_voice_toggle_from_system);
    }


    /**
     * Left empty; the rows get their own anonymous listeners in setListeners instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SystemSettingActivity.class);
        context.startActivity(intent);
    }
}
