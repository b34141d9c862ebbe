/*
 * Shows mobile tariff plans for an operator and a circle picked from two spinners, with one tab
 * per plan type. Both spinner lists are parsed from JSON held by SessionManager. The parsed
 * operators and states are published to static lists in PlanConstant, so the selection listeners
 * can map a chosen title back to its code. Once OP and CIRCLE both hold resolved values, a URL is
 * built from the session's template and sent through MobileTariffsListRequest, and the result
 * comes back to onStatus. onStatus groups PlanConstant.TARIFFS_MOBILE by type and fills the
 * ViewPager with one MyMobilePagerFragment per type.
 */
package com.dorrabex.plan.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.plan.adapters.CustomSpinner;
import com.dorrabex.plan.adapters.MyFragmentPageAdapter;
import com.dorrabex.plan.model.ItemData;
import com.dorrabex.plan.model.StateListBean;
import com.dorrabex.plan.model.TariffsListBean;
import com.dorrabex.plan.model.TariffsOperatorBean;
import com.dorrabex.plan.planutils.PlanConstant;
import com.dorrabex.plan.requestplan.MobileTariffsListRequest;
import com.dorrabex.popupdialoglib.Styles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MSimpleFragment extends Fragment implements RequestListener {
    public static final String TAG = "MSimpleFragment";
    /**
     * Holds this fragment so tariffs() can pass it to the request, which routes the response back
     * to onStatus.
     */
    public RequestListener requestListener;
    public SessionManager session;
    /**
     * Distinct plan types from the last successful fetch, in first-seen order; page i and its tab
     * are both built from entry i.
     */
    public ArrayList<String> type;
    public Spinner select_op, select_circle;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MyFragmentPageAdapter myFragmentPageAdapter;
    public ProgressDialog pDialog;
    /**
     * Rows of the operator spinner. Row 0 is either the placeholder or the preset operator, and
     * rows are filtered, so a position does not index OPERATOR directly.
     */
    public ArrayList<ItemData> oplist;
    public ArrayList<String> array_circlelist;
    /**
     * Rows of the circle spinner. Row 0 is always circle_select, so row p corresponds to STATE
     * entry p-1.
     */
    public ArrayList<ItemData> circlelist;
    public List<TariffsOperatorBean> OPERATOR;
    public List<StateListBean> STATE;

    /**
     * Static, so onCreateView overwrites them for every instance of this class, and all instances
     * see the last arguments read.
     */
    public static String OPCODE = "OPCODE";
    public static String OPNAME = "OPNAME";
    /**
     * These hold the codes substituted into the URL. While they still carry placeholder text,
     * validateCircle and validateOP reject them.
     */
    public String CIRCLE = "Select Circle";
    public String OP = "Select Operator";
    /**
     * Text of the row-0 placeholders, and the values that CIRCLE and OP are reset to at the start
     * of each selection.
     */
    public String circle_select = "Select Circle";
    public String operator_select = "Select Operator";
    public View view;

    public static MSimpleFragment newInstance() {
        MSimpleFragment fragment = new MSimpleFragment();
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());
        requestListener = this;
        // Created once and reused by showDialog and hideDialog. It is not cancelable, so only
        // hideDialog in onStatus closes it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = layoutInflater.inflate(R.layout.fragment_plansimple, viewGroup, false);
        try {
            // Missing arguments or a null OPCODE make the length check below throw. The outer
            // catch then skips all remaining spinner setup.
            OPCODE = getArguments().getString(AppConfig.OPCODE);
            OPNAME = getArguments().getString(AppConfig.OPNAME);
            // Because this preset is non-empty and not "null", circle_select becomes "West
            // Bengal", and circle row 0 shows that title instead of "Select Circle".
            CIRCLE = "West Bengal";

            if (!CIRCLE.isEmpty() && !CIRCLE.equalsIgnoreCase("null")) {
                circle_select = CIRCLE;
            }
            viewPager = (ViewPager) view.findViewById(R.id.viewpagerrecharge);
            tabLayout = (TabLayout) view.findViewById(R.id.tabs);
            select_op = (Spinner) view.findViewById(R.id.select_op);

            // With both a code and a name, the operator spinner holds only the matching operator.
            // Otherwise it lists every operator that has a simple-plan code.
            if (OPCODE.length() > 0 && OPNAME.length() > 0) {
                loadMplan_OPSelect(OPCODE);
            } else {
                loadMplan_OP();
            }

            select_op.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The reset means an unmatched name leaves OP at the placeholder, so
                        // validateOP fails. The loop does not break, so if names repeat, the last
                        // match's "simple" value wins.
                        OP = operator_select;
                        String selectedItem = oplist.get(position).getText();

                        if (PlanConstant.TARIFFS_OPERATOR != null && PlanConstant.TARIFFS_OPERATOR.size() > 0) {
                            for (int i = 0; i < PlanConstant.TARIFFS_OPERATOR.size(); i++) {
                                if (PlanConstant.TARIFFS_OPERATOR.get(i).getOperator().equals(selectedItem)) {
                                    OP = PlanConstant.TARIFFS_OPERATOR.get(i).getSimple();
                                }
                            }
                        }
                        // Until the circle callback has resolved the preset title to its code, it
                        // sends the request itself.
                        if (!CIRCLE.equals(circle_select)) {
                            // CIRCLE still equals circle_select before the circle listener has
                            // run, and also when no state title matched row 0. In both cases an
                            // operator change sends nothing.
                            call();
                        }

                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            select_circle = (Spinner) view.findViewById(R.id.select_circle);
            // The circle spinner is filled after the operator listener is attached. Its own
            // listener sends the first fetch once both values are resolved.
            loadMplan_Circle();
            select_circle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // on selecting a spinner item
                    try {
                        // Row 0's text is circle_select itself, so the preset resolves to a code
                        // only if STATE has an entry with exactly that title. With no match,
                        // CIRCLE keeps the title text, which still passes validateCircle.
                        CIRCLE = circle_select;
                        String selectedItem = circlelist.get(position).getText();
                        if (PlanConstant.STATE != null && PlanConstant.STATE.size() > 0) {
                            for (int i = 0; i < PlanConstant.STATE.size(); i++) {
                                if (PlanConstant.STATE.get(i).getTitle().equals(selectedItem)) {
                                    CIRCLE = PlanConstant.STATE.get(i).getCode();
                                }
                            }
                        }
                        // Selecting a circle triggers the fetch only after an operator is also
                        // resolved. Changing the operator also refetches.
                        if (validateOP() && validateCircle()) {
                            // replaceAll treats each token as a regex and each value as a
                            // replacement pattern, so a '$' or '\' in them changes the result.
                            // Spaces are encoded after substitution, so a value "West Bengal" ends
                            // up as "West%20Bengal".
                            String url = AppConfig.PLAN_URL + session.getTariffsURL_SIMPLE()
                                    .replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN())
                                    .replaceAll(AppConfig.MPLAN_CIRCLE_R, CIRCLE)
                                    .replaceAll(AppConfig.MPLAN_OP_R, OP)
                                    .replaceAll(" ", "%20");
                            tariffs(url);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }

    /**
     * Sends a request only when both OP and CIRCLE are resolved. When loadMplan_OPSelect calls
     * this on the first view creation, OP still holds "Select Operator", so nothing is sent until
     * a listener resolves OP.
     */
    public final void call() {
        try {

            if (validateOP() && validateCircle()) {
                String url = AppConfig.PLAN_URL + session.getTariffsURL_SIMPLE()
                        .replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN())
                        .replaceAll(AppConfig.MPLAN_CIRCLE_R, CIRCLE)
                        .replaceAll(AppConfig.MPLAN_OP_R, OP)
                        .replaceAll(" ", "%20");
                tariffs(url);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Compares against the literal, which holds the same text as operator_select. A null OP throws
     * inside the try and yields false.
     */
    private boolean validateOP() {
        boolean valid = true;
        try {
            if (OP.equals("Select Operator")) {
                valid = false;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            return false;
        }
        return valid;
    }

    /**
     * An empty CIRCLE is also rejected, and a null one yields false through the catch.
     */
    public final boolean validateCircle() {
        boolean valid = true;
        try {
            if (CIRCLE.equals("Select Circle") || CIRCLE.equals("")) {
                valid = false;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            return false;
        }
        return valid;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onDetach() {
        super.onDetach();
    }

    public final void loadMplan_Circle() {
        try {
            // Does nothing when detached or when no circle JSON is stored; circlelist then keeps
            // its earlier value and the spinner gets no new adapter.
            if (getActivity() != null && session.getTariffsMPLAN_CIRCLE() != null && session.getTariffsMPLAN_CIRCLE().length() > 0) {
                STATE = new ArrayList<>();
                circlelist = new ArrayList<>();
                circlelist.add(0, new ItemData(circle_select, R.drawable.ic_finger_right_direction));
                JSONArray jsonJsonArray = new JSONArray(session.getTariffsMPLAN_CIRCLE());

                // iK runs one ahead of iL because row 0 is the placeholder: JSON item 0 becomes
                // row 1 and gets STATE id "1".
                for (int iL = 0, iK = 1; iL < jsonJsonArray.length(); iL++, iK++) {
                    JSONObject jsonJsonObject = jsonJsonArray.getJSONObject(iL);
                    StateListBean orgListBean = new StateListBean();
                    orgListBean.setId("" + iK);
                    orgListBean.setTitle(jsonJsonObject.getString("title"));
                    // A missing "title" or "code" throws a JSONException, caught below.
                    // PlanConstant.STATE is then left unchanged and the spinner gets no adapter.
                    orgListBean.setCode(jsonJsonObject.getString("code"));
                    STATE.add(orgListBean);
                    circlelist.add(iK, new ItemData(jsonJsonObject.getString("title"), R.drawable.ic_india_republic));
                }
                // Published so the circle listener can look up codes. It replaces any list set by
                // an earlier instance.
                PlanConstant.STATE = STATE;

                CustomSpinner adapter = new
                        CustomSpinner(getActivity(), R.id.custome_txt, circlelist, 14
                        , getResources().getColor(R.color.white), Gravity.TOP);
                select_circle.setAdapter(adapter);

            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void loadMplan_OP() {
        try {
            if (getActivity() != null && session.getTariffsMOBILE_OP() != null && session.getTariffsMOBILE_OP().length() > 0) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                JSONArray jsonJsonArray = new JSONArray(session.getTariffsMOBILE_OP());

                // Ids run from 1 in JSON order over all operators, including those left out of the
                // spinner.
                for (int iL = 0, iK = 1; iL < jsonJsonArray.length(); iL++, iK++) {
                    JSONObject jsonJsonObject = jsonJsonArray.getJSONObject(iL);

                    TariffsOperatorBean bean = new TariffsOperatorBean();
                    bean.setId("" + iK);
                    bean.setOperator(jsonJsonObject.getString("operator"));
                    bean.setCode(jsonJsonObject.getString("code"));
                    bean.setSimple(jsonJsonObject.getString("simple"));
                    bean.setRoffer(jsonJsonObject.getString("roffer"));
                    OPERATOR.add(bean);
                    // Only operators that support simple plans are offered
                    if (jsonJsonObject.getString("simple").length() > 1) {
                        oplist.add(new ItemData(jsonJsonObject.getString("operator"), R.drawable.ic_tower));
                    }
                }
                // The whole list is published, including operators not shown; the operator
                // listener searches this list.
                PlanConstant.TARIFFS_OPERATOR = OPERATOR;
                CustomSpinner adapter = new
                        CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14
                        , getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(adapter);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Beans here get no id. Each match is inserted at row 0, so with several matches the last one
     * in JSON order comes first and is the row initially selected.
     */
    private void loadMplan_OPSelect(String operators) {
        try {

            if (getActivity() != null && session.getTariffsMOBILE_OP() != null && session.getTariffsMOBILE_OP().length() > 0) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                JSONArray jsonJsonArray = new JSONArray(session.getTariffsMOBILE_OP());

                for (int iL = 0; iL < jsonJsonArray.length(); iL++) {
                    JSONObject jsonJsonObject = jsonJsonArray.getJSONObject(iL);

                    TariffsOperatorBean bean = new TariffsOperatorBean();
                    bean.setOperator(jsonJsonObject.getString("operator"));
                    bean.setCode(jsonJsonObject.getString("code"));
                    bean.setSimple(jsonJsonObject.getString("simple"));
                    bean.setRoffer(jsonJsonObject.getString("roffer"));
                    OPERATOR.add(bean);
                    // Only the operator with the given code is offered
                    if (jsonJsonObject.getString("simple").length() > 1 &&
                            jsonJsonObject.getString("code").equals(operators)) {
                        oplist.add(0, new ItemData(jsonJsonObject.getString("operator"), R.drawable.ic_tower));
                    }
                }
                // With no match only the placeholder is offered, so OP cannot resolve and no fetch
                // happens.
                if (oplist.size() == 0) {
                    oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                }
                PlanConstant.TARIFFS_OPERATOR = OPERATOR;
                CustomSpinner adapter = new
                        CustomSpinner(getActivity(), R.id.custome_txt, oplist, 14
                        , getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(adapter);
                call();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void tariffs(String url) {
        try {
            // Without a network an alert is shown and no dialog opens, so onStatus is not reached
            // for this attempt.
            if (SessionManager.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                // No extra parameters are sent; everything travels in the URL.
                HashMap<String, String> params = new HashMap<String, String>();
                MobileTariffsListRequest.getInstance(getActivity()).serverRequest(requestListener, url, params);
            } else {
                session.SHOW_ALERT(getActivity(), Styles.ALERT, getString(R.string.oops),
                        getString(R.string.no_network));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onStatus(String status, String message) {
        try {
            // The dialog is closed first, whatever the status.
            hideDialog();
            if (status.equals("SUCCESS")) {
                // Collects distinct types in first-seen order. For example, types Topup, Data,
                // Topup, SMS give [Topup, Data, SMS] and three tabs. A null or empty
                // TARIFFS_MOBILE gives no tabs.
                type = new ArrayList<String>();
                if (PlanConstant.TARIFFS_MOBILE != null && !PlanConstant.TARIFFS_MOBILE.isEmpty()) {
                    for (int i = 0; i < PlanConstant.TARIFFS_MOBILE.size(); i++) {
                        if (!type.contains(PlanConstant.TARIFFS_MOBILE.get(i).getType())) {
                            type.add(PlanConstant.TARIFFS_MOBILE.get(i).getType());
                        }
                    }
                }
                List<Fragment> fragments = buildFragments();
                // Uses the child fragment manager; pages from a previous fetch are removed first.
                MyFragmentPageAdapter.clearPages(viewPager, getChildFragmentManager());
                // The fragments and type lists are passed in the same order, so page i and type i
                // match.
                myFragmentPageAdapter = new MyFragmentPageAdapter(getActivity(), getChildFragmentManager(), fragments, type);
                viewPager.setAdapter(myFragmentPageAdapter);
                // The tabs are reattached to the new adapter after each successful fetch.
                tabLayout.setupWithViewPager(viewPager);
            } else if (status.equals("FAILED")) {

                // FAILED and ERROR differ only in alert style. Any other status is shown with the
                // status text itself as the title.
                session.SHOW_ALERT(getActivity(), Styles.FAILED, getString(R.string.oops), message);

            } else if (status.equals("ERROR")) {

                session.SHOW_ALERT(getActivity(), Styles.ALERT, getString(R.string.oops), message);
            } else {

                session.SHOW_ALERT(getActivity(), Styles.ALERT, status, message);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Each page gets its index and type name as arguments, and MyMobilePagerFragment filters
     * TARIFFS_MOBILE by that type. If an exception is thrown, the pages built so far are returned.
     */
    private List<Fragment> buildFragments() {
        List<Fragment> fragments = new ArrayList<>();
        try {
            for (int i = 0; i < type.size(); i++) {
                // create a new fragment
                Bundle b = new Bundle();
                b.putInt("position", i);
                b.putString("type", type.get(i));
                Fragment fragment = Fragment.instantiate(getActivity(), MyMobilePagerFragment.class.getName(), b);
                fragments.add(fragment);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
        return fragments;
    }

}
