/*
 * Shows a report hub: activation target and transaction totals read from values saved in the
 * session, plus a grid of five report tiles that each open another screen. No request is made
 * here, so the figures are whatever the session last stored. The tile list is rebuilt in the same
 * fixed order each time it is needed, and a click maps its grid position back to a tile id to
 * choose the screen to start.
 */
package com.dorrabex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.adapter.HomeTabAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.model.HomeTabBean;

import java.util.ArrayList;
import java.util.List;

public class ReportServicesActivity extends AppCompatActivity {

    public static final String TAG = "ReportServicesActivity";
    public static long BACK_PRESS;
    public Context CONTEXT;
    public SessionManager session;

    public GridView gridviewtab_report,gridviewtab_accountfills,gridviewtab_menu,gridviewtab_Utility;
    public HomeTabAdapter adapter;

    public Toolbar toolbar;

    public String Type = "Recharge",title = "";

    public TextView activationtarget, totalactivation, remainingactivationtarget,totalSuccess,totalPending,totalRefund,totalFailed;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_reportservices);
        SessionManager sessionManager = new SessionManager(this);
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());

        CONTEXT = ReportServicesActivity.this;
        session = new SessionManager(CONTEXT);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.report));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        activationtarget = findViewById(R.id.activationtarget);
        totalactivation = findViewById(R.id.totalactivation);
        remainingactivationtarget = findViewById(R.id.remainingactivationtarget);
        // These figures come from session preferences as stored strings, so they reflect the last
        // saved values, not fresh data.
        activationtarget.setText(session.getPrefSaletarget());
        totalactivation.setText(session.getPrefTotalsales());
        remainingactivationtarget.setText(session.getPrefRemainingtarget());

        totalSuccess = findViewById(R.id.totalSuccess);
        totalPending = findViewById(R.id.totalPending);
        totalRefund = findViewById(R.id.totalRefund);
        totalFailed = findViewById(R.id.totalFailed);

        totalSuccess.setText(session.getPrefATotalSuccess());
        totalPending.setText(session.getPrefATotalPending());
        totalRefund.setText(session.getPrefATotalRefund());
        totalFailed.setText(session.getPrefATotalFailed());

        gridviewtab_report = findViewById(R.id.gridviewtab_report);
        PanelIconReport();

    }

    /**
     * Builds a new list of five fixed tiles on every call, each with an id that matches its string
     * tag. If a resource lookup throws, the tiles added so far are still returned.
     */
    public List<HomeTabBean> getReportList() {

        List<HomeTabBean> list = new ArrayList<>();
        try {
            list.add(new HomeTabBean(100, R.drawable.ic_clock, getResources().getString(R.string.title_nav_today_report), "100"));
            list.add(new HomeTabBean(101, R.drawable.ic_event_note, getResources().getString(R.string.title_nav_reports), "101"));
            list.add(new HomeTabBean(102, R.drawable.ic_phone_menu, getResources().getString(R.string.title_nav_fund_transfer), "102"));
            list.add(new HomeTabBean(103, R.drawable.ic_credit_debit_new, getResources().getString(R.string.title_nav_fund_recv), "103"));
            list.add(new HomeTabBean(104, R.drawable.trans_account_fill, getResources().getString(R.string.title_nav_account_fills), "104"));


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return list;
    }

    public final void PanelIconReport() {
        try {
            // Each call to getReportList builds a new list, and the adapter gets one of them. The
            // size check is false only if the first tile fails to build.
            if (getReportList().size() > 0) {
                adapter = new HomeTabAdapter(CONTEXT, getReportList(), "");
                gridviewtab_report.setAdapter(adapter);

                gridviewtab_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        // The position is looked up in another freshly built list; this matches
                        // the adapter's entries only because the tile order is fixed.
                        final int PanelId = getReportList().get(position).getId();
                        final String PanelName = getReportList().get(position).getName();

                        // Ids 100 to 104 open, in order, the today report, history, fund transfer,
                        // fund received and account fills screens, each with the same slide-in
                        // animation.
                        if(PanelId == 100)
                        {
                            Intent intent = new Intent(CONTEXT, ReportActivity.class);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if(PanelId == 101)
                        {
                            Intent intent = new Intent(CONTEXT, HistoryActivity.class);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if(PanelId == 102)
                        {
                            Intent intent = new Intent(CONTEXT, FundTransferActivity.class);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }

                        else if(PanelId == 103)
                        {
                            Intent intent = new Intent(CONTEXT, FundReceivedActivity.class);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        else if(PanelId == 104)
                        {

                            Intent intent = new Intent(CONTEXT, AccountFillsActivity.class);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        }
                    }
                });
            } else {
                // With no tiles the whole report tab container is hidden rather than showing an
                // empty grid.
                findViewById(R.id.report_tab_recharge).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Back, including the toolbar's back arrow which calls this method, just closes the screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
