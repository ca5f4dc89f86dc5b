/*
 * Builds the agreement dialog without showing it, so the caller must show it. The two links open
 * bundled HTML pages in WebViewActivity. The buttons either record consent and start the SDKs, or
 * finish the asking Activity.
 */
package core.app.monitor.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.application.EnergyApplication;
import com.garbemex.monitoring.main.webview.WebViewActivity;

import core.app.common.prefs.PreferenceUtil;

/**
 * The first-start agreement with links to the user and privacy protocols. Agreeing stores
 * agree_protocol and starts the SDKs; refusing closes the screen that asked.
 */
public class ProtocolDialog {

    public final Context context;

    public ProtocolDialog(Context context) {
        this.context = context;
    }

    public Dialog create() {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null);
        view.findViewById(R.id.text_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is an asset packaged with the app, so it opens without a network.
                WebViewActivity.start(context, "file:///android_asset/userProtocol.html", context.getString(R.string.user_protocol));
            }
        });
        view.findViewById(R.id.text_privacy_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(context, "file:///android_asset/privacyProtocol.html", context.getString(R.string.privacy_protocol));
            }
        });
        // Not cancelable, so back or an outside tap cannot close it without a choice.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.protocol_title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before initSdks runs, so the choice is recorded even if starting
                        // the SDKs fails.
                        PreferenceUtil.putBoolean(context, "agree_protocol", true);
                        ((EnergyApplication) context.getApplicationContext()).initSdks();
                    }
                })
                .setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A context that is not an Activity is left alone; the dialog still
                        // closes, since AlertDialog buttons dismiss it.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .create();
    }
}
