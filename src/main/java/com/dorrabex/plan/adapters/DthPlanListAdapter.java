/*
 * Lists DTH plans in a RecyclerView. Each row shows the plan name, description and last update,
 * plus up to four price cards for one, three and six months and one year. A card appears only when
 * its price string is not "0". Tapping a card passes that price to the listener currently held in
 * AppConfig.SELECTLISTENER_DTH and then finishes the screen. This only works when the context
 * given to the adapter is an Activity. The adapter keeps the caller's list reference, so later
 * changes to it show after a notify call.
 */
package com.dorrabex.plan.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.plan.model.TariffsListDTHBean;
import com.dorrabex.plan.planlistener.SelectListener;

import java.util.List;

public class DthPlanListAdapter extends RecyclerView.Adapter<DthPlanListAdapter.MyViewHolder> {

    public static final String TAG = "DthPlanListAdapter";
    public Toolbar toolbar;
    public Snackbar snackbar;
    /**
     * Must be an Activity, because a card tap casts it and calls finish.
     */
    public final Context CONTEXT;
    public LayoutInflater LAYOUT_INFLATER;
    public SessionManager session;
    public String categories;
    public SelectListener selectListener_dth;
    public List<TariffsListDTHBean> TARIFFS_DTH_LIST;
    public CoordinatorLayout coordinatorLayout;

