/*
 * Shows a list of downline transaction rows in a RecyclerView, with a text filter, paged loading
 * from a server and a share action for each row. DOWN_LIST is the visible list that binding and
 * counting read, and filter rebuilds it from arraylist, which holds every row loaded so far.
 * Binding the last row can call loadHistory, which sends a request whose reply comes back to
 * onStatus on this adapter. onStatus copies the static Constant.DOWNLINE into arraylist and
 * applies the saved query again. The static AppConfig.SHOW_DIALOG flag controls whether binding
 * may request another page, and onStatus sets or clears it.
 */
package com.dorrabex.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.HistoryListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.DownLineBean;
import com.dorrabex.requestmanager.DownLineRequest;
import com.dorrabex.utils.Constant;
import com.dorrabex.utils.ImageUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DownAdapter extends RecyclerView.Adapter<DownAdapter.MyViewHolder> implements RequestListener {

    public static final String TAG = DownAdapter.class.getSimpleName();
    public final Context CONTEXT;
    /**
     * The caller's list object itself is stored here, so filter's clear and refill also change the
     * list the caller passed in.
     */
    public List<DownLineBean> DOWN_LIST;
    public List<DownLineBean> arraylist;
    public List<DownLineBean> loadlist;
    /**
     * _d1 and _d2 are sent as the DATE1 and DATE2 request parameters on every page, and _username
     * as USERNAME.
     */
    public String _d1, _d2, _username;
    public HistoryListener _historyListener;
    /**
     * Points at this adapter, so server replies from loadHistory arrive in onStatus.
     */
    public RequestListener _requestListener;
    public SessionManager session;
    public ProgressDialog pDialog;
    public int Size = 0;
    /**
     * Holds the last filter text, already lowercased, so onStatus can apply it again after new
     * rows arrive.
     */
    private String _query = "";
    public LayoutInflater LAYOUT_INFLATER;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public Toolbar toolbar;


    public DownAdapter(Context context, List<DownLineBean> list, HistoryListener listener, String d1, String d2, String username) {
        this.CONTEXT = context;
        this.DOWN_LIST = list;
        this._historyListener = listener;
        this._requestListener = this;
        this._d1 = d1;
        this._d2 = d2;
        this._username = username;
        session = new SessionManager(CONTEXT);
        // The dialog cannot be cancelled, so it stays up until onStatus calls hideDialog.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Two independent copies are taken at construction. arraylist is the filter source, and
        // loadlist is only filled here. Paged rows are later added to arraylist, not to loadlist.
        arraylist = new ArrayList<>();
        arraylist.addAll(DOWN_LIST);

        loadlist = new ArrayList<>();
        loadlist.addAll(DOWN_LIST);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attach false gives the row its layout params, and the
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_down, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // Rows are filled only when the visible list has entries. The paging check below runs
            // either way.
            if (DOWN_LIST.size() > 0 && DOWN_LIST != null) {

                holder.username.setText(DOWN_LIST.get(position).getUname());
                holder.providertype.setText(DOWN_LIST.get(position).getProvidername() + " ( " + DOWN_LIST.get(position).getProvidertype() + " ) ");
                holder.mn.setText(DOWN_LIST.get(position).getMn());
                // The amount text is parsed and printed as a double, so "10" shows as "10.0". A
                // value that does not parse throws, and the outer catch ends this bind.
                holder.charged.setText(AppConfig.RUPEE_SIGN + Double.valueOf(DOWN_LIST.get(position).getAmountcharged()).toString());

                holder.status.setText(DOWN_LIST.get(position).getStatus());

                // Holders are recycled, so visibility is set on both branches. Without this, a row
                // with an empty ID could keep a view shown by an earlier row.
                if (DOWN_LIST.get(position).getOptranid().length() > 0) {
                    holder.optrans.setVisibility(View.VISIBLE);
                    holder.optrans.setText(DOWN_LIST.get(position).getOptranid() + " ( OP Txn. ID )");
                } else {
                    holder.optrans.setVisibility(View.GONE);
                }

                if (DOWN_LIST.get(position).getTranid().length() > 0) {
                    holder.trans.setVisibility(View.VISIBLE);
                    holder.trans.setText(DOWN_LIST.get(position).getTranid() + " ( Txn. ID )");
                } else {
                    holder.trans.setVisibility(View.GONE);
                }

                if (DOWN_LIST.get(position).getReqid().length() > 0) {
                    holder.reqid.setVisibility(View.VISIBLE);
                    holder.reqid.setText(DOWN_LIST.get(position).getReqid() + " ( Req. ID )");
                } else {
                    holder.reqid.setVisibility(View.GONE);
                }

                holder.amt.setText(AppConfig.RUPEE_SIGN + Double.valueOf(DOWN_LIST.get(position).getAmt()).toString());

                try {
                    // The icon URL is the files domain, then the icon path, then the provider
                    // name, then AppConfig.ICON_FORMAT. If this call throws, the catch below still
                    // fills the time field.
                    ImageUtil.displayImage(holder.icon, session.filesdomain() + session.getIconPath() + DOWN_LIST.get(position).getProvidername() + AppConfig.ICON_FORMAT, null);

                    // The literal string "null" and the empty string are shown unchanged. Anything
                    // else is parsed as an ISO-like local time such as "2020-01-02T15:04:05" and
                    // shown on two lines with a 24-hour clock. If parsing fails, the catch shows
                    // the raw text instead.
                    if (!DOWN_LIST.get(position).getTimestamp().equals("null") && !DOWN_LIST.get(position).getTimestamp().equals("")) {
                        Date timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(DOWN_LIST.get(position).getTimestamp());
                        // With this pattern, "2020-01-02T15:04:05" becomes "02-01-2020", a line
                        // break, then "15:04:05".
                        DateFormat timeFormat = new SimpleDateFormat ("dd-MM-yyyy\nHH:mm:ss");
                        holder.time.setText(timeFormat.format(timestamp));
                    } else {
                        holder.time.setText(DOWN_LIST.get(position).getTimestamp());
                    }

                } catch (Exception e) {
                    holder.time.setText(DOWN_LIST.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
            // Reaching the last row loads the next page
            if (position == getItemCount() - 1) {
                // The offset counts every loaded row, not only the ones the filter shows. With 50
                // loaded and 3 visible, the offset sent is "50".
                String offset = Integer.toString(arraylist.size());
                // This static flag turns false after an "ELSE" reply, which stops further page
                // requests until a "DOWN" reply with enough rows sets it true again.
                if (AppConfig.SHOW_DIALOG) {
                    // The threshold uses the visible count, so a filter that leaves fewer than 50
                    // rows never triggers paging.
                    if (getItemCount() >= 50) {
                        loadHistory(offset, AppConfig.ROWS_NO, _d1, _d2, _username);
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is the filtered, visible list, not every loaded row.
        return DOWN_LIST.size();
    }

    public void filter(String charText) {
        try {
            // A null argument throws here, before the list is cleared, so the visible rows stay as
            // they were and the error is only logged.
            charText = charText.toLowerCase(Locale.getDefault());
            _query = charText;
            // The visible list is rebuilt from arraylist each time, so results never shrink step
            // by step from an earlier filter.
            DOWN_LIST.clear();
            if (charText.length() == 0) {
                DOWN_LIST.addAll(arraylist);
            } else {
                // The else-if chain adds each row at most once, even when several fields match.
                // For example, the query "suc" matches a status of "SUCCESS". The amount is
                // matched as its raw string, not the formatted one.
                for (DownLineBean wp : arraylist) {
                    if (wp.getUname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(wp);
                    } else if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(wp);
                    } else if (wp.getAmountcharged().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(wp);
                    } else if (wp.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(wp);
                    } else if (wp.getOptranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(wp);
                    } else if (wp.getReqid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(wp);
                    } else if (wp.getMn().toLowerCase(Locale.getDefault()).contains(charText)) {
                        DOWN_LIST.add(wp);
                    }
                }
            }
            // The whole list may change, so a full refresh is used instead of item-level
            // notifications.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void loadHistory(String offset, String rowsNo, String d1, String d2, String username) {
        try {
            // With no connection, only a warning dialog is shown and no request is sent, so
            // SHOW_DIALOG stays unchanged.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                // The progress dialog is placed at the bottom of the screen so the list above
                // stays visible while the next page loads.
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rowsNo);
                params.put(AppConfig.DATE1, d1);
                params.put(AppConfig.DATE2, d2);
                params.put(AppConfig.USERNAME, username);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The request goes through the DownLineRequest instance for this context. Its
                // result is delivered later to onStatus.
                DownLineRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.DOWNLINE_URL, params);

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String Status, String Message) {
        try {
            // The dialog is hidden first, so every reply type, including errors, closes the
            // loading indicator.
            hideDialog();
            // A "DOWN" reply appends Constant.DOWNLINE to the loaded rows, but only when
            // it holds at least AppConfig.HISTORY_SIZE_COMPARE entries. The rows come from that
            // shared static list, not from the reply.
            if (Status.equals("DOWN")) {
                if (Constant.DOWNLINE.size() >= AppConfig.HISTORY_SIZE_COMPARE) {
                    // Paged rows are added to arraylist, and the current query is applied again,
                    // so the visible list only shows rows that match it.
                    arraylist.addAll(Constant.DOWNLINE);
                    filter(_query);
                    // Paging is enabled again, so binding the new last row can request the
                    // following page.
                    AppConfig.SHOW_DIALOG = true;
                    notifyDataSetChanged();
                }
            } else if (Status.equals("ELSE")) {
                // An "ELSE" reply disables paging without changing any rows.
                AppConfig.SHOW_DIALOG = false;
            } else if (Status.equals("ERROR")) {
                // The "ERROR" reply shows the server's own message. Any other status shows the
                // generic server string instead.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(Message)
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing checks keep repeated page requests from stacking dialogs, and make a hide with
     * no dialog shown do nothing.
     */
    private void showDialog() {
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }

    /**
     * Used only for shared text. It gives a 12-hour clock with a marker, so "2020-01-02T15:04:05"
     * becomes "02-01-2020 03:04 PM" in an English locale. Text that does not parse, such as "null"
     * or "", is returned unchanged after the error is logged.
     */
    private String convertTime(String timestamp) {
        try {
            Date timestamp1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(timestamp);
            DateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            return timeFormat.format(timestamp1);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Binds its views once at creation. Only the share view gets a click handler, and that handler
     * is the holder itself.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView username, providertype, mn, optrans, time, status, amt, trans, charged, reqid;
        public ImageView icon;
        public TextView share;

        public MyViewHolder(View view) {
            super(view);

            username = view.findViewById(R.id.list_username);
            providertype = view.findViewById(R.id.list_provider);
            icon = view.findViewById(R.id.icon);
            mn = view.findViewById(R.id.list_mn);
            charged = view.findViewById(R.id.list_charged);
            optrans = view.findViewById(R.id.list_optrans);
            trans = view.findViewById(R.id.list_transid);
            reqid = view.findViewById(R.id.list_reqid);
            time = view.findViewById(R.id.list_time);
            status = view.findViewById(R.id.list_status);
            amt = view.findViewById(R.id.list_amt);

            share = view.findViewById(R.id.share);
            // The holder registers itself as the listener, so onClick can read the row's current
            // adapter position.
            view.findViewById(R.id.share).setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            try {
                if (view.getId() == R.id.share) {
                    try {
                        // The position is read at click time, so the share text matches the row
                        // now under the button, even after filtering. A holder with no position
                        // makes get throw, and the inner catch shows the toast.
                        String username1 = DOWN_LIST.get(getAdapterPosition()).getUname();
                        String providername1 = DOWN_LIST.get(getAdapterPosition()).getProvidername();
                        String providertype1 = DOWN_LIST.get(getAdapterPosition()).getProvidertype();
                        String mn1 = DOWN_LIST.get(getAdapterPosition()).getMn();
                        String status1 = DOWN_LIST.get(getAdapterPosition()).getStatus();
                        // Unlike the list, the share text uses the raw amount strings with the
                        // rupee sign and does not parse them as doubles.
                        String amt1 = AppConfig.RUPEE_SIGN + DOWN_LIST.get(getAdapterPosition()).getAmt();
                        String charged1 = AppConfig.RUPEE_SIGN + DOWN_LIST.get(getAdapterPosition()).getAmountcharged();
                        String optrans1 = DOWN_LIST.get(getAdapterPosition()).getOptranid();
                        String transid1 = DOWN_LIST.get(getAdapterPosition()).getTranid();
                        String reqid1 = DOWN_LIST.get(getAdapterPosition()).getReqid();
                        String timestamp1 = convertTime(DOWN_LIST.get(getAdapterPosition()).getTimestamp());
                        String shareBody = "Name ( ID ) : " + username1 + "\nProvider ( Type ) : " + providername1 + " ( " + providertype1 + " ) \n" +
                                "Number : " + mn1 + "\nStatus : " + status1 + "\nAmount : " + amt1 + "\nAmount Charged : " + charged1 + "\n" +
                                "OP Txn ID : " + optrans1 + "\nTxn ID : " + transid1 + "\nReq ID : " + reqid1 + "\nTimestamp : " + timestamp1 + "\n";
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // The chooser lets the user pick the target app. If starting it fails, the
                        // inner catch shows a short centered toast.
                        CONTEXT.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
