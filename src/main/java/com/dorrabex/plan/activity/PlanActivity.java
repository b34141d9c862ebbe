/*
 * Shows a plan picker screen: it reads operator, number, circle and plan kind from the launching
 * intent, fills a spinner with the plan kinds that apply, and swaps a matching plan fragment into
 * the container whenever an entry is selected. The spinner must be found before any load method
 * runs, because each load method sets its adapter. The listener is attached after the adapter, and
 * a Spinner reports its initial selection once laid out, so the first entry's fragment loads
 * without a tap. Mobile fragments share state through the static PlanConstant.TARIFFS_MOBILE list,
 * which is reset before each is created. loadMplan_TypeMobile also publishes the parsed operator
 * list to PlanConstant.TARIFFS_OPERATOR.
 */
package com.dorrabex.plan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.plan.adapters.CustomSpinner;
import com.dorrabex.plan.fragments.MDthFragment;
import com.dorrabex.plan.fragments.MROffersFragment;
import com.dorrabex.plan.fragments.MSimpleFragment;
import com.dorrabex.plan.model.ItemData;
import com.dorrabex.plan.model.TariffsOperatorBean;
import com.dorrabex.plan.planutils.PlanConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlanActivity extends AppCompatActivity {

    public static final String TAG = "PlanActivity";
    public Context CONTEXT;
    public static long BACK_PRESS;
    public Toolbar toolbar;
    public Snackbar snackbar;
    public Spinner spinner_type;
    public ArrayList<ItemData> typelist;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<String> categories;
    /**
     * These defaults apply when the intent has no extras at all. TYPE is first overwritten from
     * the extras, then by the label of each selected spinner entry.
     */
    public String OPCODE = "", OPNAME = "", INPUT_NUMBER = "", SIMPLE_ROFFER = "", CIRCLE = "", TYPE = "Mobile Plans";
    public Bundle _savedInstanceState;
    public ProgressDialog pDialog;
    public RequestListener requestListener;
    public List<TariffsOperatorBean> OPERATOR;
    public SessionManager session;
    public CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the keyboard stays hidden when the
        // screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        // Cutout handling uses the activity itself, since it needs this window. The stored session
        // below uses the application context instead.
        new SessionManager(PlanActivity.this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = PlanActivity.this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);
        // A non-cancelable dialog cannot be dismissed by back or an outside tap while it is
        // showing.
        pDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        try {

            // Extras are read with a raw get and a String cast. A key that is missing gives null,
            // and a value of another type throws ClassCastException into the outer catch.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                TYPE = (String) extras.get(AppConfig.SELECTTYPE);
                OPCODE = (String) extras.get(AppConfig.OPCODE);
                OPNAME = (String) extras.get(AppConfig.OPNAME);
                INPUT_NUMBER = (String) extras.get(AppConfig.INPUT_NUMBER);
                SIMPLE_ROFFER = (String) extras.get(AppConfig.SIMPLE_ROFFER);
                CIRCLE = (String) extras.get(AppConfig.MPLAN_CIRCLE_R);
            }

            spinner_type = findViewById(R.id.Spinner_type);
            // Mobile with SIMPLE gives a simple-only list, and mobile with ROFFER gives an
            // roffer-only list. Mobile with any other value also gives a simple-only list. DTH
            // gives a DTH-only list, and any other TYPE leaves the spinner without an adapter.
            if (AppConfig.TYPE_MOBILE.equals(TYPE)) {
                // If extras existed but lacked SIMPLE_ROFFER, it is null here and this call
                // throws. The outer catch then logs it, and the selection listener is never
                // attached.
                if (SIMPLE_ROFFER.equals(AppConfig.SIMPLE)) {
                    loadMplanSimple_Type();
                } else if (SIMPLE_ROFFER.equals(AppConfig.ROFFER)) {
                    loadMplanROffer_Type();
                } else {
                    loadMplanSimple_Type();
                }
            } else if (AppConfig.TYPE_DTH.equals(TYPE)) {
                loadMplan_TypeDTH();
            }
            spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {

                        // The chosen entry's label text decides the fragment. The branches compare
                        // against the same string resources the load methods put in the list, so
                        // the two must stay in step.
                        TYPE = typelist.get(i).getText();

                        if (TYPE.equals(getResources().getString(R.string.plan_simple))) {
                            // Replaces the shared mobile tariff list with an empty one, so the new
                            // fragment starts without entries from an earlier selection.
                            PlanConstant.TARIFFS_MOBILE = new ArrayList<>();
                            Bundle args = new Bundle();
                            // The simple-plan fragment receives the circle but not the number.
                            args.putString(AppConfig.OPCODE, OPCODE);
                            args.putString(AppConfig.OPNAME, OPNAME);
                            args.putString(AppConfig.MPLAN_CIRCLE_R, CIRCLE);
                            Fragment fragment = MSimpleFragment.newInstance();
                            fragment.setArguments(args);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container_mplan, fragment).commit();
                        } else if (TYPE.equals(getResources().getString(R.string.plan_roffer))) {

                            PlanConstant.TARIFFS_MOBILE = new ArrayList<>();
                            Bundle args = new Bundle();
                            args.putString(AppConfig.OPCODE, OPCODE);
                            args.putString(AppConfig.OPNAME, OPNAME);
                            // The roffer fragment receives the input number but not the circle.
                            args.putString(AppConfig.INPUT_NUMBER, INPUT_NUMBER);
                            Fragment fragment = MROffersFragment.newInstance();

                            fragment.setArguments(args);
                            // replace removes whatever plan fragment is already in the container,
                            // so only one is shown at a time.
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container_mplan, fragment).commit();
                        } else if (TYPE.equals(getResources().getString(R.string.plan_dth))) {
                            // The DTH branch passes only operator code and name, and leaves
                            // PlanConstant.TARIFFS_MOBILE untouched.
                            Bundle args = new Bundle();
                            args.putString(AppConfig.OPCODE, OPCODE);
                            args.putString(AppConfig.OPNAME, OPNAME);
                            Fragment fragment = MDthFragment.newInstance();
                            fragment.setArguments(args);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container_mplan, fragment).commit();
                        }
                    } catch (Exception e) {
                        // A failure while switching fragments is logged and reported, and the
                        // screen stays on its current content.
                        Log.e("Exception", " == " + e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            // Any setup failure is reported with the activity tag. The screen still opens,
            // possibly with an empty spinner or no listener.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * Builds the spinner entries from the operator list held in the session. Each element of the
     * stored JSON array must carry string keys operator, code, simple and roffer. A missing key
     * throws JSONException, which skips the rest, so no new adapter is set.
     */
    public final void loadMplan_TypeMobile() {
        try {
            typelist = new ArrayList<>();
            JSONArray array = new JSONArray(session.getTariffsMOBILE_OP());
            OPERATOR = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                TariffsOperatorBean bean = new TariffsOperatorBean();
                bean.setOperator(object.getString("operator"));
                bean.setCode(object.getString("code"));
                bean.setSimple(object.getString("simple"));
                bean.setRoffer(object.getString("roffer"));
                OPERATOR.add(bean);
            }
            // The full parsed list is published to the shared constant before it is matched
            // against OPCODE.
            PlanConstant.TARIFFS_OPERATOR = OPERATOR;
            if (OPERATOR != null && OPERATOR.size() > 0) {
                for (int i = 0; i < OPERATOR.size(); i++) {
                    // For each operator whose code equals OPCODE, non-empty simple and roffer
                    // fields choose the entries. Both non-empty adds simple at 0 and roffer at 1,
                    // and only one non-empty adds that one at 0. Both empty adds nothing, leaving
                    // the spinner empty.
                    if (OPERATOR.get(i).getCode().equals(OPCODE)) {
                        if (OPERATOR.get(i).getSimple().length() > 0 && OPERATOR.get(i).getRoffer().length() > 0) {
                            typelist.add(0, new ItemData(getResources().getString(R.string.plan_simple), R.drawable.ic_finger_right_direction));
                            typelist.add(1, new ItemData(getResources().getString(R.string.plan_roffer), R.drawable.ic_finger_right_direction));

                        } else if (OPERATOR.get(i).getSimple().length() > 0 && OPERATOR.get(i).getRoffer().length() == 0) {
                            typelist.add(0, new ItemData(getResources().getString(R.string.plan_simple), R.drawable.ic_finger_right_direction));
                        } else if (OPERATOR.get(i).getSimple().length() == 0 && OPERATOR.get(i).getRoffer().length() > 0) {
                            typelist.add(0, new ItemData(getResources().getString(R.string.plan_roffer), R.drawable.ic_finger_right_direction));
                        }
                    }
                }
            }
            // Zeros for text size, color and image size keep the values from the row layout.
            CustomSpinner sp = new CustomSpinner(CONTEXT,
                    R.id.custome_txt,
                    typelist,
                    0,
                    0,
                    0
            );
            spinner_type.setAdapter(sp);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Single-entry list, so the spinner can only ever select the simple plan kind.
     */
    public final void loadMplanSimple_Type() {
        try {
            typelist = new ArrayList<>();
            typelist.add(0, new ItemData(getResources().getString(R.string.plan_simple), R.drawable.ic_finger_right_direction));
            CustomSpinner sp = new CustomSpinner(CONTEXT,
                    R.id.custome_txt,
                    typelist,
                    0,
                    0,
                    0
            );
            spinner_type.setAdapter(sp);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Single-entry list holding only the roffer plan kind.
     */
    public final void loadMplanROffer_Type() {
        try {
            typelist = new ArrayList<>();
            typelist.add(0, new ItemData(getResources().getString(R.string.plan_roffer), R.drawable.ic_finger_right_direction));
            CustomSpinner sp = new CustomSpinner(CONTEXT,
                    R.id.custome_txt,
                    typelist,
                    0,
                    0,
                    0
            );
            spinner_type.setAdapter(sp);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Single-entry list holding only the DTH plan kind.
     */
    public final void loadMplan_TypeDTH() {
        try {
            typelist = new ArrayList<>();
            typelist.add(0, new ItemData(getResources().getString(R.string.plan_dth), R.drawable.ic_finger_right_direction));
            CustomSpinner sp = new CustomSpinner(CONTEXT,
                    R.id.custome_txt,
                    typelist,
                    0,
                    0,
                    0
            );
            spinner_type.setAdapter(sp);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
