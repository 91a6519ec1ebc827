/*
 * Runs the launcher screen as a JUnit test under Robolectric, with BackendServer started first and
 * stopped at the end. From the splash it follows each started Intent for up to five hops, printing
 * the visible texts of every screen. It then draws the last screen into a PNG. main runs the
 * nested Run class through JUnitCore, so the Robolectric runner sets up the Android environment,
 * and it exits with 0 on success or 1 on failure.
 */
package com.gardabex.sahayak;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardabex.sahayak.v4.activity.SplashScreenV4;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the launcher activity under Robolectric (the app's host here) with the backend
 * stand-in running, follows the screens it routes to, prints what each shows and saves a PNG of
 * the last one to target/screen.png. Run by README's start command.
 */
public class StartApp {

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code lets a shell command tell whether the run passed. Failure traces are
        // printed above it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public static class Run {

        @Test
        public void start() throws Exception {
            BackendServer server = BackendServer.start();
            try {
                Activity activity = Robolectric.buildActivity(SplashScreenV4.class).setup().get();
                show(activity);
                // The five-hop limit stops screens that keep starting each other. The loop ends
                // earlier as soon as a screen starts nothing.
                for (int screens = 0; screens < 5; screens++) {
                    // Five seconds of main-looper time lets delayed routing, such as a splash
                    // timer, fire before the next started Intent is read.
                    ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
                    Intent next = shadowOf(activity).getNextStartedActivity();
                    if (next == null) {
                        break;
                    }
                    // The next activity is built from the Intent's component class and given the
                    // Intent itself, so its extras arrive as they would on a device.
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
                    show(activity);
                }
                View root = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // FileOutputStream throws if the target folder is missing. The finally block still
                // stops the server.
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved target/screen.png");
            } finally {
                server.stop();
            }
        }

        private static void show(Activity activity) {
            System.out.println("== screen: " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
        }

        private static void printTexts(View view) {
            // An invisible or gone view is skipped together with its whole subtree, so only texts
            // a user could see are printed.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("   " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
