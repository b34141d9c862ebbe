/*
 * Feeds AEPS report rows to a sticky-header list. getView inflates list_aeps once per recycled
 * view, keeps its TextViews in a ViewHolder and fills them from AepsReportBean, with null fields
 * shown as empty text. getHeaderId and getHeaderView both derive the header from headerText, so
 * rows with equal header text are grouped under one header. AEPS_LIST is the caller's own list,
 * which getCount reads and filter rewrites. Binding and filtering errors are caught and sent to
 * Crashlytics instead of crashing the list.
 */
package com.dorrabex.micro;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * AEPS transactions for a sticky-header list view. Rows of the same day share a header with that
 * day; a row without a time falls under a header with the requested range (date1 – date2).
 * filter() searches a snapshot taken at construction and changes the caller's list in place.
 */
public class AepsAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter {

    /**
     * Sent as the Crashlytics log line before each recorded exception.
     */
    public static final String TAG = "AepsAdapter";
    public final Context CONTEXT;
    /**
     * Holds the caller's list object itself, not a copy, so filter's clear-and-refill also changes
     * the list the caller holds.
     */
    public List<AepsReportBean> AEPS_LIST;
    /**
     * A shallow copy made once in the constructor, holding the same bean objects; filter always
     * searches this copy, never the filtered list.
     */
    public List<AepsReportBean> arraylist;
    public LayoutInflater LAYOUT_INFLATER;
    public String _dt1;
    /**
     * The pair is shown in the header of any row whose time is missing or too short.
     */
    public String _dt2;

    public AepsAdapter(Context context, List<AepsReportBean> aeps, String date_1, String date_2) {
        CONTEXT = context;
        this.AEPS_LIST = aeps;
        _dt1 = date_1;
        _dt2 = date_2;
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.arraylist = new ArrayList<AepsReportBean>();
        arraylist.addAll(AEPS_LIST);
    }

