/*
 * Binds account statement rows (credit, debit, balance, summary and time) into a RecyclerView and
 * fetches more rows as the user scrolls to the end. Binding the last row of an unfiltered list
 * calls loadAccount, which sends the number of loaded rows as the offset, together with the date
 * range given at construction. MyPaymentHistoryListRequest reports back to onStatus on this
 * adapter, which appends the page from Constant.PAYMENT to both the shown list and the full list.
 * The shared AppConfig.SHOW_DIALOG flag gates paging and is turned off by a short page or an ELSE
 * status. filter narrows the shown list by substring match on the three money fields.
 */
package com.dorrabex.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.PaymentBean;
import com.dorrabex.requestmanager.MyPaymentHistoryListRequest;
import com.dorrabex.utils.Constant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The adapter is its own RequestListener, so replies to its page requests come back to onStatus
 * here.
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.MyViewHolder> implements RequestListener {

    public static final String TAG = "AccountAdapter";
    public final Context CONTEXT;
    /**
     * ACCOUNT_LIST is the caller's list, kept by reference, and is what the view shows. filter and
     * paging change it in place, so the caller's list changes too.
     */
    public List<PaymentBean> ACCOUNT_LIST;
    public List<PaymentBean> arraylist;
    public List<PaymentBean> loadlist;
    public SessionManager session;
    public ProgressDialog pDialog;
    public LayoutInflater LAYOUT_INFLATER;
    public String REP_SWAP;
    public RequestListener _requestListener;
    public String _dt1;
    public String _dt2;

    /**
     * date_1 and date_2 are sent unchanged as DATE1 and DATE2 on every page request. rep_swap
     * selects the endpoint in loadAccount, and a null rep_swap makes that call throw into its
     * catch, so no page is loaded.
     */
    public AccountAdapter(Context context, List<PaymentBean> account, String date_1, String date_2, String rep_swap) {
        CONTEXT = context;
        this.ACCOUNT_LIST = account;
        _requestListener = this;
        _dt1 = date_1;
        _dt2 = date_2;
        REP_SWAP = rep_swap;

        this.session = new SessionManager(context);
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // arraylist holds every row loaded so far, starting with the rows passed in at
        // construction, and is what filter searches. Rows appended later by paging are added to it.
        this.arraylist = new ArrayList<PaymentBean>();
        arraylist.addAll(ACCOUNT_LIST);
        this.loadlist = new ArrayList<PaymentBean>();
        loadlist.addAll(ACCOUNT_LIST);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_account, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            if (ACCOUNT_LIST.size() > 0 && ACCOUNT_LIST != null) {
                // Each amount string is parsed as a double and printed back, so "100" shows as
                // "100.0". A value that does not parse throws to the outer catch, which skips the
                // rest of this row's binding and the paging check below.
                holder.cr.setText(Double.valueOf(ACCOUNT_LIST.get(position).getCredit()).toString());
                holder.dr.setText(Double.valueOf(ACCOUNT_LIST.get(position).getDebit()).toString());
                holder.bal.setText(Double.valueOf(ACCOUNT_LIST.get(position).getBalance()).toString());
                holder.info.setText(ACCOUNT_LIST.get(position).getSummary());
                try {

                    // The literal text "null" is shown as it is. Any other value is reformatted to
                    // 12-hour time with the date part unchanged; for example, a time part of
                    // 14:05:00 becomes 02:05:PM in an English locale. A value that fails to parse
                    // falls to the catch and is shown raw.
                    if (!ACCOUNT_LIST.get(position).getTimestamp().equals("null")) {
                        SimpleDateFormat src = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date date = src.parse(ACCOUNT_LIST.get(position).getTimestamp());
                        DateFormat f1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:aa");
                        holder.time.setText(f1.format(date));
                    } else {
                        holder.time.setText(ACCOUNT_LIST.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    holder.time.setText(ACCOUNT_LIST.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);

                    e.printStackTrace();
                }
            }
            // Reaching the last row loads the next page, but only while no filter narrows the list
            if (position == getItemCount() - 1 && getItemCount() == arraylist.size()) {
                // The number of rows loaded so far is used as the server offset. For example, with
                // 50 rows loaded the next request starts at offset 50.
                String offset = Integer.toString(arraylist.size());
                // Paging needs the shared flag to still be on and at least 50 rows already shown,
                // so a first page under 50 rows never asks for more.
                if (AppConfig.SHOW_DIALOG) {
                    if (getItemCount() >= 50) {
                        loadAccount(offset, AppConfig.ROWS_NO, _dt1, _dt2);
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
        // Counts the shown list, which may be a filtered subset of arraylist.
        return ACCOUNT_LIST.size();
    }

    /**
     * Rebuilds the shown list from arraylist. Empty text restores every loaded row; otherwise a
     * row is kept when its credit, debit or balance contains the text, ignoring case, so "50"
     * keeps a row whose credit is "1500". The else-if chain adds a row at most once even when
     * several fields match. While a filter hides rows, getItemCount differs from arraylist.size,
     * so reaching the end does not page.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            ACCOUNT_LIST.clear();
            if (charText.length() == 0) {
                ACCOUNT_LIST.addAll(arraylist);
            } else {
                for (PaymentBean account : arraylist) {
                    if (account.getCredit().toLowerCase(Locale.getDefault()).contains(charText)) {
                        ACCOUNT_LIST.add(account);
                    } else if (account.getDebit().toLowerCase(Locale.getDefault()).contains(charText)) {
                        ACCOUNT_LIST.add(account);
                    } else if (account.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        ACCOUNT_LIST.add(account);
                    }

                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);

            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView cr, dr, bal, info, time;

        public MyViewHolder(View view) {
            super(view);
            cr = view.findViewById(R.id.cr);
            dr = view.findViewById(R.id.dr);
            bal = view.findViewById(R.id.bal);
            info = view.findViewById(R.id.info);
            time = view.findViewById(R.id.time);
        }
    }

    /**
     * Shows the dialog at the bottom of the screen, then builds the page query from the API token,
     * date range, offset and page size. When REP_SWAP equals "dmr" the query goes to
     * MYSTATEMENTNEW_DMR_LIST_URL; any other value goes to MYSTATEMENTNEW_LIST_URL. When offline,
     * nothing is sent and SHOW_DIALOG stays on, so a later bind of the last row tries again.
     */
    private void loadAccount(String offset, String rows, String date1, String date2) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                if (REP_SWAP.equals("dmr")) {
                    MyPaymentHistoryListRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.MYSTATEMENTNEW_DMR_LIST_URL, params);
                } else {
                    MyPaymentHistoryListRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.MYSTATEMENTNEW_LIST_URL, params);
                }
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
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            if (status.equals("PAYMENT")) {
                // Every page is appended. A page smaller than HISTORY_SIZE_COMPARE is the last
                // one, so SHOW_DIALOG is turned off.
                ACCOUNT_LIST.addAll(Constant.PAYMENT);
                arraylist.addAll(Constant.PAYMENT);
                AppConfig.SHOW_DIALOG = Constant.PAYMENT.size() >= AppConfig.HISTORY_SIZE_COMPARE;
                notifyDataSetChanged();
            } else if (status.equals("ELSE")) {
                AppConfig.SHOW_DIALOG = false;
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(message)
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

    private void showDialog() {
        // Checks isShowing first, so calling this while the paging dialog is already up does
        // nothing.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Checks isShowing first, so calling this when the dialog is already hidden has no effect.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
