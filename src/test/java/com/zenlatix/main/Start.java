package com.zenlatix.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.zenlatix.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program in its host, Robolectric (README, "Start"): the backend stand-in runs on the
 * port of its settings, which the app's default server URL names; the manifest's launcher activity
 * is resolved and started as the host does, then each activity it starts in turn. The screen
 * reached is drawn with Robolectric's native graphics into target/start.png and its visible texts
 * are printed. Not a test: surefire runs it only when asked (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.startFromSettings();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // A device has an id, which the app sends with each request; the host has none.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");

            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            while (intent != null) {
                screen = Screens.start(intent);
                settle();
                intent = lastStartedOfThisApp(app);
            }

            View window = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            System.out.println("Screen: " + screen.getClass().getName() + " (" + png.getPath() + ")");
            for (String text : Screens.texts(window)) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper and its frames for three seconds, while the server answers; the screen's
     * clock moves one second, so a message shown on the answer is still up.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(30);
        }
    }

    /** The activity of this app started last (the one on top), or null. */
    private static Intent lastStartedOfThisApp(Application app) {
        List<Intent> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(intent);
        }
        for (Intent candidate : started) {
            ComponentName component = candidate.resolveActivity(app.getPackageManager());
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                return candidate.setComponent(component);
            }
        }
        return null;
    }
}
