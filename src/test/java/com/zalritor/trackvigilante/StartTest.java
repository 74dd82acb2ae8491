/*
 * Smoke-tests the app's entry point without naming an activity. It asks the package manager for
 * the launch intent and builds whatever class that intent names. It then runs the main looper and
 * renders the window into a bitmap saved as target/start.png. Finally it requires the username
 * field and login button to be on screen. NATIVE graphics mode makes the drawing real, and the
 * qualifiers fix the screen at 360×640 dp and xhdpi density.
 */
package com.zalritor.trackvigilante;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.startup.InitializationProvider;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/**
 * The start (README): launches the activity the manifest names as launcher, under Robolectric, with the
 * server stand-in running, and writes what the screen shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Test
    public void launcherShowsTheLoginForm() throws Exception {
        StubServer.start();
        // The host's part that Robolectric leaves out: the providers the manifest declares.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.zalritor.trackvigilante.androidx-startup");
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry, so the test follows whichever
        // activity is declared there; a class that is not an Activity fails at asSubclass.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper runs work posted during setup, so the drawn frame reflects it.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // At xhdpi's factor of 2, the configured 360×640 dp screen is 720×1280 px, so the measure
        // specs, the layout bounds and the bitmap all match it exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // isShown requires the view and every ancestor to be visible, so these checks pass only if
        // the launcher itself shows the login form.
        assertTrue(activity.findViewById(R.id.username).isShown());
        assertTrue(activity.findViewById(R.id.login).isShown());
    }
}
