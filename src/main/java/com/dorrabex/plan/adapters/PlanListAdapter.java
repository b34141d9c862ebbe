/*
 * Lists tariff plans in a RecyclerView, one row per TariffsListBean showing price, validity,
 * details and last-update date. A tap on a row's liner view passes that row's price to the select
 * listener held in AppConfig and then finishes the hosting Activity. Exceptions in binding and
 * clicks are logged to Logcat and Crashlytics rather than thrown, so a bad row or tap does not
 * crash the screen.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.plan.model.TariffsListBean;
import com.dorrabex.plan.planlistener.SelectListener;

import java.util.List;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.MyViewHolder> {
    public static final String TAG = "PlanListAdapter";
    public LayoutInflater LAYOUT_INFLATER;
    /**
     * Must be an Activity, because a row tap casts it to Activity to finish it.
     */
    public final Context CONTEXT;
    //    SnackBar
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * The caller's list is kept as is; getItemCount reads its size, so a null list throws there.
     */
    public List<TariffsListBean> TARIFFS_LIST;
    public String categories;
    public SessionManager session;
    /**
     * Read from AppConfig here and read again on each tap, so a listener set after the adapter was
     * built is still used.
     */
    public SelectListener selectListener_mobile;
    public SelectListener selectListener_dth;
    public Snackbar snackbar;

    public PlanListAdapter(final Context context, final List<TariffsListBean> list, final String category) {
        this.CONTEXT = context;
        this.TARIFFS_LIST = list;
        this.categories = category;
        this.session = new SessionManager(context);
        this.selectListener_mobile = AppConfig.SELECTLISTENER_MOBILE;
        this.LAYOUT_INFLATER = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_plan, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            // TARIFFS
            if (TARIFFS_LIST.size() > 0 && TARIFFS_LIST != null) {
                holder.price.setText(TARIFFS_LIST.get(position).getRs());
                // An empty validity hides both the label and the value, and INVISIBLE keeps their
                // space so rows stay the same height; a null validity throws, and the catch leaves
                // details and date unset for that row.
                if (TARIFFS_LIST.get(position).getValidity().length() > 0) {
                    holder.validity_text.setVisibility(View.VISIBLE);
                    holder.validity.setVisibility(View.VISIBLE);
                    holder.validity.setText(TARIFFS_LIST.get(position).getValidity());
                } else {
                    holder.validity_text.setVisibility(View.INVISIBLE);
                    holder.validity.setVisibility(View.INVISIBLE);
                }
                holder.details.setText(TARIFFS_LIST.get(position).getDetail());
                holder.date.setText(TARIFFS_LIST.get(position).getLast_update());
            }
        } catch (Exception e) {
            // The exception is recorded and not rethrown, so binding moves on to the next row.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public int getItemCount() {
        return TARIFFS_LIST.size();
    }

    /**
     * Not static, so it reads the adapter's list, context and listener fields directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView price, validity_text, validity, details, date;
        public LinearLayout liner;

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            price = itemView.findViewById(R.id.price);

            validity_text = itemView.findViewById(R.id.validity_text);
            validity = itemView.findViewById(R.id.validity);

            details = itemView.findViewById(R.id.details);
            date = itemView.findViewById(R.id.date);
            liner = itemView.findViewById(R.id.liner);
            // Only the liner view takes taps, so onClick's id check always passes for this holder.
            itemView.findViewById(R.id.liner).setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            try {
                if (v.getId() == R.id.liner) {
                    if (TARIFFS_LIST != null && TARIFFS_LIST.size() > 0) {
                        // Both fields are refreshed from the same AppConfig listener at tap time.
                        selectListener_mobile = AppConfig.SELECTLISTENER_MOBILE;
                        selectListener_dth = AppConfig.SELECTLISTENER_MOBILE;
                        // With no listener the Activity still finishes; otherwise the row's price
                        // is sent first, with two empty strings. getAdapterPosition gives the
                        // row's current index, and its value of -1 during a layout change makes
                        // get throw, which the catch below records.
                        if (selectListener_mobile != null)
                            selectListener_mobile.onSelect(TARIFFS_LIST.get(getAdapterPosition()).getRs(), "", "");

                        ((Activity) CONTEXT).finish();
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }
        }

    }

}
