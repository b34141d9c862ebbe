/*
 * Shows the signed-in user's payment requests in a pull-to-refresh list. In onCreate the fragment
 * registers itself as the request and delete callback, and also in the static
 * AppConfig.DELETELISTENER. onCreateView then binds an adapter and calls getRequest. getRequest
 * sends the session token to the payment-request list URL, and the answer comes back through
 * onStatus, which stops the spinner and either rebuilds the adapter or shows a warning dialog. A
 * delete or a swipe repeats the same request, and onDetach drops the static registration.
 */
package com.dorrabex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.adapter.MyRequestsAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.DeleteListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.MyRequestsListRequest;
import com.dorrabex.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MyPaymentRequestsFragment extends Fragment implements RequestListener, DeleteListener {

    public static final String TAG = "MyPaymentRequestsFragment";
    public View view;
    public Activity mActivity = null;
    public SessionManager session;
    public RequestListener requestListener;
    public DeleteListener deleteListener;
    public RecyclerView listView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        session = new SessionManager(getActivity());
        requestListener = this;
        deleteListener = this;
        // This static field is shared, so code outside the fragment can reach it through
        // AppConfig. onDetach clears it again.
        AppConfig.DELETELISTENER = this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_paymentrequest_my, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        listView = (RecyclerView) view.findViewById(R.id.activity_listview);

        // The list gets an adapter at once, before any response arrives. onStatus later replaces
        // it with a new one built from the same three arguments.
        MyRequestsAdapter adapter = new MyRequestsAdapter(getActivity(), Constant.MYREQUESTS, deleteListener);
        listView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(mLayoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(adapter);

        // The catch stops the refresh spinner and logs to Crashlytics if setup throws. getRequest
        // also catches its own exceptions, so most failures never reach here.
        try {
            getRequest();

            // Each swipe sends the same request again. The spinner is cleared in onStatus, or in
            // the offline branch of getRequest.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getRequest();
                }
            });

        } catch (Exception e) {
            swipeRefreshLayout.setRefreshing(false);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onDelete(String res, String from, String type) {
        // All three arguments are ignored, so any delete reloads the whole list.
        getRequest();
    }

    public void getRequest() {
        try {
            // When offline, no request is sent and no onStatus follows, so the spinner is stopped
            // here and a warning is shown instead.
            if (CommonsObjects.networkCheck.checkNow(mActivity)) {
                Map<String, String> params = new HashMap<>();
                // The API token is read from the session on each call, so the request always uses
                // the current stored token.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // requestListener is this fragment, so the server's answer is delivered to
                // onStatus.
                MyRequestsListRequest.getInstance(mActivity).serverRequest(requestListener, AppConfig.MYPAYMENTREQUEST_LIST_URL, params);

            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String res, String from) {

        try {
            // swipeRefreshLayout is only assigned in onCreateView. A callback that arrives before
            // then would find it null.
            if (swipeRefreshLayout != null) {

                swipeRefreshLayout.setRefreshing(false);
            }
            // A null res throws here, and the catch below logs it. No dialog is shown in that
            // case.
            if (res.equals("REQ")) {
                // No response data is passed in. A fresh adapter with the same arguments is how
                // the list shows the new result.
                listView = (RecyclerView) view.findViewById(R.id.activity_listview);
                MyRequestsAdapter adapter = new MyRequestsAdapter(getActivity(), Constant.MYREQUESTS, deleteListener);
                listView.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                listView.setLayoutManager(mLayoutManager);
                listView.setItemAnimator(new DefaultItemAnimator());
                listView.setAdapter(adapter);
            } else if (res.equals("ERROR")) {
                // For "ERROR" the from argument carries the text shown to the user.
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(from)
                        .show();

            } else if (res.equals("ELSE")) {
                // "ELSE" is handled the same way as "REQ": the list is rebuilt.
                listView = (RecyclerView) view.findViewById(R.id.activity_listview);
                MyRequestsAdapter adapter = new MyRequestsAdapter(getActivity(), Constant.MYREQUESTS, deleteListener);
                listView.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                listView.setLayoutManager(mLayoutManager);
                listView.setItemAnimator(new DefaultItemAnimator());
                listView.setAdapter(adapter);
            } else {
                // Any other res value gets the generic server message.
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the context is not an Activity, mActivity keeps the value from onCreate.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The identity check leaves the field alone if another listener has since registered, so
        // only this fragment's own entry is cleared.
        if (AppConfig.DELETELISTENER == this) {
            AppConfig.DELETELISTENER = null;
        }
    }
}
