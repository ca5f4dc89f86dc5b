/*
 * Drives the environment-monitor tab from login to the full-screen camera player. Once the project
 * list has loaded, the test opens the tab, taps the camera list's second row and checks that the
 * started intent targets FullScreenPlayActivity with deviceId 2. It builds the player from that
 * same intent and follows its lifecycle through JniHandler.runningPreviews and the PTZ commands it
 * records. While the player is in front a preview runs and a held arrow sends commands. While it
 * is paused neither happens, and after resume a tap on the finger view finishes it.
 */
package com.garbemex.monitoring.module.env;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.camera.ptz.PtzController;
import com.example.glsurfaceviewdemo.JniHandler;
import com.example.glsurfaceviewdemo.RepeatingImageButton;
import com.garbemex.monitoring.AppTestBase;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.MainActivity;
import com.garbemex.monitoring.main.envmonitor.video.FullScreenPlayActivity;
import com.garbemex.monitoring.module.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EnvMonitorTest extends AppTestBase {

    @Test
    public void openACameraHoldAnArrowAndCloseIt() throws Exception {
        MainActivity main = login("zhdemo", "DEMO_PASSWORD");
        // The tab is opened only after login has loaded the project list, and waitFor polls until
        // it has.
        waitFor(() -> DataManager.getInstance().getProjectList() != null);
        main.findViewById(R.id.radio_button_tab_env_monitor).performClick();
        final EnvMonitorFragment tab = main.envMonitorFragment;
        waitFor(() -> tab.getView() != null);
        final RecyclerView cameras = (RecyclerView) tab.getView().findViewById(R.id.recycler_env_camera);
        // Position 1 has a view holder only once the list has been filled and laid out, so the
        // click waits for it.
        waitFor(() -> cameras.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Switch room", tab.adapter.data.get(1).getCameraName());
        cameras.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenPlayActivity.class.getName(), play.getComponent().getClassName());
        // A missing extra would read as the default 0 and fail this check.
        assertEquals(2, play.getLongExtra("deviceId", 0));

        // the preview runs while the screen is in front
        JniHandler.runningPreviews.clear();
        // The preview map was emptied just before this, and setup() takes the screen through
        // create, start and resume, so any entry counted next comes from this screen.
        ActivityController<FullScreenPlayActivity> controller = Robolectric.buildActivity(FullScreenPlayActivity.class, play).setup();
        FullScreenPlayActivity screen = controller.get();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, JniHandler.runningPreviews.size());
        // The stored preview text begins with the device id and a space, here "2 ".
        assertTrue(JniHandler.runningPreviews.values().iterator().next().startsWith("2 "));

        // holding the up arrow moves up, first marked as such, then again every repeat
        Field field = FullScreenPlayActivity.class.getDeclaredField("ptzController");
        // ptzController is private, so the test reads it by reflection to reach the commands it
        // recorded.
        field.setAccessible(true);
        PtzController ptz = (PtzController) field.get(screen);
        View up = screen.findViewById(R.id.up_btn);
        long now = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for two repeat intervals plus 10 ms lets two repeats fire after the command sent
        // on the press. That makes the three commands listed below.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2 * RepeatingImageButton.REPEAT_INTERVAL + 10));
        up.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // A further second of idling after the release shows that no more repeats follow it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("up device=2 channel=0 speed=1 first=1", "up device=2 channel=0 speed=1 first=0",
                "up device=2 channel=0 speed=1 first=0"), ptz.commands);

        // paused: the preview stops and the arrows send nothing
        controller.pause();
        assertEquals(Collections.emptyMap(), JniHandler.runningPreviews);
        View left = screen.findViewById(R.id.left_btn);
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // The count is still three, because the left arrow pressed while paused added nothing.
        assertEquals(3, ptz.commands.size());

        controller.resume();
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.finger_view_id).performClick();
        assertTrue(screen.isFinishing());
    }
}
