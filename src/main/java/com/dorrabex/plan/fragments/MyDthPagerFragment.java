/*
 * Shows one tab of DTH plans. When its view is created, it copies from the shared
 * PlanConstant.TARIFFS_DTH list every plan whose type equals the "type" argument. Those plans go
 * to a DthPlanListAdapter in a vertical RecyclerView. The source list is read only at view
 * creation, so the page shows whatever TARIFFS_DTH held at that moment.
 */
package com.dorrabex.plan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.plan.adapters.DthPlanListAdapter;
import com.dorrabex.plan.adapters.PlanListAdapter;
import com.dorrabex.plan.model.TariffsListDTHBean;
import com.dorrabex.plan.planutils.PlanConstant;

import java.util.ArrayList;
import java.util.List;

public class MyDthPagerFragment extends Fragment {
    public static final String TAG = "MyDthPagerFragment";
    public SessionManager session;
    public PlanListAdapter adapter;
    public View view;
    public String Type = "Recharge";
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Inflate a layout
        view = inflater.inflate(R.layout.fragment_plan, container, false);
        try {
            getArguments().getInt("position");
            // Missing arguments throw here and land in the catch; the inflated layout is then
            // returned with no adapter set.
            String type = getArguments().getString("type");
            // A null or empty shared list shows a long toast and leaves the page without a list.
            if (PlanConstant.TARIFFS_DTH != null && PlanConstant.TARIFFS_DTH.size() > 0) {

                List<TariffsListDTHBean> list = new ArrayList<>();
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

                for (int i = 0; i < PlanConstant.TARIFFS_DTH.size(); i++) {
                    // The match is exact and case-sensitive, so a null "type" argument matches
                    // nothing. A plan whose own type is null throws, which abandons the page
                    // setup.
                    if (PlanConstant.TARIFFS_DTH.get(i).getType().equals(type)) {
                        list.add(PlanConstant.TARIFFS_DTH.get(i));
                    }
                }

                // The type is handed to the adapter along with the filtered plans, which are a
                // fresh list separate from TARIFFS_DTH.
                DthPlanListAdapter dthPlanListAdapter = new DthPlanListAdapter(getActivity(), list, type);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(dthPlanListAdapter);

            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.something_try), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
