/*
 * A full-screen live video screen for one device channel, started through launch with the device
 * id and channel as intent extras. onCreate reads those extras, binds the views and creates the
 * wake lock and PTZ controller. onResume acquires the wake lock and posts the preview start, while
 * onPause releases the lock and stops playback. Preview runs through JniHandler with a handle that
 * the surface view draws from. The four direction buttons send camera moves only while playing is
 * true.
 */
package com.garbemex.monitoring.main.envmonitor.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.camera.ptz.PtzController;

import com.core.monitor.main.env.video.dialog.ConfirmDialog;
import com.example.glsurfaceviewdemo.JniHandler;
import com.example.glsurfaceviewdemo.OpenGLSurfaceView;
import com.example.glsurfaceviewdemo.RepeatingImageButton;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FullScreenPlayActivity extends MobileBaseActivity {

    private OpenGLSurfaceView surfaceView;

    private PowerManager powerManager=null;
    private PowerManager.WakeLock wakeLock=null;

    private long deviceId;
    private int channel;
    private PtzController ptzController;
    private long playHandle;
    /**
     * Set true only inside the posted runnable and cleared by stopPlayback; it gates both the
     * delayed start and the direction buttons.
     */
    private boolean playing;

    private RepeatingImageButton.RepeatListener repeatListener = new RepeatingImageButton.RepeatListener() {

        @Override
        public void onRepeat(ImageView view, boolean first) {
            // Ignores presses before the preview has started or after it has stopped.
            if(!playing) return;

            int viewId = view.getId();
            if(viewId == R.id.up_btn) {
                // The fourth argument is 1 on the first callback of a press and 0 on each later
                // repeat; the third is always 1.
                ptzController.moveUp(deviceId,channel,1,first ? 1 : 0);
            } else if(viewId == R.id.down_btn) {
                ptzController.moveDown(deviceId,channel,1,first ? 1 : 0);
            } else if(viewId == R.id.left_btn) {
                ptzController.moveLeft(deviceId,channel,1,first ? 1 : 0);
            } else if(viewId == R.id.right_btn) {
                ptzController.moveRight(deviceId,channel,1,first ? 1 : 0);
            }
        }
    };

    public FullScreenPlayActivity() {
        new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirm(View view) {
                FullScreenPlayActivity.this.finish();
            }

            @Override
            public void onCancel(View view) {
            }
        };
    }

    /**
     * Pass the device id and channel this way, because readIntentExtras reads these exact keys and
     * falls back to 0 when they are missing.
     */
    public static void launch(Activity activity, long deviceId, int channel) {
        Intent intent = new Intent(activity, FullScreenPlayActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("channel", channel);
        activity.startActivity(intent);
        // Turns off the opening transition, matching the finish override that turns off the
        // closing one.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 初始化时调用这个方法
     */
    public void initPtzController() {
        ptzController = new PtzController();
    }

    public void initWakeLock() {
        powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
        //获取PowerManager.WakeLock对象
        wakeLock= powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

    }

    public void initViews(){
        surfaceView =  (OpenGLSurfaceView) findViewById(R.id.sf_full_screen);
        surfaceView.setSystemUiVisibility(View.GONE);

        // Tapping the draggable finger view closes the screen.
        findViewById(R.id.finger_view_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RepeatingImageButton upBtn = (RepeatingImageButton) findViewById(R.id.up_btn);
        upBtn.setRepeatListener(repeatListener);

        RepeatingImageButton downBtn = (RepeatingImageButton) findViewById(R.id.down_btn);
        downBtn.setRepeatListener(repeatListener);

        RepeatingImageButton leftBtn = (RepeatingImageButton) findViewById(R.id.left_btn);
        leftBtn.setRepeatListener(repeatListener);


        RepeatingImageButton rightBtn = (RepeatingImageButton) findViewById(R.id.right_btn);
        rightBtn.setRepeatListener(repeatListener);
    }

    /**
     * Posted to the UI handler so the preview starts after onResume returns. playing is set just
     * before the start; stopPlayback takes back a start still waiting.
     */
    private void startPlaybackDelayed() {
        if(playing) return;

        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                playing = true;
                startPreview(channel);
            }
        });
    }

    private void readIntentExtras() {
        deviceId = getIntent().getLongExtra("deviceId",0);
        channel = getIntent().getIntExtra("channel", 0);
    }

    private void stopPlayback() {
        playing = false;
        // Clears every pending callback and message on the main handler, not only the preview
        // start.
        getMainHandler().removeCallbacksAndMessages(null);
        // Runs even when no preview was started, in which case playHandle is still 0.
        stopPreview();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_screen_video);

        readIntentExtras();

        initViews();
        initWakeLock();
        initPtzController();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Releases what onResume acquired; the lock is created in onCreate, so it exists at this
        // point.
        wakeLock.release();
        stopPlayback();
    }

    @Override
    public void onResume(){
        super.onResume();
        wakeLock.acquire();
        startPlaybackDelayed();
    }

    /**
     * Builds the request as JSON with channel, sub stream and auto connect, starts the native
     * preview and gives the returned handle to the surface view for drawing.
     */
    public void startPreview(long channel) {
        try {
            JSONObject startLiveAV = new JSONObject();
            startLiveAV.put("channel", channel);
            startLiveAV.put("stream type", "sub stream");
            startLiveAV.put("auto connect", true);
            playHandle = JniHandler.rs_start_preview(deviceId, startLiveAV.toString(), this);
            surfaceView.setPreviewHandle(playHandle);
            Log.e("======", "rs_start_preview:" + playHandle);
        }catch (JSONException e){
        }
    }

    public void stopPreview(){
        // Stops the native preview for the current handle, then sets the handle to 0 on the
        // surface view and in the field so a stopped handle is not reused.
        int rs = JniHandler.rs_stop_preview(playHandle);
        surfaceView.setPreviewHandle(0);
        playHandle = 0;
        Log.e("======","rs_stop_preview:"+rs);
    }

}