    public DthPlanListAdapter(Context context, List<TariffsListDTHBean> tariffsdth, String categories) {
        CONTEXT = context;
        this.TARIFFS_DTH_LIST = tariffsdth;
        this.categories = categories;
        session = new SessionManager(context);
        // Only a first snapshot; each click reads AppConfig.SELECTLISTENER_DTH again, so a
        // listener set after construction is still used.
        selectListener_dth = AppConfig.SELECTLISTENER_DTH;
        LAYOUT_INFLATER = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the RecyclerView's context, not the stored one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dthplan, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DthPlanListAdapter.MyViewHolder holder, int position) {
        try {
            if (TARIFFS_DTH_LIST.size() > 0) {
                holder.plan_name.setText(TARIFFS_DTH_LIST.get(position).getPlan_name());
                // The price is compared as a string with "0". For example, "299" shows the card as
                // "1 MONTHS" with the rupee sign before 299, while "0.00" or an empty string would
                // still show it. A null price throws into the catch.
                if (!TARIFFS_DTH_LIST.get(position).getOne_month().equals("0")) {
                    holder.one.setVisibility(View.VISIBLE);
                    holder.one_month.setText("1 MONTHS");
                    holder.one_month_rs.setText(AppConfig.RUPEE_SIGN + TARIFFS_DTH_LIST.get(position).getOne_month());
                } else {
                    // Visibility is set in both branches because holders are recycled. A card
                    // hidden for one plan must be shown again when the holder is bound to another.
                    holder.one.setVisibility(View.GONE);
                }

                if (!TARIFFS_DTH_LIST.get(position).getThree_month().equals("0")) {
                    holder.three.setVisibility(View.VISIBLE);
                    holder.three_month.setText("3 MONTHS");
                    holder.three_month_rs.setText(AppConfig.RUPEE_SIGN + TARIFFS_DTH_LIST.get(position).getThree_month());
                } else {
                    holder.three.setVisibility(View.GONE);
                }

                if (!TARIFFS_DTH_LIST.get(position).getSix_month().equals("0")) {
                    holder.six.setVisibility(View.VISIBLE);
                    holder.six_month.setText("6 MONTHS");
                    holder.six_month_rs.setText(AppConfig.RUPEE_SIGN + TARIFFS_DTH_LIST.get(position).getSix_month());
                } else {
                    holder.six.setVisibility(View.GONE);
                }

                if (!TARIFFS_DTH_LIST.get(position).getOne_year().equals("0")) {
                    holder.oneyear.setVisibility(View.VISIBLE);
                    holder.one_year.setText("1 YEAR");
                    holder.one_year_rs.setText(AppConfig.RUPEE_SIGN + TARIFFS_DTH_LIST.get(position).getOne_year());
                } else {
                    holder.oneyear.setVisibility(View.GONE);
                }

                // Description and last update are copied as given, with no formatting.
                holder.desc.setText(TARIFFS_DTH_LIST.get(position).getDesc());

                holder.last_update.setText(TARIFFS_DTH_LIST.get(position).getLast_update());

            }
        } catch (Exception e) {
            // A failure midway leaves the row partly bound, possibly with fields from its previous
            // plan. It is reported rather than crashing the list.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the live list size.
        return TARIFFS_DTH_LIST.size();
    }

    /**
     * Inner (non-static) class, so click handling can reach the adapter's list, listener and
     * context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView one_month, one_month_rs, three_month, three_month_rs, six_month, six_month_rs, one_year, one_year_rs, plan_name, desc, last_update;
        public CardView one, three, six, oneyear;
        public LinearLayout liner;
        public View view_line;

        public MyViewHolder(View view) {
            super(view);
            // itemView is the same view passed in, set by the ViewHolder constructor, so the cards
            // and text views come from one row.
            one = itemView.findViewById(R.id.one);
            one_month = (TextView) view.findViewById(R.id.one_month);
            one_month_rs = (TextView) view.findViewById(R.id.one_month_rs);
            three = itemView.findViewById(R.id.three);
            three_month = (TextView) view.findViewById(R.id.three_month);
            three_month_rs = (TextView) view.findViewById(R.id.three_month_rs);
            six = itemView.findViewById(R.id.six);
            six_month = (TextView) view.findViewById(R.id.six_month);
            six_month_rs = (TextView) view.findViewById(R.id.six_month_rs);
            oneyear = itemView.findViewById(R.id.oneyear);
            one_year = (TextView) view.findViewById(R.id.one_year);
            one_year_rs = (TextView) view.findViewById(R.id.one_year_rs);
            plan_name = (TextView) view.findViewById(R.id.plan_name);
            desc = (TextView) view.findViewById(R.id.desc);
            last_update = (TextView) view.findViewById(R.id.last_update);

            // Only the four price cards are clickable, and all of them route to the one onClick
            // below.
            itemView.findViewById(R.id.one).setOnClickListener(this);
            itemView.findViewById(R.id.three).setOnClickListener(this);
            itemView.findViewById(R.id.six).setOnClickListener(this);
            itemView.findViewById(R.id.oneyear).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // Each branch differs only in which price it sends. The other two listener
                // arguments are always empty strings, so a receiver gets just the amount.
                if (view.getId() == R.id.one) {
                    // The screen finishes whenever the list is non-empty, even if no listener is
                    // registered.
                    if (TARIFFS_DTH_LIST != null && TARIFFS_DTH_LIST.size() > 0) {
                        selectListener_dth = AppConfig.SELECTLISTENER_DTH;
                        if (selectListener_dth != null) {
                            // getAdapterPosition returns -1 while the row has no settled position.
                            // get then throws, the catch reports it, and the screen does not
                            // finish.
                            selectListener_dth.onSelect(TARIFFS_DTH_LIST.get(getAdapterPosition()).getOne_month(), "", "");
                        }
                        ((Activity) CONTEXT).finish();
                    }

                } else if (view.getId() == R.id.three) {
                    if (TARIFFS_DTH_LIST != null && TARIFFS_DTH_LIST.size() > 0) {
                        selectListener_dth = AppConfig.SELECTLISTENER_DTH;
                        if (selectListener_dth != null) {
                            selectListener_dth.onSelect(TARIFFS_DTH_LIST.get(getAdapterPosition()).getThree_month(), "", "");
                        }
                        ((Activity) CONTEXT).finish();
                    }
                } else if (view.getId() == R.id.six) {
                    if (TARIFFS_DTH_LIST != null && TARIFFS_DTH_LIST.size() > 0) {
                        selectListener_dth = AppConfig.SELECTLISTENER_DTH;
                        if (selectListener_dth != null) {
                            selectListener_dth.onSelect(TARIFFS_DTH_LIST.get(getAdapterPosition()).getSix_month(), "", "");
                        }
                        ((Activity) CONTEXT).finish();
                    }

                } else if (view.getId() == R.id.oneyear) {
                    if (TARIFFS_DTH_LIST != null && TARIFFS_DTH_LIST.size() > 0) {
                        selectListener_dth = AppConfig.SELECTLISTENER_DTH;
                        if (selectListener_dth != null) {
                            selectListener_dth.onSelect(TARIFFS_DTH_LIST.get(getAdapterPosition()).getOne_year(), "", "");
                        }
                        ((Activity) CONTEXT).finish();
                    }
                }
            } catch (Exception e) {
                // A failure during selection is reported here, and the screen stays open.
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }
        }
    }

}
