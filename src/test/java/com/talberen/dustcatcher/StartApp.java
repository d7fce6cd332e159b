/*
 * Runs Phone.start through JUnitCore, so Robolectric's runner gives a plain main() the app's
 * environment. It then prints any failure traces and exits with 0 or 1. start() launches the
 * launcher screen, optionally taps a tab, and lets queued work settle for about three seconds. It
 * then dumps the log, walks the visible view tree through print(), and renders the decor view into
 * a PNG.
 */
package com.talberen.dustcatcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

import server.StubServer;

/**
 * Starts the app the way a phone does, under Robolectric: the stand-in server, the application from
 * the manifest, then the activity the launcher intent names. Prints the app's log, the visible
 * screen's views and text, and writes its picture to target/screen.png. -Dstart.tab=task (video,
 * mine) taps that tab of the launcher first.
 * Run: mvn -B -q test-compile exec:exec@start
 */
public final class StartApp {

    public static void main(String[] args) {
        // Request.method selects only the start method. Going through JUnitCore is what applies
        // the RobolectricTestRunner declared on Phone.
        Result result = new JUnitCore().run(Request.method(Phone.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code lets the calling build step fail when the run fails.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The phone: Robolectric's runner gives it the app's manifest, resources and application. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Phone {
        /**
         * The qualifiers fix a 360 by 760 dp screen at xxhdpi, so layout, printed bounds and the
         * screenshot size are the same on each run. Native graphics mode makes draw() produce real
         * pixels.
         */
        @Test
        public void start() throws Exception {
            // A server that fails to start is only reported, so the screen is still shown without
            // it.
            try {
                StubServer.start();
            } catch (java.io.IOException e) {
                System.out.println("stand-in server not started: " + e);
            }
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Builds the id name tab_<value> from the start.tab property, home by default. For
            // example, -Dstart.tab=mine looks up R.id.tab_mine. getIdentifier returns 0 for an
            // unknown name, and a zero id means no tap.
            int tab = activity.getResources().getIdentifier("tab_" + System.getProperty("start.tab", "home"), "id", activity.getPackageName());
            View button = tab == 0 ? null : activity.findViewById(tab);
            // A hidden tab is not tapped.
            if (button != null && button.getVisibility() == View.VISIBLE) {
                button.performClick();
            }
            // Let the screen's requests come back, as a user looking at it would.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("---- log ----");
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // Maps the Android log priority to its letter, VERBOSE 2 to V through ASSERT 7 to
                // A. The index is clamped to 0..5 so an out-of-range type still prints. For
                // example, WARN is 5, giving index 3 and the letter W.
                System.out.println("LOG " + "VDIWEA".charAt(Math.max(0, Math.min(5, item.type - 2))) + "/" + item.tag + ": " + item.msg
                        + (item.throwable == null ? "" : " " + item.throwable));
            }
            System.out.println("---- screen: " + screen.getName() + " ----");
            View root = activity.getWindow().getDecorView();
            print(root, 0);

            // The bitmap takes the decor view's laid-out size. createBitmap throws if either size
            // is zero, so the screen must have been laid out.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The start.screenshot property can override the path. mkdirs creates the parent
            // folder when it is missing.
            File file = new File(System.getProperty("start.screenshot", "target/screen.png")).getAbsoluteFile();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        }

        /**
         * Prints one line per visible view, indented two spaces per level. Each line holds the
         * class name, the resource entry name or raw id, the on-screen bounds and any TextView
         * text, and the method then recurses into children. A view that is not VISIBLE is skipped
         * together with its whole subtree.
         */
        private static void print(View view, int depth) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                // Ids made in code have no resource entry, so getResourceEntryName throws and the
                // numeric id is printed instead.
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    line.append(" #").append(view.getId());
                }
            }
            Rect box = new Rect();
            // The boolean result is not checked, so a view with no visible part prints whatever
            // box holds.
            view.getGlobalVisibleRect(box);
            line.append(' ').append(box.toShortString());
            if (view instanceof TextView) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), depth + 1);
                }
            }
        }
    }
}
