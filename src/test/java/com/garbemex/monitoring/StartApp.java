/*
 * Boots the app the way a launcher would, follows each activity it starts until one starts nothing
 * more, then prints that screen's class and draws it to a PNG. The splash is given five seconds of
 * main-looper time and each later activity one second, so timed hand-offs fire before the next
 * started intent is read.
 */
package com.garbemex.monitoring;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garbemex.monitoring.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import static android.os.Looper.getMainLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn test -Dtest=StartApp): the server stand-in on a free port, the
 * app's server address pointed at it, the launcher activity started and the splash time let pass;
 * prints the activity now showing and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity showing = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(showing).getNextStartedActivity();
        // The chain stops at the first activity whose second of looper time passes without
        // starting another, and that activity is the one printed and drawn.
        while (next != null) {
            showing = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(showing).getNextStartedActivity();
        }
        System.out.println("Showing: " + showing.getClass().getName());
        View decor = showing.getWindow().getDecorView();
        // Nothing lays the window out here by itself, so the decor view is measured and laid out
        // at exactly 720 by 1280 before being drawn into a bitmap of the same size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The result of mkdirs is not checked; if target cannot be made, the FileOutputStream
        // below throws instead.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }
}
