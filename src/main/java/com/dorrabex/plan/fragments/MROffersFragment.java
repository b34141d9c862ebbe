/*
 * Shows recharge offers for a ten-digit mobile number and a chosen operator. Setup builds the
 * operator spinner from a JSON list held in the session, and also stores the parsed operators in
 * PlanConstant.TARIFFS_OPERATOR. Picking an operator or typing the tenth digit turns the
 * operator's roffer code and the number into a request URL. That URL goes to tariffs(), which
 * sends it through ROffersTariffsListRequest. The response comes back in onStatus, and success
 * fills the RecyclerView from the shared PlanConstant.TARIFFS_MOBILE list.
 */
package com.dorrabex.plan.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RecyclerTouchListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.plan.adapters.CustomSpinner;
import com.dorrabex.plan.adapters.PlanListAdapter;
import com.dorrabex.plan.model.ItemData;
import com.dorrabex.plan.model.TariffsOperatorBean;
import com.dorrabex.plan.planutils.PlanConstant;
import com.dorrabex.plan.requestplan.ROffersTariffsListRequest;
import com.dorrabex.popupdialoglib.Styles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MROffersFragment extends Fragment implements RequestListener {
    /**
     * These are static and mutable, so every instance shares them, and each onCreateView
     * overwrites them with that fragment's arguments.
     */
    public static String OPCODE = "OPCODE";
    public static String OPNAME = "OPNAME";
    public static String INPUT_NUMBER = "";

    public static final String TAG = MROffersFragment.class.getSimpleName();
    public ProgressDialog pDialog;
    public View view;
    public SessionManager session;
    public RequestListener requestListener;
    public Spinner select_op;
    /**
     * OP holds the roffer code used in the URL. While it still equals operator_select, validateOP
     * blocks any request.
     */
    public String OP = "Select Operator";
    public String operator_select = "Select Operator";
    public EditText inputNumber;
    public ArrayList<ItemData> oplist;
    public List<TariffsOperatorBean> OPERATOR;

    public TabLayout tabLayout;
    public ArrayList<String> type;
    public ViewPager viewPager;
    public PlanListAdapter adapterSocial;

    public MROffersFragment() {
    }

    public static MROffersFragment newInstance() {
        MROffersFragment fragment = new MROffersFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs on the host window before super.onCreate, so the keyboard stays hidden when
        // the fragment first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());
        requestListener = this;
        // The dialog is not cancelable, so once shown it stays up until onStatus calls hideDialog.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_planroffers, container, false);

        try {
            // Bundle.getString returns null for a missing key. The length checks below would then
            // throw, and the catch would skip the rest of setup, including the spinner listener
            // and the number field.
            OPCODE = getArguments().getString(AppConfig.OPCODE);
            OPNAME = getArguments().getString(AppConfig.OPNAME);
            INPUT_NUMBER = getArguments().getString(AppConfig.INPUT_NUMBER);
            select_op = (Spinner) view.findViewById(R.id.select_op);
            // With a preset operator, the spinner lists only that operator at index 0. Otherwise
            // it lists a placeholder followed by every operator that has an roffer code.
            if(OPCODE.length()>0&& OPNAME.length()>0){
                loadMplan_OPSelect(OPCODE);
            }else{
                loadMplan_OP();
            }
            select_op.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i,
                                           long l) {
                    try {
                        // OP is reset first, so a selection with no matching operator leaves the
                        // placeholder in place and validateOP returns false.
                        OP = operator_select;
                        // The spinner index is used directly on oplist, so oplist must be the same
                        // list the adapter was built from.
                        String op = oplist.get(i).getText();
                        if (PlanConstant.TARIFFS_OPERATOR != null && PlanConstant.TARIFFS_OPERATOR.size() > 0) {
                            for (int k = 0; k < PlanConstant.TARIFFS_OPERATOR.size(); k++) {
                                // The display text is matched against the operator names in the
                                // shared list. If several match, the last one wins.
                                if (PlanConstant.TARIFFS_OPERATOR.get(k).getOperator().equals(op)) {
                                    OP = PlanConstant.TARIFFS_OPERATOR.get(k).getRoffer();
                                }
                            }
                        }
                        if (inputNumber.getText().toString().trim().length() == 10 && validateOP()) {
                                // replaceAll treats each AppConfig placeholder as a regular
                                // expression. Token, number and roffer code are substituted into
                                // the session's URL template, and spaces are then encoded as %20.
                                String mURL = AppConfig.PLAN_URL + session.getTariffsURL_ROFFER().replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN()).replaceAll(AppConfig.MPLAN_NO_R, inputNumber.getText().toString().trim()).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ", "%20");
                                tariffs(mURL);

                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            inputNumber = view.findViewById(R.id.input_number);
            // A preset ten-digit number is shown but locked. The text watcher is attached after
            // setText, so filling the field does not fire a request itself; the spinner's
            // selection callback does that instead.
            if (INPUT_NUMBER.length() == 10) {
                inputNumber.setClickable(false);
                inputNumber.setFocusable(false);
                inputNumber.setText(INPUT_NUMBER);
                inputNumber.setSelection(inputNumber.length());
                inputNumber.setEnabled(false);
            }
            inputNumber.addTextChangedListener(new MyTextWatcher(inputNumber));
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }

    /**
     * This returns false only while OP is the placeholder or comparing it throws; any other value
     * counts as a chosen operator.
     */
    private boolean validateOP() {
        try {
            if (OP.equals(operator_select)) {
                return false;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Each JSON entry must have operator, code, simple and roffer. A missing key throws
     * JSONException, so neither the spinner adapter nor PlanConstant.TARIFFS_OPERATOR is updated.
     * Operators are given ids starting at 1 in array order. Only those with an roffer longer than
     * one character get a spinner row after the placeholder. For example, three entries where the
     * second has an empty roffer give ids 1, 2, 3 and the rows placeholder, first, third.
     */
    public final void loadMplan_OP() {
        try {
            // If there is no activity or no stored operator list, nothing is built and the spinner
            // keeps its previous adapter, if it had one.
            if ((getActivity() != null) && (session.getTariffsMOBILE_OP() != null && session.getTariffsMOBILE_OP().length() > 0)) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                JSONArray arr = new JSONArray(session.getTariffsMOBILE_OP());
                int d = 1;
                for (int j = 0; j < arr.length(); j++) {
                    JSONObject details = arr.getJSONObject(j);
                    TariffsOperatorBean reqBean = new TariffsOperatorBean();
                    reqBean.setId(d + "");
                    reqBean.setOperator(details.getString("operator"));
                    reqBean.setCode(details.getString("code"));
                    reqBean.setSimple(details.getString("simple"));
                    reqBean.setRoffer(details.getString("roffer"));
                    OPERATOR.add(reqBean);

                    if(details.getString("roffer").length()>1){
                        oplist.add(new ItemData(details.getString("operator"),R.drawable.ic_tower));
                    }
                    d = d +1;
                }
                // All operators, including those left out of the spinner, are shared here for the
                // name-to-roffer lookup in the selection listener.
                PlanConstant.TARIFFS_OPERATOR = OPERATOR;

                CustomSpinner adapter = new CustomSpinner(getActivity(),R.id.custome_txt,
                        oplist,14,getResources().getColor(R.color.white),Gravity.TOP);

                select_op.setAdapter(adapter);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The request is sent only when the network check passes; otherwise an alert is shown and no
     * dialog appears. Query parameters are empty because everything is carried in the URL. The
     * result arrives later in onStatus through requestListener.
     */
    public final void tariffs(String url) {
        try {
            if (SessionManager.networkCheck.checkNow(getActivity())) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                HashMap<String, String> queryParams = new HashMap<>();
                ROffersTariffsListRequest.getInstance(getActivity()).serverRequest(requestListener, url, queryParams);
            } else {
                ((SessionManager) session).SHOW_ALERT(getActivity(), Styles.ALERT, getString(R.string.oops), getString(R.string.no_network));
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
            // The dialog is dismissed before the status is examined, so it closes whatever the
            // outcome.
            hideDialog();
            if (status.equals("SUCCESS")) {
               // Success passes no data; the list is rebuilt from PlanConstant.TARIFFS_MOBILE, not
               // from message.
               setAdapter();
            } else if (status.equals("FAILED")) {
                ((SessionManager) session).SHOW_ALERT(getActivity(), Styles.FAILED, getString(R.string.oops), message);
            } else if (status.equals("ERROR")) {
                ((SessionManager) session).SHOW_ALERT(getActivity(), Styles.ALERT, getString(R.string.oops), message);
            } else {
                ((SessionManager) session).SHOW_ALERT(getActivity(), Styles.ALERT, status, message);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    private void showDialog() {
        // The isShowing guards let these two helpers be called repeatedly without showing the
        // dialog twice or dismissing a dialog that is not open.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * One MyMobilePagerFragment is created per entry in type, each with an empty bundle. If type
     * is null the exception is caught and an empty list is returned.
     */
    private List<Fragment> buildFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        try {
            for (int i = 0; i < type.size(); i++) {
                Bundle bundle = new Bundle();
                fragmentList.add(Fragment.instantiate(getActivity(), MyMobilePagerFragment.class.getName(), bundle));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
        return fragmentList;
    }

    /**
     * Each call creates a new PlanListAdapter over the current PlanConstant.TARIFFS_MOBILE
     * contents, so the latest successful response replaces whatever was listed.
     */
    public void setAdapter() {
        try {
            RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.activity_listview);
            adapterSocial = new PlanListAdapter(getActivity(),PlanConstant.TARIFFS_MOBILE,"");
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(adapterSocial);

            // The touch listener is registered, but both click callbacks are empty, so taps on a
            // row do nothing here.
            mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));


        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * The watcher keeps the view it was given so onTextChanged can tell by id which field changed.
     * Only input_number is handled.
     */
    public class MyTextWatcher implements TextWatcher {
        public View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            switch (view.getId()) {
                case R.id.input_number:

                    try {
                        // The check runs on every edit, but acts only when the trimmed text is
                        // exactly ten characters. For example, typing the tenth digit triggers it,
                        // and deleting one digit does not.
                        if (!inputNumber.getText().toString().trim().isEmpty() && inputNumber.getText().toString().trim().length() == 10) {
                            // Without a chosen operator no request is sent, but the keyboard is
                            // still hidden below. Selecting an operator later sends the request
                            // from the spinner listener.
                            if (validateOP()) {
                                String mURL = AppConfig.PLAN_URL + session.getTariffsURL_ROFFER().replaceAll(AppConfig.MPLAN_TOKEN_R, session.getUSER_API_TOKEN()).replaceAll(AppConfig.MPLAN_NO_R, inputNumber.getText().toString().trim()).replaceAll(AppConfig.MPLAN_OP_R, OP).replaceAll(" ", "%20");
                                tariffs(mURL);
                            }
                            // Errors while hiding the keyboard are ignored, so a failure there
                            // cannot stop the window mode being set below.
                            try {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(inputNumber.getWindowToken(), 0);
                            } catch (Exception e) {
                            }
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Only operators whose code equals the given code and whose roffer is longer than one
     * character are added, each at index 0. With several matches the last one comes first. Ids are
     * not set here.
     */
    public final void loadMplan_OPSelect(String code) {
        try {
            if ((getActivity() != null) && (session.getTariffsMOBILE_OP() != null && session.getTariffsMOBILE_OP().length() > 0)) {
                OPERATOR = new ArrayList<>();
                oplist = new ArrayList<>();
                JSONArray arr = new JSONArray(session.getTariffsMOBILE_OP());
                for (int j = 0; j < arr.length(); j++) {
                    JSONObject details = arr.getJSONObject(j);
                    TariffsOperatorBean reqBean = new TariffsOperatorBean();
                    reqBean.setOperator(details.getString("operator"));
                    reqBean.setCode(details.getString("code"));
                    reqBean.setSimple(details.getString("simple"));
                    reqBean.setRoffer(details.getString("roffer"));
                    OPERATOR.add(reqBean);

                    if(details.getString("roffer").length()>1 && details.getString("code").equals(code)){
                        oplist.add(0, new ItemData(details.getString("operator"),R.drawable.ic_tower));
                    }

                }
                // The placeholder is added only when no operator matched, so validateOP then
                // blocks requests until the stored list changes.
                if(oplist.size() == 0){
                    oplist.add(0, new ItemData(operator_select, R.drawable.ic_finger_right_direction));
                }
                // The full parsed list is still shared, so the selection listener can map the
                // single shown operator back to its roffer code.
                PlanConstant.TARIFFS_OPERATOR = OPERATOR;

                CustomSpinner adapter = new CustomSpinner(getActivity(),R.id.custome_txt,
                        oplist,14,getResources().getColor(R.color.white),Gravity.TOP);

                select_op.setAdapter(adapter);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
