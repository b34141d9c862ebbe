/*
 * Binds cash-back winners into a sticky-header list, grouping rows by the day part of each
 * winner's timestamp. getView fills recycled rows through a ViewHolder. getHeaderView and
 * getHeaderId both use day(), so rows with the same date share one header. convertTime formats the
 * row time and falls back to the raw text when it cannot parse it.
 */
package com.dorrabex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;
import com.dorrabex.model.WinnerBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Cash-back winners for a sticky-header list view: each row shows the winner, the amount and the
 * time; rows won on the same day share a header with that day.
 */
public class WinnerAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter {

    public static final String TAG = "WinnerAdapter";
    public final Context CONTEXT;
    public List<WinnerBean> WINNER_LIST;
    public LayoutInflater LAYOUT_INFLATER;

    public WinnerAdapter(Context context, List<WinnerBean> winner) {
        CONTEXT = context;
        // The caller's list is kept by reference, not copied, so later changes to it show up on
        // the next redraw.
        this.WINNER_LIST = winner;
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return WINNER_LIST.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its holder is stored as
        // the view's tag.
        if (convertView == null) {
            convertView = LAYOUT_INFLATER.inflate(R.layout.list_winner, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.winner_name);
            holder.amount = convertView.findViewById(R.id.winner_amount);
            holder.time = convertView.findViewById(R.id.winner_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            WinnerBean winner = WINNER_LIST.get(position);
            holder.name.setText(winner.getName());
            // The amount is shown as sent, prefixed with the rupee sign; it is not formatted as a
            // number.
            holder.amount.setText(AppConfig.RUPEE_SIGN + winner.getAmount());
            holder.time.setText(convertTime(winner.getTimestamp()));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header;
        // Only views this method built are reused; any other recycled view is replaced by a new
        // TextView.
        if (convertView instanceof TextView) {
            header = (TextView) convertView;
        } else {
            header = new TextView(CONTEXT);
            // 8 dp converted to pixels: 8 dp on top and bottom, 16 dp at the sides.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, CONTEXT.getResources().getDisplayMetrics());
            header.setPadding(pad * 2, pad, pad * 2, pad);
            header.setBackgroundColor(Color.parseColor("#EEEEEE"));
            header.setTextColor(Color.DKGRAY);
        }
        header.setText(day(WINNER_LIST.get(position).getTimestamp()));
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the hash of the date text, so "2023-01-05 10:00:00" and "2023-01-05T18:00:00"
        // both give the id of "2023-01-05".
        return day(WINNER_LIST.get(position).getTimestamp()).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /** Date part of a "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-ddTHH:mm:ss" time; empty when missing. */
    public static String day(String timestamp) {
        if (timestamp == null) return "";
        // The 'T' form is checked first; a space-separated time has no 'T', so the cut falls at
        // the space.
        int cut = timestamp.indexOf('T');
        if (cut < 0) cut = timestamp.indexOf(' ');
        // With no separator, or one at index 0, the whole text is used as the day.
        return cut > 0 ? timestamp.substring(0, cut) : timestamp;
    }

    /** "2023-01-05T14:30:00" becomes "05-01-2023 02:30 PM"; other text is shown as it is. */
    public static String convertTime(String time) {
        if (time == null) return "";
        try {
            // The pattern depends on whether a 'T' is present: "2023-01-05 09:05:00" becomes
            // "05-01-2023 09:05 AM". Locale.US keeps the AM/PM marker in English.
            SimpleDateFormat src = new SimpleDateFormat(time.indexOf('T') > 0 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = src.parse(time);
            return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(date);
        } catch (Exception e) {
            // Unparseable text is shown unchanged rather than left blank.
            return time;
        }
    }

    public static class ViewHolder {
        public TextView name, amount, time;
    }
}
