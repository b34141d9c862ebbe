package com.dorrabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.dorrabex.service.LocationUpdatesService;

import server.Server;

/**
 * Base of the app's tests: one server stand-in per test JVM, the app pointed at it before AppConfig
 * loads, and helpers to let the main looper run until the stand-in has answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Server server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = Server.start(0);
            System.setProperty("dorrabex.host", server.host());
        }
    }

    /** The host's part of binding: Robolectric hands bound services no binder unless told which. */
    @Before
    public void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, LocationUpdatesService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.setupService(LocationUpdatesService.class).onBind(bind));
    }

    /** The app keeps singletons (request managers bound to the first test's context): drop them between tests. */
    @Before
    public void resetSingletons() throws Exception {
        File root = new File("target/classes/com/dorrabex");
        List<File> files = new ArrayList<>();
        collect(root, files);
        for (File f : files) {
            String name = "com.dorrabex." + root.toPath().relativize(f.toPath()).toString()
                    .replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            Class<?> c;
            try {
                c = Class.forName(name, false, getClass().getClassLoader());
            } catch (Throwable e) {
                continue;
            }
            if (android.app.Application.class.isAssignableFrom(c)) continue; // the host keeps the application
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !field.getType().isPrimitive()
                        && (field.getType() == c || field.getName().equals("session") || field.getName().equals("mInstance"))) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] fs = dir.listFiles();
        if (fs == null) return;
        for (File f : fs) {
            if (f.isDirectory()) collect(f, out);
            else if (f.getName().endsWith(".class") && !f.getName().contains("$")) out.add(f);
        }
    }

    /**
     * Logs in through the login screen as a user would (the stand-in checks the password) and
     * returns the screen that the login opened (CustomActivity on success).
     */
    protected static Intent login(String user, String password) {
        com.dorrabex.activity.LoginActivity a =
                Robolectric.buildActivity(com.dorrabex.activity.LoginActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.input_username)).setText(user);
        ((TextView) a.findViewById(R.id.input_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            next[0] = nextStarted(a);
            return next[0] != null;
        });
        return next[0];
    }

    /** Runs the main looper until the condition holds (the stand-in answers on Volley's threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting");
    }

    protected static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            i = shadowOf(a).getNextStartedActivity(); // the system's permission prompt, not a screen of the app
        }
        return i;
    }

    protected static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
