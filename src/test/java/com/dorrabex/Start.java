/*
 * Walks the app from its PIN screen through splash to login in a Robolectric run, printing visible
 * texts and saving a PNG of each screen. start enters a PIN twice, then follows each started
 * activity in turn. follow builds whatever activity the previous one started. show lays out the
 * decor view at a fixed size and draws it into a bitmap, and print walks the view tree. Native
 * graphics mode makes that drawing render real pixels.
 */
package com.dorrabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import com.dorrabex.secure.PinActivity;

/**
 * The start (README): the host's part only. Launches the launcher activity against the server
 * stand-in, runs the main looper, prints the texts on screen and writes a screenshot of each
 * screen under target/. Not part of the test run; started by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + server.host());
        Activity a = Robolectric.buildActivity(PinActivity.class).setup().get();
        show(a, "pin");
        // first run: the PIN typed is stored; typed again it opens the app
        for (int round = 0; round < 2; round++) {
            for (char c : "1234".toCharArray()) {
                // Button ids are looked up by resource name built from the digit, so '1' finds
                // button_1.
                a.findViewById(a.getResources().getIdentifier("button_" + c, "id", a.getPackageName())).performClick();
            }
        }
        a = follow(a, "splash");
        // An effectively final copy, needed because the lambda below captures it.
        Activity splash = a;
        // Splash starts its next screen only later, so the looper runs until one appears. peek
        // leaves the intent in place for follow to take.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        follow(a, "login");
    }

    private static Activity follow(Activity from, String name) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Nothing started means the flow stays on the current screen, which is returned unchanged.
        if (next == null) {
            System.out.println("(stays on " + from.getClass().getSimpleName() + ")");
            return from;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, next).setup().get();
        // Lets posted work run for half a second before the screen is printed and captured.
        idleFor(500);
        show(a, name);
        return a;
    }

    private static void show(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("== " + a.getClass().getSimpleName());
        print(root);
        // No real window exists, so the root is measured exactly at a fixed 480 by 960 before
        // drawing.
        int w = 480, h = 960;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The file name comes from the given name, for example target/start-pin.png.
        File f = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + f.getPath());
    }

    private static void print(View v) {
        // Hidden views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() > 0) System.out.println("  " + t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
