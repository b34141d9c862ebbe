/*
 * Tests that choosing a plan in PlanActivity writes its amount back into the recharge screen that
 * opened it. Each test starts a prepaid or DTH screen for a picked operator and types a number. It
 * then taps a browse button, builds PlanActivity from the intent that screen started, waits until
 * the wanted row is shown and taps it. The row helpers search the window's view tree for a
 * RecyclerView child whose given text view shows the given text.
 */
package com.dorrabex.plan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.R;
import com.dorrabex.activity.DthActivity;
import com.dorrabex.activity.PrepaidActivity;
import com.dorrabex.activity.RechargeTestBase;
import com.dorrabex.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J20: browse plans, R-offers and DTH plans and pick an amount. */
public class PlanActivityTest extends RechargeTestBase {

    @Test
    public void pickedPlanAndOfferFillTheAmount() {
        home("9000000001", "retail@123");
        PrepaidActivity p = Robolectric.buildActivity(PrepaidActivity.class,
                pickOperator("Mobile", AppConfig.Prepaid, "Airtel")).setup().get();
        type(p, R.id.input_prepaidnumber, "9876501234");

        click(p, R.id.mdi_browseplan);
        PlanActivity plans = Robolectric.buildActivity(PlanActivity.class, nextStarted(p)).setup().get();
        // Plans load after setup, so the wait polls until a row priced 10 is shown.
        idleUntil(() -> row(plans, R.id.price, "10") != null);
        row(plans, R.id.price, "10").findViewById(R.id.liner).performClick();
        assertEquals("10", text(p, R.id.input_amount));
        // Picking a plan also closes the plan list.
        assertTrue(plans.isFinishing());

        // R-offers open a second PlanActivity from the same prepaid screen; picking the 349 offer
        // replaces the earlier amount of 10.
        click(p, R.id.mdi_roffer);
        PlanActivity offers = Robolectric.buildActivity(PlanActivity.class, nextStarted(p)).setup().get();
        idleUntil(() -> row(offers, R.id.price, "349") != null);
        row(offers, R.id.price, "349").findViewById(R.id.liner).performClick();
        assertEquals("349", text(p, R.id.input_amount));
    }

    @Test
    public void pickedDthPlanFillsTheDthAmount() {
        home("9000000001", "retail@123");
        DthActivity d = Robolectric.buildActivity(DthActivity.class,
                pickOperator("DTH", AppConfig.DTH, "Tata Play")).setup().get();
        type(d, R.id.input_number, "1234567890");
        click(d, R.id.mdi_dthplan);
        PlanActivity plans = Robolectric.buildActivity(PlanActivity.class, nextStarted(d)).setup().get();
        idleUntil(() -> row(plans, R.id.plan_name, "Hindi Basic") != null);
        // DTH rows are picked through the view with id three, and the Hindi Basic plan is expected
        // to fill in 717.
        row(plans, R.id.plan_name, "Hindi Basic").findViewById(R.id.three).performClick();
        assertEquals("717", text(d, R.id.input_amount));
    }

    /** The shown list row whose view with this id has this text, or null. */
    private static View row(Activity a, int id, String text) {
        return row(a.getWindow().getDecorView(), id, text);
    }

    /**
     * Searches depth-first. A view whose parent is a RecyclerView is treated as a row and not
     * searched further; it matches only if it holds the id with exactly that text. Other groups
     * are searched child by child, and the first match is returned.
     */
    private static View row(View v, int id, String text) {
        if (v.getParent() instanceof RecyclerView) {
            TextView t = v.findViewById(id);
            // A row without the id, or with other text, yields null so the search moves on to the
            // next row.
            return t != null && text.contentEquals(t.getText()) ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), id, text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
