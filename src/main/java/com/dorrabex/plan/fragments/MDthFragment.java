/*
 * Lets the user choose a DTH operator in a spinner and shows that operator's tariff plans in tabs,
 * one tab per plan type. Operators come from a JSON array stored in the session; parsing it fills
 * PlanConstant.TARIFFS_DTH_OP and the spinner rows. Selecting a row maps its name to a plan value,
 * builds a URL from session templates and starts DthTariffsListRequest with this fragment as the
 * listener. onStatus then reads PlanConstant.TARIFFS_DTH, collects the distinct types and rebuilds
 * the pager; failures show popup dialogs.
 */
package com.dorrabex.plan.fragments;

import android.app.Dialog;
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

import androidx.annotation.NonNull;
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
import com.dorrabex.plan.model.TariffsDTHOperatorBean;
import com.dorrabex.plan.planutils.PlanConstant;
import com.dorrabex.plan.requestplan.DthTariffsListRequest;
import com.dorrabex.popupdialoglib.PopupDialog;
import com.dorrabex.popupdialoglib.Styles;
import com.dorrabex.popupdialoglib.listener.OnDialogButtonClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDthFragment extends Fragment implements RequestListener {
    public static final String TAG = "MDthFragment";
    /**
     * Static, so the values read from the arguments in onCreateView overwrite these for every
     * instance.
     */
    public static String OPCODE = "OPCODE";
    public static String OPNAME = "OPNAME";
    /**
     * Plan value placed in the URL; while it equals operator_select, validateOP reports that no
     * operator is chosen.
     */
    public String OP = "Select Operator";
    public SessionManager session;
    public View view;
    public RequestListener requestListener;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public List<TariffsDTHOperatorBean> OPERATOR;
    /**
     * Spinner rows; a spinner position indexes this list in onItemSelected.
     */
    public ArrayList<ItemData> oplist;
    public String operator_select = "Select Operator";
    public Spinner select_op;
    /**
     * Distinct plan types in first-seen order; tab titles and pages are both built from it, so tab
     * i shows type i.
     */
    public ArrayList<String> type;
    public MyFragmentPageAdapter myFragmentPageAdapter;
    public PopupDialog dialog;


    public static MDthFragment newInstance() {
        return new MDthFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());
        // Kept so the request callback reaches this fragment's onStatus.
        requestListener = this;

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_plandth, container, false);
        try {
            // With no arguments, both reads throw; a missing key leaves a null that throws at the
            // length check below. Either way the catch skips the rest, so the spinner gets no
            // adapter or listener.
            OPCODE = getArguments().getString(AppConfig.OPCODE);
            OPNAME = getArguments().getString(AppConfig.OPNAME);

            // GET VIEWPAGER
            viewPager = view.findViewById(R.id.viewpagerrecharge);

            // GET TABLAYOUT
            tabLayout = view.findViewById(R.id.tabs);

            // SPINNER OP
            select_op = view.findViewById(R.id.select_op);

            // LOAD DTH OP
            if (OPCODE.length() > 0 && OPNAME.length() > 0) {
                // With both a code and a name, only operators matching that code are offered;
                // otherwise every operator follows a placeholder row.
                loadMplan_DTHOPSelect(OPCODE);
            } else {
                loadMplan_DTHOP();
            }

            // OPERATOR LISTENER
            select_op.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                    try {
                        // DEFAULT SELECTED OP
                        OP = operator_select;

                        String selectedItem = oplist.get(position).getText();

                        if (PlanConstant.TARIFFS_DTH_OP != null && PlanConstant.TARIFFS_DTH_OP.size() > 0) {
                            for (int i = 0; i < PlanConstant.TARIFFS_DTH_OP.size(); i++) {
                                // Matches by display name across the whole list; when several
                                // operators share a name, the last one's plan wins.
                                if (PlanConstant.TARIFFS_DTH_OP.get(i).getOperator().equals(selectedItem))
                                    OP = PlanConstant.TARIFFS_DTH_OP.get(i).getPlan();

                            }
                        }

                        if (validateOP()) {
                            // Each placeholder is swapped by replaceAll, which reads its first
                            // argument as a regex and gives $ and \ special meaning in the
                            // replacement; spaces are then encoded, so a plan "Big Pack" becomes
                            // "Big%20Pack".
                            String urlString = AppConfig.PLAN_URL + session.getTariffsURL_DTH().replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN()).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ", "%20");
                            tariffsdth(urlString);
                        }

                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }


                @Override
                public void onNothingSelected(final AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;

    }

    // VALIDATE OP
    private boolean validateOP() {
        try {
            // Only the placeholder counts as invalid; a null OP throws here and is also treated as
            // invalid.
            if (OP.equals(operator_select)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            return false;
        }
    }

    // ATTACH
    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
    }

    // DETACH
    @Override
    public void onDetach() {
        super.onDetach();
    }

    // LOAD DTH OP FOR GIVEN CODE
    public final void loadMplan_DTHOPSelect(String code) {
        try {
            int i = 0;
            // Missing or empty stored JSON leaves the spinner with its previous adapter.
            if (getActivity() != null && session.getTariffsDTH_OP() != null && session.getTariffsDTH_OP().length() > 0) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();

                // GET OPERATOR JSON
                JSONArray jArray = new JSONArray(session.getTariffsDTH_OP());
                for (i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    TariffsDTHOperatorBean operatorBean = new TariffsDTHOperatorBean();

                    operatorBean.setOperator(jsonObject.getString("operator"));
                    operatorBean.setCode(jsonObject.getString("code"));
                    operatorBean.setCustinfo(jsonObject.getString("custinfo"));
                    // getString throws JSONException if any key is absent, which ends the parse
                    // before PlanConstant.TARIFFS_DTH_OP or the spinner are updated.
                    operatorBean.setPlan(jsonObject.getString("plan"));

                    OPERATOR.add(operatorBean);
                    // Every operator is kept for the name lookup, but only those with a plan
                    // longer than one character become spinner rows.
                    if (jsonObject.getString("plan").length() > 1) {
                        if (jsonObject.getString("code").equals(code)) {
                            // Inserted at index 0, so if several operators share the code, the
                            // later ones come first.
                            oplist.add(0, new ItemData(jsonObject.getString("operator"), R.drawable.ic_tower));
                        }
                    }
                }

                // With no match, the placeholder is the only row, so selecting it sends no
                // request.
                if (oplist.size() == 0) {
                    oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                }

                // Shared static list that onItemSelected scans to map a name to its plan.
                PlanConstant.TARIFFS_DTH_OP = OPERATOR;

                CustomSpinner adapter3 = new CustomSpinner(getActivity(),
                        R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(adapter3);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // LOAD DTH OP
    public final void loadMplan_DTHOP() {
        try {
            int i = 0;
            if (getActivity() != null && session.getTariffsDTH_OP() != null && session.getTariffsDTH_OP().length() > 0) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                // The placeholder goes first so position 0 means no choice.
                oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));

                // GET OPERATOR JSON
                JSONArray jArray = new JSONArray(session.getTariffsDTH_OP());
                for (i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    TariffsDTHOperatorBean operatorBean = new TariffsDTHOperatorBean();
                    // Ids are 1-based in array order, such as 1 for the first entry; the
                    // code-filtered loader sets no id.
                    operatorBean.setId("" + (i + 1));
                    operatorBean.setOperator(jsonObject.getString("operator"));
                    operatorBean.setCode(jsonObject.getString("code"));
                    operatorBean.setCustinfo(jsonObject.getString("custinfo"));
                    operatorBean.setPlan(jsonObject.getString("plan"));

                    OPERATOR.add(operatorBean);
                    if (jsonObject.getString("plan").length() > 1) {
                        oplist.add(new ItemData(jsonObject.getString("operator"), R.drawable.ic_tower));
                    }
                }

                PlanConstant.TARIFFS_DTH_OP = OPERATOR;

                CustomSpinner adapter3 = new CustomSpinner(getActivity(),
                        R.id.custome_txt, oplist, 14, getResources().getColor(R.color.white), Gravity.TOP);
                select_op.setAdapter(adapter3);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // TARIFFS DTH
    private void tariffsdth(String urlString) {
        try {
            // Offline, only an alert is shown and no progress dialog is opened.
            if (session.networkCheck.checkNow(getActivity())) {
                // Kept in a field so onStatus can close it when the response arrives.
                dialog = session.PROGRESS_LOTTIE_ANIMATION(getActivity(), Styles.PROGRESS, 0, false);
                HashMap<String, String> requestHash = new HashMap<>();
                // Sends no parameters; the operator is carried in the URL, and the result comes
                // back through onStatus.
                DthTariffsListRequest.getInstance(getActivity()).serverRequest(requestListener, urlString, requestHash);
            } else {
                session.SHOW_ALERT(getActivity(), Styles.ALERT, getString(R.string.oops), getString(R.string.no_network));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    // onSTATUS
    @Override
    public void onStatus(String status, String message) {
        try {
            // Closed before any branch, so it goes away for every status.
            if (dialog != null) dialog.dismissDialog();
            if (status.equals("SUCCESS")) {
                type = new ArrayList<String>();
                if (PlanConstant.TARIFFS_DTH != null && !PlanConstant.TARIFFS_DTH.isEmpty()) {
                    for (int i = 0; i < PlanConstant.TARIFFS_DTH.size(); i++) {
                        // contains is a linear scan, so duplicates are dropped while first-seen
                        // order is kept: types A, B, A give [A, B].
                        if (type.contains(PlanConstant.TARIFFS_DTH.get(i).getType())) {
                            // ALREADY ADD TYPE
                        } else {
                            type.add(PlanConstant.TARIFFS_DTH.get(i).getType());
                        }
                    }
                }

                List<Fragment> fragments = buildFragments();
                // Uses the child fragment manager; pages from a previous fetch are removed first.
                MyFragmentPageAdapter.clearPages(viewPager, getChildFragmentManager());
                // The type list doubles as the titles, so tab i is labelled type.get(i) and shows
                // the page built with that type.
                myFragmentPageAdapter = new MyFragmentPageAdapter(getActivity(), getChildFragmentManager(), fragments, type);
                viewPager.setAdapter(myFragmentPageAdapter);
                // Creates one tab per page, each titled by the adapter's getPageTitle.
                tabLayout.setupWithViewPager(viewPager);


            } else if (status.equals("FAILED")) {
                PopupDialog.getInstance(getActivity())
                        .setStyle(Styles.FAILED)
                        .setHeading(getString(R.string.oops))
                        .setDescription(message)
                        .setCancelable(false)
                        .showDialog(new OnDialogButtonClickListener() {
                            @Override
                            public void onDismissClicked(Dialog dialog) {
                                super.onDismissClicked(dialog);
                            }
                        });
            } else if (status.equals("ERROR")) {
                PopupDialog.getInstance(getActivity())
                        .setStyle(Styles.ALERT)
                        .setHeading(getString(R.string.oops))
                        .setDescription(message)
                        .setCancelable(false)
                        .showDialog(new OnDialogButtonClickListener() {
                            @Override
                            public void onDismissClicked(Dialog dialog) {
                                super.onDismissClicked(dialog);
                            }
                        });
            } else {
                // A status other than SUCCESS, FAILED or ERROR is itself used as the dialog
                // heading.
                PopupDialog.getInstance(getActivity())
                        .setStyle(Styles.ALERT)
                        .setHeading(status)
                        .setDescription(message)
                        .setCancelable(false)
                        .showDialog(new OnDialogButtonClickListener() {
                            @Override
                            public void onDismissClicked(Dialog dialog) {
                                super.onDismissClicked(dialog);
                            }
                        });
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    public final List<Fragment> buildFragments() {
        List<Fragment> fList = new ArrayList<>();
        try {
            // type must be set first, as onStatus does; if it is null the loop throws, and the
            // catch returns an empty list.
            for (int i = 0; i < type.size(); i++) {
                Bundle b = new Bundle();
                // Each page gets its index and plan type as arguments, matching the title at the
                // same index.
                b.putInt("position", i);
                b.putString("type", type.get(i));
                fList.add(Fragment.instantiate(getActivity(), MyDthPagerFragment.class.getName(), b));
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

        return fList;
    }

}