    @Override
    public int getCount() {
        // The count follows the filtered list, so it shrinks and grows with filter().
        return AEPS_LIST.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row looks up its views; the holder is stored in the tag and reused
        // when the view is recycled.
        if (convertView == null) {
            convertView = LAYOUT_INFLATER.inflate(R.layout.list_aeps, parent, false);
            holder = new ViewHolder();
            holder.amount = convertView.findViewById(R.id.aeps_amount);
            holder.status = convertView.findViewById(R.id.aeps_status);
            holder.name = convertView.findViewById(R.id.aeps_name);
            holder.bank = convertView.findViewById(R.id.aeps_bank);
            holder.card = convertView.findViewById(R.id.aeps_card);
            holder.mobile = convertView.findViewById(R.id.aeps_mobile);
            holder.settled = convertView.findViewById(R.id.aeps_settled);
            holder.refno = convertView.findViewById(R.id.aeps_refno);
            holder.time = convertView.findViewById(R.id.aeps_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            AepsReportBean row = AEPS_LIST.get(position);
            // The amount and the AEPS/mATM type are joined by two spaces, and a null in either
            // becomes empty text.
            holder.amount.setText(AppConfig.RUPEE_SIGN + text(row.getAmt()) + "  " + text(row.getAeps_matm_type()));
            String status = text(row.getStatus());
            holder.status.setText(status);
            // Status matching is exact and case-sensitive; any other value, including lower-case
            // "success", is shown in black.
            if (status.equals("SUCCESS")) {
                holder.status.setTextColor(Color.parseColor("#8BC34A"));
            } else if (status.equals("PENDING")) {
                holder.status.setTextColor(Color.parseColor("#03A9F4"));
            } else if (status.equals("FAILED")) {
                holder.status.setTextColor(Color.parseColor("#F44336"));
            } else {
                holder.status.setTextColor(Color.BLACK);
            }
            // The outlet is appended in parentheses only when it is non-null, so an empty outlet
            // name still adds " ()".
            holder.name.setText(fullName(row) + (row.getOutletname() != null ? " (" + row.getOutletname() + ")" : ""));
            holder.bank.setText(CONTEXT.getString(R.string.components_aeps_bank) + text(row.getAeps_matm_bank()));
            holder.card.setText(CONTEXT.getString(R.string.components_aeps_aadhaar) + text(row.getAeps_aadhaar_matm_card()));
            holder.mobile.setText(CONTEXT.getString(R.string.components_aeps_mobile) + text(row.getAeps_matm_mobile()));
            holder.settled.setText(CONTEXT.getString(R.string.components_aeps_settled) + AppConfig.RUPEE_SIGN + text(row.getSettledamt()));
            holder.refno.setText(CONTEXT.getString(R.string.components_aeps_refno) + text(row.getPgrefno()));
            holder.time.setText(convertTime(row.getIst()));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header;
        // A recycled header is reused only if it is a TextView; otherwise a new one is made with
        // 16dp horizontal and 8dp vertical padding on a light grey background.
        if (convertView instanceof TextView) {
            header = (TextView) convertView;
        } else {
            header = new TextView(CONTEXT);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, CONTEXT.getResources().getDisplayMetrics());
            header.setPadding(pad * 2, pad, pad * 2, pad);
            header.setBackgroundColor(Color.parseColor("#EEEEEE"));
            header.setTextColor(Color.DKGRAY);
        }
        header.setText(headerText(position));
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the hash of the header text, so rows whose text matches share one
        // sticky header.
        return headerText(position).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The header is the first ten characters of the row's time, which is the date part of a
     * "yyyy-MM-dd..." value; a null time, or one shorter than ten characters, gives "date1 -
     * date2" instead.
     */
    public String headerText(int position) {
        String ist = AEPS_LIST.get(position).getIst();
        if (ist == null || ist.length() < 10) {
            return _dt1 + " - " + _dt2;
        }
        return ist.substring(0, 10);
    }

    /** Keeps the rows whose user, name, outlet, amount, status, bank, mobile or ref no. contain the text. */
    public void filter(String charText) {
        try {
            // Both the query and each field are lower-cased with the default locale, so the match
            // ignores case.
            charText = charText.toLowerCase(Locale.getDefault());
            // The list is cleared before it is refilled, so an exception in the loop leaves it
            // holding only the rows matched so far.
            AEPS_LIST.clear();
            // An empty query restores every row from the snapshot.
            if (charText.length() == 0) {
                AEPS_LIST.addAll(arraylist);
            } else {
                for (AepsReportBean row : arraylist) {
                    // Null fields are skipped, and the break adds a row only once even when
                    // several fields match.
                    String[] fields = {row.getUsername(), fullName(row), row.getOutletname(), row.getAmt(), row.getStatus(),
                            row.getAeps_matm_bank(), row.getAeps_matm_mobile(), row.getPgrefno()};
                    for (String field : fields) {
                        if (field != null && field.toLowerCase(Locale.getDefault()).contains(charText)) {
                            AEPS_LIST.add(row);
                            break;
                        }
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Trims each name part, skips null or blank parts and joins the rest with single spaces; for
     * example, " a ", null and "b" give "a b".
     */
    public static String fullName(AepsReportBean row) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{row.getFirstName(), row.getMiddleName(), row.getLastName()}) {
            if (part != null && part.trim().length() > 0) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** "2023-01-05T14:30:00" becomes "05-01-2023 02:30 PM"; other text is shown as it is. */
    private static String convertTime(String time) {
        if (time == null) return "";
        try {
            // A 'T' after the first character selects the ISO-style pattern; otherwise a space is
            // expected between date and time. Locale.US keeps parsing and the AM/PM marker
            // independent of the device language. parse reads from the start of the text and
            // ignores anything left over, so a trailing ".123" is dropped; a parse failure returns
            // the input unchanged.
            SimpleDateFormat src = new SimpleDateFormat(time.indexOf('T') > 0 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = src.parse(time);
            return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * Caches the row's TextViews so that recycled views skip findViewById.
     */
    public static class ViewHolder {
        public TextView amount, status, name, bank, card, mobile, settled, refno, time;
    }
}
