package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.R;
import com.dorrabex.config.AppConfig;
import com.dorrabex.utils.Constant;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J45: profit per operator of the successful prepaid and DTH recharges in the range. */
public class ProfitReportActivityTest extends ReportTestBase {

    @Test
    public void sumsSuccessfulRechargesPerOperator() {
        Robolectric.buildActivity(CustomActivity.class, login("9000000001", "retail@123")).setup();
        // Waits for home to fill Constant.OP before the report opens.
        idleUntil(() -> Constant.OP != null && !Constant.OP.isEmpty());
        double amount = 0, profit = 0;
        // Expected totals come from SUCCESS rows of Prepaid or DTH. Profit per row is amt minus
        // deduction, e.g. 199 − 194.03 = 4.97.
        for (Map<String, String> t : server.transactions("9000000001")) {
            if (t.get("status").equals("SUCCESS") && (t.get("providertype").equals("Prepaid") || t.get("providertype").equals("DTH"))) {
                amount += Double.parseDouble(t.get("amt"));
                profit += Double.parseDouble(t.get("amt")) - Double.parseDouble(t.get("deduction"));
            }
        }
        ProfitReportActivity a = Robolectric.buildActivity(ProfitReportActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.activity_listview);
        choose(a.findViewById(R.id.date), "Last 30 days");
        String total = AppConfig.RUPEE_SIGN + String.format("%.2f", amount);
        idleUntil(() -> total.equals(text(a, R.id.total_amount)));
        assertEquals(AppConfig.RUPEE_SIGN + String.format("%.2f", profit), text(a, R.id.total_profit));
        // Two rows, one per operator with successful recharges in the range.
        assertEquals(2, count(list));

        choose((Spinner) a.findViewById(R.id.provider), "DTH");
        // Filtering to DTH leaves no rows, so the range holds no successful DTH recharge.
        assertEquals(0, count(list));
    }
}
