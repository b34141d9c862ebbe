/*
 * Builds a two-tab payment request screen. onCreate sets up the window, a non-cancelable progress
 * dialog and a toolbar whose back arrow calls onBackPressed. It then fills a ViewPager with two
 * fragments through ViewPagerAdapter and links the pager to a TabLayout. setupViewPager must run
 * before tabLayout.setupWithViewPager, and setupTabIcons must run after it, because the tabs it
 * customises exist only once the adapter has produced them. Any exception during this tab setup is
 * logged to Crashlytics and printed, and the screen keeps whatever views were built before the
 * failure.
 */
package com.dorrabex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.fragments.MyPaymentRequestsFragment;
import com.dorrabex.fragments.PaymentrequestFragment;

import java.util.ArrayList;
import java.util.List;

public class PaymentRequestActivity extends AppCompatActivity {
    public static long BACK_PRESS;
    public static final String TAG = PaymentRequestActivity.class.getSimpleName();
    public Context CONTEXT;
    public ProgressDialog pDialog;
    public SessionManager session;
    public Bundle _savedInstanceState;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final int layout = R.layout.activity_request_and_list_tabs;
        // Keeps the soft keyboard hidden when the screen opens; it is set on the window before
        // super.onCreate and setContentView run.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(layout);
        // A SessionManager built from the activity receives the window and its decor view for
        // cutout handling, while the one kept in session below is built from the application
        // context.
        new SessionManager(PaymentRequestActivity.this).ApplyDisplayCutouts(getWindow(),getWindow().getDecorView());


        CONTEXT = this;
        _savedInstanceState = savedInstanceState;
        session = new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);

        //set up toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.payment_request));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            viewPager = findViewById(R.id.viewpager);
            // The adapter has to be attached before setupWithViewPager, which creates one tab per
            // adapter page using getPageTitle.
            setupViewPager(viewPager);

            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

            // This depends on the two tabs that setupWithViewPager has just created; if either is
            // missing, getTabAt returns null and the resulting exception lands in the catch below.
            setupTabIcons();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Replaces each tab's default view with a custom_tab TextView that shows a string label with a
     * drawable above it, because the second argument of setCompoundDrawablesWithIntrinsicBounds is
     * the top slot. Index 0 and index 1 follow the order of the addFrag calls in setupViewPager.
     */
    public final void setupTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.icon_payment));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_request, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.icon_allrequest));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }

    /**
     * The order of the addFrag calls fixes the tab positions: position 0 is PaymentrequestFragment
     * and position 1 is MyPaymentRequestsFragment.
     */
    public final void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(new PaymentrequestFragment(), "Payment Request");
        adapter.addFrag(new MyPaymentRequestsFragment(), "All Payment Request");

        viewPager.setAdapter(adapter);
    }

    /**
     * Holds the fragments and their titles in two parallel lists, where the same index refers to
     * the same page. addFrag appends to both lists together, which keeps them the same length.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the tab text when setupWithViewPager builds the tabs; the custom views set
            // afterwards in setupTabIcons show their own labels.
            return mFragmentTitleList.get(position);
        }
    }
}
