/*
 * Binds a list of ReferClick entries into grid rows that show the location, the click time
 * reformatted through DateTimeHelper, and the reward value. Rows are recycled: the first inflation
 * stores a ViewHolder in the view's tag, and later calls read the holder back instead of searching
 * the layout again. The reward is shown only when the adapter was built with type "U" and the
 * entry's reward text is not empty.
 */
package com.dorrabex.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.dorrabex.R;
import com.dorrabex.model.ReferClick;
import com.dorrabex.utilities.DateTimeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReferAdapter extends ArrayAdapter<String> {
    public static final String TAG = "ReferAdapter";

    public final Context CONTEXT;
    /**
     * REFER_LIST is the caller's list itself, not a copy, so getCount and getView read it live and
     * changes to it show up on the next refresh.
     */
    public List<ReferClick> REFER_LIST;
    public ProgressDialog pDialog;
    public LayoutInflater LAYOUT_INFLATER;
    public String on_off;
    public List<ReferClick> arraylist;


    public ReferAdapter(Context context, List<ReferClick> refer_clicks_list, String type) {

        this.CONTEXT = context;
        this.REFER_LIST = refer_clicks_list;
        this.on_off = type;

        // arraylist is a separate copy taken at construction, so later changes to the caller's
        // list do not reach it.
        arraylist = new ArrayList<ReferClick>();
        arraylist.addAll(REFER_LIST);

        // Create layout Inflator
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        return REFER_LIST.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder navViewHolder = null;
        if (convertView == null) {
            convertView = LAYOUT_INFLATER.inflate(R.layout.gridview_layout_referclick, parent, false);
            navViewHolder = new ViewHolder();

            navViewHolder.text = convertView.findViewById(R.id.text);
            navViewHolder.time = convertView.findViewById(R.id.time);
            navViewHolder.rewards = convertView.findViewById(R.id.rewards);

            convertView.setTag(navViewHolder);
        } else {
            navViewHolder = (ViewHolder) convertView.getTag();
        }

        try {

            if (REFER_LIST.size() > 0) {

                navViewHolder.text.setText(REFER_LIST.get(position).getLocation());

                Date date = DateTimeHelper.parseDateFormat(REFER_LIST.get(position).getClickedAt());


                navViewHolder.time.setText(DateTimeHelper.toPostDateTime(date));

                // Any other type, or an empty reward, hides the reward view and clears its text so
                // a recycled row cannot keep a reward from an earlier entry.
                if (REFER_LIST.get(position).getRewardValue().length() > 0 && on_off.equals("U")) {
                    navViewHolder.rewards.setVisibility(View.VISIBLE);
                    navViewHolder.rewards.setText(REFER_LIST.get(position).getRewardValue());
                } else {
                    navViewHolder.rewards.setVisibility(View.GONE);
                    navViewHolder.rewards.setText("");
                }
            }


        } catch (Exception e) {
            // Failures are logged to Crashlytics and the row is still returned; fields set before
            // the failure keep their new values, and the rest keep whatever the recycled view last
            // showed.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return convertView;

    }

    public static class ViewHolder {
        public TextView text, time, rewards;
    }
}
