package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J18: pick an operator for a service type. */
public class OperatorsSelectActivityTest extends RechargeTestBase {

    @Test
    public void gridShowsTheTypesOperatorsAndOpensItsScreen() {
        home("9000000001", "retail@123");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OperatorsSelectActivity.class);
        i.putExtra(AppConfig.TITLE, "DTH");
        i.putExtra(AppConfig.SELECTTYPE, AppConfig.DTH);
        OperatorsSelectActivity a = Robolectric.buildActivity(OperatorsSelectActivity.class, i).setup().get();
        // The DTH type must list exactly two operators in the grid.
        assertEquals(2, ((GridView) a.findViewById(R.id.gridview)).getAdapter().getCount());

        Intent next = pickOperator("Mobile", AppConfig.Prepaid, "Jio");
        // The prepaid route must hand PrepaidActivity the operator code, name, type and an empty
        // NUMBER extra.
        assertEquals(PrepaidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("JIO", next.getStringExtra(AppConfig.OPCODE));
        assertEquals("Jio", next.getStringExtra(AppConfig.OPNAME));
        assertEquals(AppConfig.Prepaid, next.getStringExtra(AppConfig.SELECTTYPE));
        assertEquals("", next.getStringExtra(AppConfig.NUMBER));
        // Cashback operators open ROfferActivity instead.
        assertEquals(ROfferActivity.class.getName(),
                pickOperator(AppConfig.CASHBACK, AppConfig.R_OFFER, "Airtel CashBack").getComponent().getClassName());
    }
}
