/*
 * Books a new DTH connection as a retailer through the RechargeTestBase helpers: it opens the form
 * for the picked operator, waits for the package dropdown, selects one package, fills the
 * subscriber form and confirms. It then checks the server's last transaction and the balance, both
 * on the server and on screen.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J24: new DTH connection booking. */
public class DTHCActivityTest extends RechargeTestBase {

    @Test
    public void bookingAPackageDebitsItsAmount() {
        home("9000000001", "retail@123");
        pin(null);
        DTHCActivity a = Robolectric.buildActivity(DTHCActivity.class,
                pickOperator("DTH CONNECTION", AppConfig.DTHCONNS, "Tata Play Connection")).setup().get();
        idleUntil(() -> shown(a, R.id.show_drop_field_box));
        Spinner box = a.findViewById(R.id.drop_field_box);
        // This operator offers three packages; the loop selects by label, so a change in their
        // order does not break the test.
        assertEquals(3, box.getCount());
        for (int i = 0; i < box.getCount(); i++) {
            if (box.getItemAtPosition(i).equals("Hindi Basic")) {
                box.setSelection(i);
            }
        }
        idleUntil(() -> shown(a, R.id.proceed));
        // Selecting a package fills the amount field with that package's price.
        assertEquals("1499", text(a, R.id.input_amount));
        type(a, R.id.text_field_name, "Kiran Rao");
        type(a, R.id.text_field_mobile, "9812300000");
        type(a, R.id.text_field_pin, "411001");
        type(a, R.id.text_field_add, "4 Station Road");
        click(a, R.id.proceed_btn);
        clickDialogButton("Continue");
        idleUntil(() -> server.balance("9000000001") < 5000);
        List<Map<String, String>> txns = server.transactions("9000000001");
        Map<String, String> t = txns.get(txns.size() - 1);
        assertEquals("TPN", t.get("op"));
        assertEquals("9812300000", t.get("mn"));
        assertEquals("TPN-SD-01", t.get("field1"));
        // The debit is 1424.05, not the 1499 price; 5000 less 1424.05 leaves 3575.95, the value
        // the on-screen balance must end with.
        assertEquals(5000 - 1424.05, server.balance("9000000001"), 0.001);
        idleUntil(() -> dialogShows(t.get("remark")));
        assertTrue(text(a, R.id.balance).endsWith("3575.95"));
    }
}
