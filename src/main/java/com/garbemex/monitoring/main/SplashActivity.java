/*
 * Shows a full-screen splash for splash_duration, then opens the login screen with a zoom-out
 * transition and finishes itself one second later. If the launch intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, it finishes at once and shows nothing.
 */
package com.garbemex.monitoring.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.login.LoginActivity;

public class SplashActivity extends AppCompatActivity {

    public Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginActivity.launch(SplashActivity.this);
                SplashActivity.this.overridePendingTransition(0, R.anim.zoom_in_fade_out);
                finishDelayed();
            }
        }, getResources().getInteger(R.integer.splash_duration));
    }

    public final void finishDelayed() {
        // Finishing one second after the launch leaves time for the transition to play.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both pending runnables, so a splash closed early does not open the login screen.
        handler.removeCallbacksAndMessages(null);
    }
}
