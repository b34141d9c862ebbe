package com.dorrabex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the recharge tests: the home screen's operator list, the operator grid, dialogs. */
public abstract class RechargeTestBase extends AppTest {

    /** Logs in and opens home, which loads the operators and provider types; returns home. */
    protected static CustomActivity home(String user, String password) {
        Intent next = login(user, password);
        // Cleared so the wait below only ends on operators this home screen loads, not ones left
        // by an earlier test.
        Constant.OP = null;
        CustomActivity home = Robolectric.buildActivity(CustomActivity.class, next).setup().get();
        // Loading is asynchronous, so this waits up to 60 seconds, failing when home shows no
        // operators or no provider types.
        long end = System.currentTimeMillis() + 60000;
        while (Constant.OP == null || Constant.OP.isEmpty() || Constant.PROVIDER_TYPES == null
                || Constant.PROVIDER_TYPES.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("home loaded no operators");
            }
            // Alternates idling with a real sleep so work on other threads can finish between
            // checks.
            idleFor(100);
            sleep(50);
        }
        return home;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /** Sets the session's transaction PIN as the PIN screens leave it (pin null: PIN turned off). */
    protected static void pin(String pin) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // A null PIN turns the PIN off: the flag is stored as the string "false" and the PIN as
        // empty.
        session.setEnablePinCode(pin == null ? "false" : "true");
        session.setPinCode(pin == null ? "" : pin);
    }

    /** Opens the operator grid as a home tile does and taps the named operator; returns the screen it opened. */
    protected static Intent pickOperator(String title, String type, String operator) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OperatorsSelectActivity.class);
        i.putExtra(AppConfig.TITLE, title);
        i.putExtra(AppConfig.SELECTTYPE, type);
        OperatorsSelectActivity a = Robolectric.buildActivity(OperatorsSelectActivity.class, i).setup().get();
        GridView grid = a.findViewById(R.id.gridview);
        // Matches by provider name in the activity's OPERATOR list, so that list must be in the
        // same order as the grid.
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            if (a.OPERATOR.get(p).getProvidername().equals(operator)) {
                // Taps a freshly built row for position p, with the position also passed as the
                // id.
                grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
                return nextStarted(a);
            }
        }
        // Fails rather than returning null, for example when home loaded no such operator.
        throw new AssertionError(operator + " not in the grid");
    }

    /** The dialog shown last, or null. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the button with the given text in the dialog shown last. */
    protected static void clickDialogButton(String text) {
        // Throws NullPointerException when no dialog has been shown yet.
        Button b = find(dialog().getWindow().getDecorView(), Button.class, text);
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        b.performClick();
    }

    /** True when the dialog shown last is showing and holds a text view with this text. */
    protected static boolean dialogShows(String text) {
        Dialog d = dialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), TextView.class, text) != null;
    }

    private static <T extends TextView> T find(View v, Class<T> cls, String text) {
        // Only a visible view of the class whose whole text equals the given text matches; hidden
        // views and partial text never do.
        if (cls.isInstance(v) && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return cls.cast(v);
        }
        // Depth-first, so the first match in layout order wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
