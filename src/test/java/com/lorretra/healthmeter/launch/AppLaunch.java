package com.lorretra.healthmeter.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.activity.StartActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: a run of the app in Robolectric, started by Launcher. It does the host's part only:
 * the stand-in server and the server setting, the screens and service Android would start, and the
 * clock. With -Dlaunch.login=true it first registers an account on the server and signs in on the
 * Login screen as a user would; the next start then finds the stored user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    @Test
    public void run() throws Exception {
        AppHost.serve();
        try {
            // Boolean.getBoolean reads a system property and is false when the property is absent.
            if (Boolean.getBoolean("launch.login")) {
                AppHost.register("healthuser", "secret123", "2468");
                Activity main = AppHost.login("healthuser", "secret123");
                // Closing the signed-in screen lets the start below come in through StartActivity,
                // which then finds the stored user.
                main.finish();
                AppHost.runService();
            }
            Activity start = AppHost.open(StartActivity.class);
            System.out.println("Started " + start.getClass().getSimpleName() + " in "
                    + start.getApplication().getClass().getSimpleName());
            // the splash hands on after 1.5 s
            ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Waiting 1600 ms gives the 1.5 s splash a 100 ms margin before its next screen is
            // followed.
            Activity screen = AppHost.follow(start);
            AppHost.runService();
            // A further 500 ms of main-looper time lets the service and the new screen post their
            // first updates before the dump.
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            System.out.println("Showing " + screen.getClass().getSimpleName());
            dump(screen.getWindow().getDecorView(), "");
            String shot = System.getProperty("launch.screenshot");
            // The screenshot is taken only when launch.screenshot is set. Its value is a path
            // without the .png suffix.
            if (shot != null) snap(screen.getWindow().getDecorView(), shot + ".png");
        } finally {
            AppHost.end();
        }
    }

    /**
     * An invisible view returns before its children, so a hidden subtree is left out entirely. A
     * text view shows its text, else its hint, else nothing.
     */
    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = "";
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            text = t.getText().length() > 0 ? " \"" + t.getText() + "\"" : t.getHint() != null ? " (hint \"" + t.getHint() + "\")" : "";
        }
        // An id is printed only for views with a positive id and resources to look it up in.
        String id = v.getId() > 0 && v.getResources() != null ? " #" + name(v) : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }

    static void snap(View root, String file) throws IOException {
        // createBitmap rejects a width or height of 0, so the root must already be laid out.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot -> " + file);
    }
}
