/*
 * Shows a list of transaction history rows as cards. For each row the user can print a receipt,
 * share a text summary, open a PDF invoice or raise a complaint. The list passed in is the
 * displayed list itself, and the adapter also keeps its own unfiltered copy; filter rebuilds the
 * displayed list from that copy. When the last row of an unfiltered list is bound, loadHistory
 * asks for the next page. The reply comes back through onStatus, which appends the page to both
 * lists and sets the shared AppConfig.SHOW_DIALOG flag that allows or stops further paging. A
 * complaint goes from a confirmation alert to a reason dialog and then to onComplaint, and
 * onStatus shows the result and notifies the HistoryListener.
 */
package com.dorrabex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import com.dorrabex.model.HistoryBean;
import com.dorrabex.paper.ReceiptActivity;
import com.dorrabex.requestmanager.ComplaintRequest;
import com.dorrabex.requestmanager.HistoryReportsRequest;
import com.dorrabex.utilities.DateTimeHelper;
import com.dorrabex.utils.Constant;
import com.dorrabex.utils.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The adapter is its own RequestListener. Paging and complaint replies both arrive in onStatus and
 * are told apart by the FROM tag.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> implements RequestListener{

    /**
     * Used for resources, dialogs and starting activities. The print action casts it to Activity,
     * so that action works only when an Activity is passed in.
     */
    public final Context CONTEXT;
    /**
     * This is the list object given to the constructor, not a copy. The clear in filter and the
     * addAll in onStatus therefore change the caller's list as well. getItemCount reads its size.
     */
    public List<HistoryBean> HISTORY_LIST;
    /**
     * Receives an empty HistoryBean after a complaint succeeds. It may be null, and onStatus
     * checks for that.
     */
    public HistoryListener _historyListener;
    // Exceptions
    public static final String TAG = "HistoryAdapter";
    // Progress dialog
    public ProgressDialog pDialog;
    public LayoutInflater LAYOUT_INFLATER;
    /**
     * Set to this in the constructor and handed to both request classes, so their replies reach
     * onStatus below.
     */
    public RequestListener _requestListener;
    // Session Manager Class
    public SessionManager session;
    public int Size = 0;
    /**
     * Unfiltered copy taken at construction, which paging extends. filter() always rebuilds from
     * this copy, so the search text is matched against every loaded row.
     */
    public List<HistoryBean> arraylist;
    public List<HistoryBean> loadlist;
    public Snackbar snackbar;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    /**
     * These are the date range, number and status query values from the constructor, sent again
     * unchanged with every page request. loadHistory maps "ALL" only on its own parameter, so
     * _status keeps "ALL".
     */
    public String _d1,_d2,_mn,_status;

    /**
     * Holds the views of one history card and handles taps on its four action controls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mn, amt, status_first, deduction, balance, provider,
                time, txnid, summary, rs;
        public ImageView provider_icon, print;
        public ProgressBar loading;
        public CardView request_refund_card;
        public TextView request_refund;
        public LinearLayout deductionview,balanceview;

        /**
         * Looks the views up once per holder so that binding does not search the view tree again.
         * The holder listens on request_refund, pdf, print and share, and onClick tells them apart
         * by id.
         */
        public MyViewHolder(View view) {
            super(view);
            rs = view.findViewById(R.id.rs);
            amt =  view.findViewById(R.id.amt);
            loading =  view.findViewById(R.id.loading);
            status_first = view.findViewById(R.id.status_first);
            provider_icon = view.findViewById(R.id.provider_icon);
            deductionview = view.findViewById(R.id.deductionview);
            deduction =  view.findViewById(R.id.deduction);
            balanceview = view.findViewById(R.id.balanceview);
            balance = view.findViewById(R.id.balance);
            txnid =  view.findViewById(R.id.txnid);
            provider =  view.findViewById(R.id.provider);
            mn =  view.findViewById(R.id.mn);
            time =  view.findViewById(R.id.time);
            summary = view.findViewById(R.id.summary);
            request_refund_card = view.findViewById(R.id.request_refund_card);
            request_refund =  view.findViewById(R.id.request_refund);
            request_refund_card = view.findViewById(R.id.request_refund_card);
            print = view.findViewById(R.id.print);
            view.findViewById(R.id.request_refund).setOnClickListener(this);
            view.findViewById(R.id.pdf).setOnClickListener(this);
            view.findViewById(R.id.print).setOnClickListener(this);
            view.findViewById(R.id.share).setOnClickListener(this);
        }

        /**
         * Reads the row from HISTORY_LIST at tap time, so it reflects any filtering done since
         * binding. Any exception that escapes the inner handlers is logged to Crashlytics, for
         * example get(-1) when the holder no longer has a position.
         */
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.request_refund:
                        // A refund request needs the row's isrefundprocessed text to be exactly
                        // "Complain" and a non-empty transaction id. Otherwise one of the two
                        // warning alerts below explains why nothing happens.
                        String req = HISTORY_LIST.get(getAdapterPosition()).getTranid();
                        String isrefundprocessed = HISTORY_LIST.get(getAdapterPosition()).getIsrefundprocessed();
                        String summary = HISTORY_LIST.get(getAdapterPosition()).getSummary();
                        // The comparison is case-sensitive, so "complain" falls through to the
                        // sorry alert.
                        if (isrefundprocessed.equals("Complain")) {
                            if (req != null && req.length() > 0) {
                                // Confirmation step: only the Yes button leads on to the reason
                                // dialog. No just closes the alert.
                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(CONTEXT.getResources().getString(R.string.are))
                                        .setContentText(
                                                CONTEXT.getResources().getString(R.string.refund))
                                        .setCancelText(CONTEXT.getResources().getString(R.string.no))
                                        .setConfirmText(CONTEXT.getResources().getString(R.string.yes))
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                // The confirmation closes before OffersDialog opens.
                                                // The summary and id passed on were captured when
                                                // the button was tapped, not re-read from the list.
                                                sweetAlertDialog.dismissWithAnimation();
                                                OffersDialog(summary, req);
                                            }
                                        })
                                        .show();
                            } else {
                                // The row is marked for complaint but has no transaction id to
                                // send as REQID.
                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                        .setContentText(CONTEXT.getResources().getString(R.string.req_not))
                                        .show();
                            }
                        } else {
                            // The refund state is anything other than "Complain", for example a
                            // request already raised.
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(CONTEXT.getResources().getString(R.string.sorry))
                                    .show();
                        }
                        break;
                    case R.id.print:
                        try {
                            // This icon URL uses the same formula as onBindViewHolder, so the
                            // receipt shows the same operator icon as the card.
                            String ICON = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(getAbsoluteAdapterPosition()).getOpname() + AppConfig.ICON_FORMAT;
                            // A timestamp that cannot be parsed throws here, and the local catch
                            // shows the retry toast instead of opening the receipt.
                            Date date = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(getAbsoluteAdapterPosition()).getTimestamp());
                            String Providertype = HISTORY_LIST.get(getAbsoluteAdapterPosition()).getProvidertype();
                            // The session builds the receipt text from the row fields, the icon
                            // URL and the formatted time. ReceiptActivity receives it as the
                            // FORMAT extra.
                            String format = session.getRecepit(Providertype, HISTORY_LIST.get(getAbsoluteAdapterPosition()).getMn(), HISTORY_LIST.get(getAbsoluteAdapterPosition()).getAmt(), HISTORY_LIST.get(getAbsoluteAdapterPosition()).getOpname(), ICON, HISTORY_LIST.get(getAbsoluteAdapterPosition()).getStatus(), HISTORY_LIST.get(getAbsoluteAdapterPosition()).getTranid(), HISTORY_LIST.get(getAbsoluteAdapterPosition()).getOptranid(), HISTORY_LIST.get(getAbsoluteAdapterPosition()).getSummary(), DateTimeHelper.toPostDateTime(date));
                            Intent intent = new Intent(CONTEXT, ReceiptActivity.class);
                            // Banking rows get receipt TYPE "2" and every other provider type gets
                            // "0". A null provider type throws and is handled by the local catch.
                            if (Providertype.equals("Banking")) {
                                intent.putExtra(AppConfig.TYPE, "2");
                            } else {
                                intent.putExtra(AppConfig.TYPE, "0");
                            }
                            // If CONTEXT is not an Activity, the casts below throw
                            // ClassCastException and the user sees the toast. The slide animation
                            // is applied right after the start.
                            intent.putExtra(AppConfig.FORMAT, format);
                            ((Activity) CONTEXT).startActivity(intent);
                            ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.share:
                        try {
                            // The shared text is built from the user's names held in the session
                            // plus the row's time, summary, deduction, balance, status and
                            // transaction id.
                            String first = session.getUSER_FIRST();
                            String last = session.getUSER_LAST();
                            String name = session.getUSER_NAME();
                            // convertTime returns the raw timestamp when it does not match the
                            // expected pattern, so sharing still works with odd timestamps.
                            String shareBody = "Name : " + first + " " + last + "\n" + "User ID : " + name + "\n" + "Date Time : " + convertTime(HISTORY_LIST.get(getAdapterPosition()).getTimestamp()) + "\n" + "Summary : " + HISTORY_LIST.get(getAdapterPosition()).getSummary() + "\n" + "Deduction Amount : " + AppConfig.RUPEE_SIGN + HISTORY_LIST.get(getAdapterPosition()).getDeduction() + "\n" + "Balance : " + AppConfig.RUPEE_SIGN + HISTORY_LIST.get(getAdapterPosition()).getBalance() + "\n" + "Transaction Status : " + HISTORY_LIST.get(getAdapterPosition()).getStatus() + "\n" + "Transaction ID : " + HISTORY_LIST.get(getAdapterPosition()).getTranid() + "\n";
                            // A plain-text ACTION_SEND goes through a chooser, so the user picks
                            // the target app each time.
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            CONTEXT.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The failure toast is centred so it is not hidden behind the bottom
                            // of the list.
                            Toast toast = Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        break;
                    case R.id.pdf:
                        try {
                            // The invoice address is PRINT_INVOICE_URL followed by the transaction
                            // id and TYPE_PDF. If no app can view it, startActivity throws, and
                            // the exception is only printed.
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(AppConfig.PRINT_INVOICE_URL + HISTORY_LIST.get(getAdapterPosition()).getTranid() + AppConfig.TYPE_PDF));
                            CONTEXT.startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                // Firebase Crash Report
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the query values that page requests replay and makes this adapter the request
     * listener. It also creates one non-cancelable progress dialog, which loadHistory and
     * onComplaint both use.
     */
    public HistoryAdapter(Context context, List<HistoryBean> items, HistoryListener historyListener, String DATE_FROM, String DATE_TO, String MN, String STATUS) {
        this.CONTEXT = context;
        this.HISTORY_LIST = items;
        this._historyListener = historyListener;
        this._requestListener = this;
        this._d1 = DATE_FROM;
        this._d2 = DATE_TO;
        this._mn = MN;
        this._status = STATUS;
        // One SessionManager serves the API token, icon path, user names and receipt formatting
        // for every row.
        session = new SessionManager(CONTEXT);
        this.pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        LAYOUT_INFLATER = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This must be a separate list. filter clears HISTORY_LIST, so if both names pointed to
        // one list the source rows would be lost too.
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(HISTORY_LIST);
        this.loadlist = new ArrayList<>();
        this.loadlist.addAll(HISTORY_LIST);
    }

    /**
     * Inflates with attachToRoot false, because the RecyclerView attaches item views itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_history, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Picks a branch by exact match of the status against the AppConfig status texts. Each branch
     * sets the visibility of every view it toggles, because holders are reused and would otherwise
     * keep the previous row's state. Only SUCCESS and RECHARGECOM show the deduction. Only
     * SUCCESS, PENDING and RECHARGECOM show the refund button. Only PENDING shows the spinner.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            if (HISTORY_LIST.size() > 0) {
                if (HISTORY_LIST != null) {
                    // SUCCESS rows: no spinner, and the print action, deduction and refund button
                    // are shown, with the success colour.
                    if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.SUCCESS_TEXT)) {
                        holder.loading.setVisibility(View.GONE);
                        holder.print.setVisibility(View.VISIBLE);
                        // The amount shows only when it is non-empty and not exactly "0";
                        // otherwise rs and amt become INVISIBLE, so the layout keeps its space.
                        // Double.valueOf normalises the text, so "100" displays as "100.0", and
                        // "0.00" is not "0" and displays as "0.0".
                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            // A non-numeric amount throws NumberFormatException here. The outer
                            // catch records it, and the remaining steps for this row are skipped.
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        holder.deductionview.setVisibility(View.VISIBLE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        // The deduction is prefixed with the rupee sign string resource and a
                        // space.
                        holder.deduction.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getDeduction());
                        // An empty balance hides only the balance text; balanceview itself stays
                        // visible.
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }

                        // The operator transaction id line appears only when the operator supplied
                        // an id.
                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + HISTORY_LIST.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }
                        // The icon address joins the image base URL, the session's icon path, the
                        // operator name and ICON_FORMAT. ImageUtil loads it into the card.
                        String iconUrl = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, iconUrl, null);
                        try {
                            // A timestamp equal to the AppConfig.NULL text is shown as it is. Any
                            // other value is parsed and reformatted. If parsing fails, the raw
                            // text is shown and the exception is recorded without stopping the
                            // rest of the bind.
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));
                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            // Firebase Crash Report
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                        // The button text is the row's isrefundprocessed value itself, the same
                        // value onClick compares with "Complain".
                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        holder.request_refund_card.setVisibility(View.VISIBLE);
                        holder.request_refund.setVisibility(View.VISIBLE);
                    } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.PENDING_TEXT)) {
                        holder.loading.setVisibility(View.VISIBLE);
                        holder.print.setVisibility(View.VISIBLE);
                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.PENDING));
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }

                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + HISTORY_LIST.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }
                        String iconUrl = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, iconUrl, null);
                        try {
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));

                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        holder.request_refund_card.setVisibility(View.VISIBLE);
                        holder.request_refund.setVisibility(View.VISIBLE);
                    } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.FAILED_TEXT)) {
                        holder.loading.setVisibility(View.GONE);
                        holder.print.setVisibility(View.VISIBLE);
                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.FAILED));
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }

                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + HISTORY_LIST.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }
                        String iconUrl = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, iconUrl, null);
                        try {
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));

                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        holder.request_refund_card.setVisibility(View.GONE);
                        holder.request_refund.setVisibility(View.GONE);
                    } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.REFUND_TEXT)) {
                        holder.loading.setVisibility(View.GONE);
                        holder.print.setVisibility(View.VISIBLE);
                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.REFUND));
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }
                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + HISTORY_LIST.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }
                        String iconUrl = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, iconUrl, null);
                        try {
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));

                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        holder.request_refund_card.setVisibility(View.GONE);
                        holder.request_refund.setVisibility(View.GONE);
                    } else if (HISTORY_LIST.get(position).getStatus().equals(AppConfig.RECHARGECOM_TEXT)) {
                        holder.loading.setVisibility(View.GONE);
                        holder.print.setVisibility(View.GONE);
                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }
                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        holder.deductionview.setVisibility(View.VISIBLE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        holder.deduction.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getDeduction());
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }

                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID : " + HISTORY_LIST.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }
                        String iconUrl = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, iconUrl, null);
                        try {
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));

                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        holder.request_refund_card.setVisibility(View.VISIBLE);
                        holder.request_refund.setVisibility(View.VISIBLE);
                    } else {
                        holder.loading.setVisibility(View.GONE);
                        holder.print.setVisibility(View.GONE);

                        if (HISTORY_LIST.get(position).getAmt().length() > 0 && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0") && !HISTORY_LIST.get(position).getAmt().equals("") && !HISTORY_LIST.get(position).getAmt().equals("0")) {
                            holder.rs.setVisibility(View.VISIBLE);
                            holder.amt.setVisibility(View.VISIBLE);
                            holder.amt.setTextColor(Color.BLACK);
                            holder.amt.setText(Double.valueOf(HISTORY_LIST.get(position).getAmt()).toString());
                        } else {
                            holder.rs.setVisibility(View.INVISIBLE);
                            holder.amt.setVisibility(View.INVISIBLE);
                        }

                        holder.mn.setText(HISTORY_LIST.get(position).getMn());
                        holder.status_first.setText(HISTORY_LIST.get(position).getStatus());
                        holder.status_first.setTextColor(Color.BLACK);
                        holder.provider.setText(HISTORY_LIST.get(position).getOpname());
                        holder.deductionview.setVisibility(View.GONE);
                        holder.balanceview.setVisibility(View.VISIBLE);
                        if (HISTORY_LIST.get(position).getBalance().length() > 0) {
                            holder.balance.setVisibility(View.VISIBLE);
                            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + HISTORY_LIST.get(position).getBalance());
                        } else {
                            holder.balance.setVisibility(View.GONE);
                        }

                        if (HISTORY_LIST.get(position).getOptranid().length() > 0) {
                            holder.txnid.setVisibility(View.VISIBLE);
                            holder.txnid.setText("OP. ID :" + HISTORY_LIST.get(position).getOptranid());
                        } else {
                            holder.txnid.setVisibility(View.GONE);
                        }
                        String iconUrl = AppConfig.IMG_URL + session.getIconPath() + HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
                        ImageUtil.displayImage(holder.provider_icon, iconUrl, null);
                        try {
                            if (!HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
                                Date date = DateTimeHelper.parseDateFormat(HISTORY_LIST.get(position).getTimestamp());
                                holder.time.setText(DateTimeHelper.toPostDateTime(date));

                            } else {
                                holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.time.setText(HISTORY_LIST.get(position).getTimestamp());
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        holder.summary.setText(HISTORY_LIST.get(position).getSummary());
                        holder.request_refund.setText(HISTORY_LIST.get(position).getIsrefundprocessed());
                        holder.request_refund_card.setVisibility(View.GONE);
                        holder.request_refund.setVisibility(View.GONE);
                    }
                }
            }
            // Paging trigger: while no filter narrows the list, binding the last row asks the
            // server for the next page, using the loaded row count as the offset. For example,
            // with 50 rows bound, offset "50" requests rows starting after the first fifty.
            if (position == getItemCount() - 1 && getItemCount() == arraylist.size()) {
                // The offset counts all loaded rows, not only the rows currently shown.
                String _offset = Integer.toString(arraylist.size());
                // SHOW_DIALOG is a static flag in AppConfig. onStatus turns it on after a full
                // page and off on "ELSE", and while it is off no further page is requested.
                if (AppConfig.SHOW_DIALOG) {
                    // Fewer than 50 loaded rows never trigger a request. For example, a list of 30
                    // rows stops paging even with the flag on.
                    if (getItemCount() >= 50) {
                        loadHistory(_offset, AppConfig.ROWS_NO, _d1, _d2, _mn, _status);
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            // Function for Firebase Crash Report
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Counts the displayed rows, so filtering changes both the list length and the "not filtered"
     * test in the paging check.
     */
    @Override
    public int getItemCount() {
        return HISTORY_LIST.size();
    }

    // Filter
    public void filter(String charText) {
        // Lower-cases the query with the default locale. It keeps rows whose balance, status,
        // deduction or transaction id, lower-cased the same way, contains the query. For example,
        // "fail" keeps a row whose status is "FAILED". The else-if chain adds each row at most
        // once, even when several fields match.
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // The clear happens in place on the caller's list, so the owner of that list sees the
            // filtered contents as well.
            HISTORY_LIST.clear();
            // An empty query restores every loaded row in its original order.
            if (charText.length() == 0) {
                HISTORY_LIST.addAll(arraylist);
            } else {
                for (HistoryBean bean : arraylist) {
                    if (bean.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        HISTORY_LIST.add(bean);
                    } else if (bean.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        HISTORY_LIST.add(bean);
                    } else if (bean.getDeduction().toLowerCase(Locale.getDefault()).contains(charText)) {
                        HISTORY_LIST.add(bean);
                    } else if (bean.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        HISTORY_LIST.add(bean);
                    }
                }
            }
            // A full refresh is used because any number of rows may have been added or removed.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            // Function for Firebase Crash Report
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of history with the saved query values. Nothing is sent without a network
     * connection; the user sees a warning alert instead.
     */
    private void loadHistory(String offset, String count, String date1, String date2, String mni, String status) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                // The progress dialog is placed at the bottom of the window, so the rows already
                // shown stay visible above it while the next page loads.
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();
                // "ALL" is sent as an empty status. Only the local parameter changes, so the field
                // value stays "ALL" for later pages.
                if (status.equals("ALL")) {
                    status = "";
                }
                // The offset and rows entries define the page window. The other entries repeat the
                // original query, with the API token from the session and JSON as the format.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, count);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.MN, mni);
                params.put(AppConfig.STATUS, status);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply comes back through _requestListener, which is this adapter. onStatus
                // hides the progress dialog there.
                HistoryReportsRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.HISTORY_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            // Function for Firebase Crash Report
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a complaint for one transaction id with the user's reason. The network check and the
     * progress dialog work as in loadHistory.
     */
    private void onComplaint(String reqid, String reason) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.REQID, reqid);
                params.put(AppConfig.REASON, reason);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // onStatus handles the reply, showing the success or error alert and notifying the
                // history listener on success.
                ComplaintRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.COMPLAINT_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            // Function for Firebase Crash Report
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog before looking at the tag, so it closes for every outcome, unknown
     * tags included.
     */
    @Override
    public void onStatus(String FROM, String msg) {
        try {
            hideDialog();
            if (FROM.equals("HISTORY")) {
                // Only a page holding at least HISTORY_SIZE_COMPARE rows is appended. A smaller
                // reply leaves both lists and the paging flag unchanged.
                if (Constant.HISTORY.size() >= AppConfig.HISTORY_SIZE_COMPARE) {
                    // Appended rows go into HISTORY_LIST and into arraylist. A later filter call
                    // rebuilds from arraylist, so rows loaded by paging stay searchable.
                    HISTORY_LIST.addAll(Constant.HISTORY);
                    arraylist.addAll(Constant.HISTORY);
                    // Re-enables paging. Binding the new last row then asks for the following
                    // page; for example, 50 loaded rows plus 50 appended give offset "100" next
                    // time.
                    AppConfig.SHOW_DIALOG = true;
                    notifyDataSetChanged();
                }
            } else if (FROM.equals("ELSE")) {
                // "ELSE" switches the static flag off, so binding the last row sends no more
                // requests until a later HISTORY reply turns it back on.
                AppConfig.SHOW_DIALOG = false;
            } else if (FROM.equals("COMP")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.success))
                        .setContentText(msg).show();
                // The listener gets a new, empty HistoryBean rather than the complained row.
                if (_historyListener != null) {
                    _historyListener.onHistory(new HistoryBean());
                }
            } else if (FROM.equals("ERROR")) {
                // An "ERROR" reply shows the server's own message.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(msg).show();
            } else {
                // Any other tag shows the generic server error string and ignores msg.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            // Function for Firebase Crash Report
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Skips show() when the dialog is already up, so a second request while one is pending does
     * not show it twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Only dismisses a dialog that is showing, because onStatus calls this for every reply.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Converts the pattern yyyy-MM-dd'T'HH:mm:ss to dd-MM-yyyy hh:mm aa. For example, a time of
     * 14:05:00 becomes 02:05 followed by the default locale's PM marker. Any parse failure, null
     * included, returns the input unchanged.
     */
    private String convertTime(String time) {
        String result = time;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = format.parse(time);
            SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            result = format1.format(date);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            // Function for Firebase Crash Report
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows the complain layout with the row summary and a reason field. The dialog is not
     * cancelable, so only Cancel or a valid Submit closes it. The transparent window background
     * lets the layout's own shape show.
     */
    private void OffersDialog(String summary, String reqid) {

        try {
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.complain);
            // These ids must exist in the complain layout. If one is missing, the setter below
            // throws and the outer catch records it, and no dialog appears.
            TextView txtMsg = (TextView) dialog.findViewById(R.id.summary);
            txtMsg.setText(summary);
            final EditText reason = (EditText) dialog.findViewById(R.id.input_reason);
            Button dialogButtonCancel = (Button) dialog.findViewById(R.id.cancel);
            dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button dialogButton = (Button) dialog.findViewById(R.id.btn_submit);
            // if a reason is entered, close the dialog and send the complaint
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reason is trimmed before the check, so "   " counts as empty. A toast is
                    // shown and the dialog stays open.
                    if (reason.getText().toString().trim().length() < 1) {
                        Toast.makeText(CONTEXT, CONTEXT.getString(R.string.err_msg_reason), Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        // The dialog closes before the request. The trimmed reason and the
                        // transaction id are passed to onComplaint.
                        onComplaint(reqid, reason.getText().toString().trim());
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            // Firebase Crash Report
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
