/*
 * Shows payment requests as RecyclerView cards, filters them by text, and lets the user accept or
 * reject each one after a confirm dialog. The adapter is its own RequestListener, so every server
 * call it starts reports back to its onStatus. Accepting takes two calls in order: add posts the
 * balance change while prid holds the row's id, then a CRDR status makes onStatus call accept,
 * which sets that request's status to "1". Rejecting posts status "2" directly, and ACCEPT and
 * REJECT results are passed on to the DeleteListener. One non-cancelable progress dialog is shown
 * for each call and hidden when any status arrives.
 */
package com.dorrabex.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.DeleteListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.RequestsListBean;
import com.dorrabex.requestmanager.Add_ReverseBalanceRequest;
import com.dorrabex.requestmanager.UpdateAcceptStatusPaymentRequest;
import com.dorrabex.requestmanager.UpdateRejectStatusPaymentRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class RequestsAdapter extends RecyclerView.Adapter<RequestsAdapter.MyViewHolder> implements RequestListener {
    public static final String TAG = "RequestsAdapter";

    public final Context CONTEXT;
    /**
     * This is the caller's list itself, not a copy, so the clear and add calls in filter change
     * the caller's list too, and binding and counting always read its current contents.
     */
    public List<RequestsListBean> REQUEST_LIST;
    public LayoutInflater LAYOUT_INFLATER;

    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public Snackbar snackbar;

    // Session Manager Class
    public SessionManager session;
    public ProgressDialog pDialog;

    public int Size = 0;

    //DeleteListener
    public DeleteListener _deleteListener;
    public RequestListener _requestListener;
    /**
     * Snapshot of every request taken at construction; filter always searches this copy and
     * restores it on an empty query, so items added to the caller's list afterwards never appear
     * in filter results.
     */
    public List<RequestsListBean> arraylist;
    public List<RequestsListBean> loadlist;


    /**
     * Carries the id of the request being accepted from the confirm click to onStatus; until the
     * first accept it is null, and onStatus then sends "0" instead.
     */
    public String prid = null;

    public RequestsAdapter(Context context, List<RequestsListBean> requestsListBeans, DeleteListener deleteListener) {

        this.CONTEXT = context;
        this.REQUEST_LIST = requestsListBeans;
        // The adapter registers itself, so results of add, accept and reject all come back to its
        // own onStatus.
        this._requestListener = RequestsAdapter.this;
        this._deleteListener = deleteListener;

        session = new SessionManager(CONTEXT);
        // Progress dialog
        pDialog = new ProgressDialog(CONTEXT);
        // Not cancelable, so the wait dialog stays on screen until onStatus calls hideDialog.
        pDialog.setCancelable(false);

        // Create layout Inflater
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        arraylist = new ArrayList<RequestsListBean>();
        arraylist.addAll(REQUEST_LIST);
        loadlist = new ArrayList<RequestsListBean>();
        loadlist.addAll(REQUEST_LIST);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_request, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {


            // Rows are bound only while the list has items; each field gets a fixed English label
            // in front of its value.
            if (REQUEST_LIST.size() > 0 && REQUEST_LIST != null) {

                holder.username.setText("User Name : " + REQUEST_LIST.get(position).getUsername());
                holder.name.setText("Name : " + REQUEST_LIST.get(position).getName());
                holder.mode.setText("Payment Mode : " + REQUEST_LIST.get(position).getPaymentmode());
                holder.amt.setText("Amount : " + REQUEST_LIST.get(position).getAmt());
                holder.type.setText("Type : " + REQUEST_LIST.get(position).getType());
                holder.bank.setText("Bank : " + REQUEST_LIST.get(position).getBank());
                holder.accountnumber.setText("Account No. : " + REQUEST_LIST.get(position).getAccountnumber());


                try {

                    // The literal text "null" is shown as it is; other values are parsed with the
                    // pattern year-month-day, a literal T, then hours:minutes:seconds, and shown
                    // with weekday and month names in the device's default locale, since neither
                    // format is given a locale.
                    if (!REQUEST_LIST.get(position).getTimestamp().equals("null")) {
                        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date date = originalFormat.parse(REQUEST_LIST.get(position).getTimestamp());
                        DateFormat targetFormat = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                        holder.time.setText("Time : " + targetFormat.format(date));

                    } else {
                        holder.time.setText("Time : " + REQUEST_LIST.get(position).getTimestamp());
                    }

                } catch (Exception e) {
                    // A value that does not match the pattern lands here and is shown raw; a null
                    // timestamp also ends here through the equals call and is shown as "Time :
                    // null".
                    holder.time.setText("Time : " + REQUEST_LIST.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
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
        // The count follows REQUEST_LIST, so after filter it is the number of matches.
        return REQUEST_LIST.size();
    }

    /**
     * Lowercases the query in the default locale, empties REQUEST_LIST and refills it from the
     * arraylist snapshot. Each bean is tested by substring on amount, account number, type, bank,
     * username and then name, and the else-if chain adds it at most once even when several fields
     * match. For example, the query "50" keeps a request with amount "1500" and also one whose
     * account number contains "50".
     */
    @SuppressLint("NotifyDataSetChanged")
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());

            REQUEST_LIST.clear();

            // An empty query brings back every request from the snapshot.
            if (charText.length() == 0) {
                REQUEST_LIST.addAll(arraylist);
            } else {
                for (RequestsListBean requestsListBean : arraylist) {
                    if (requestsListBean.getAmt().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(requestsListBean);
                    } else if (requestsListBean.getAccountnumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(requestsListBean);
                    } else if (requestsListBean.getType().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(requestsListBean);
                    } else if (requestsListBean.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(requestsListBean);
                    } else if (requestsListBean.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(requestsListBean);
                    } else if (requestsListBean.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        REQUEST_LIST.add(requestsListBean);
                    }
                }
            }
            // A full refresh is used because any subset of rows may have been removed or brought
            // back.
            notifyDataSetChanged();
        } catch (final Exception e) {
            // A null query fails before the list is cleared and leaves it unchanged; a null field
            // on a bean fails mid-loop, leaving only the matches found so far and skipping the
            // refresh.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Not static, so its click handling can reach CONTEXT, REQUEST_LIST, prid and the request
     * methods of the enclosing adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView username, name, bank, accountnumber, amt, mode, type, time, accept, reject, status;

        public MyViewHolder(View itemView) {
            super(itemView);

            username = itemView.findViewById(R.id.username);
            name = itemView.findViewById(R.id.name);
            amt = itemView.findViewById(R.id.amt);
            mode = itemView.findViewById(R.id.mode);
            type = itemView.findViewById(R.id.type);
            time = itemView.findViewById(R.id.time);
            bank = itemView.findViewById(R.id.bank);
            accountnumber = itemView.findViewById(R.id.accountnumber);
            accept = itemView.findViewById(R.id.accept);
            reject = itemView.findViewById(R.id.reject);
            // Both buttons route to the one onClick below, which branches on the view id.
            itemView.findViewById(R.id.accept).setOnClickListener(this);
            itemView.findViewById(R.id.reject).setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.accept) {
                    // Each button opens a confirm dialog; No only dismisses it, while Yes
                    // dismisses it and then starts the request for the row.
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(CONTEXT.getResources().getString(R.string.are))
                            .setContentText(CONTEXT.getResources().getString(R.string.accept_my))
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
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // A row that has left the adapter is NO_POSITION, and
                                    // nothing is sent for it.
                                    int adapterPosition = getAdapterPosition();
                                    if (adapterPosition == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // The position is read when Yes is pressed, not when the
                                    // button was tapped. prid is stored here for onStatus, and add
                                    // sends the username as uid, the literal "Accept" as payment
                                    // info, and the row's type.
                                    prid = REQUEST_LIST.get(adapterPosition).getPrid();
                                    add(REQUEST_LIST.get(adapterPosition).getUsername(), REQUEST_LIST.get(adapterPosition).getAmt(), "Accept", REQUEST_LIST.get(adapterPosition).getPaymentmodeid(), REQUEST_LIST.get(adapterPosition).getType());

                                }
                            })
                            .show();
                } else if (id == R.id.reject) {

                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(CONTEXT.getResources().getString(R.string.are))
                            .setContentText(CONTEXT.getResources().getString(R.string.reject_my))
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
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // Rejecting sends status "2" straight away, with no balance
                                    // call before it.
                                    int adapterPosition = getAdapterPosition();
                                    if (adapterPosition != RecyclerView.NO_POSITION) {
                                        reject(REQUEST_LIST.get(adapterPosition).getPrid(), "2");
                                    }

                                }
                            })
                            .show();
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }


    /**
     * Posts the balance change to ADDBALANCE_URL with the session's API token and JSON format; its
     * result arrives at onStatus. When the network check fails, only a warning dialog appears: no
     * request is sent and no wait dialog is shown.
     */
    public final void add(String uid, String amt, String type, String paymentmodeid, String paymenttype) {


        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.UID, uid);
                params.put(AppConfig.AMT, amt);
                params.put(AppConfig.PAYMENTMODEID, paymentmodeid);
                params.put(AppConfig.PAYMENTINFO, type);
                params.put(AppConfig.TYPE, paymenttype);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                Add_ReverseBalanceRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.ADDBALANCE_URL, params);

            } else {
                //Internet Connection not available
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

    /**
     * Called from onStatus after the balance call, with status "1"; it uses the same URL and
     * parameters as reject and differs only in the request class and the status value.
     */
    public final void accept(String prid, String type) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.PRID, prid);
                params.put(AppConfig.STATUS, type);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                UpdateAcceptStatusPaymentRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.UPDATEPAYMENTREQUESTSTATUS_URL, params);

            } else {
                //Internet Connection not available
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

    /**
     * Sends the status change for one request; the confirm dialog passes "2" as the status. Its
     * result also arrives at onStatus.
     */
    public final void reject(String prid, String type) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.PRID, prid);
                params.put(AppConfig.STATUS, type);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                UpdateRejectStatusPaymentRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.UPDATEPAYMENTREQUESTSTATUS_URL, params);

            } else {
                //Internet Connection not available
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


    /**
     * Handles the result of every call this adapter starts, branching on the status string and
     * showing the server's message.
     */
    @Override
    public void onStatus(String status, String message) {

        try {
            // The wait dialog is hidden first, so the accept call that CRDR starts can show it
            // again.
            hideDialog();

            // The balance call is done, so the request's status update follows, using prid or "0"
            // when none was set; the success dialog then opens alongside the new wait dialog.
            if (status.equals("CRDR")) {
                if (prid != null) {
                    accept(prid, "1");
                } else {
                    accept("0", "1");
                }

                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.success))
                        .setContentText(message)
                        .show();
            } else if (status.equals("ACCEPT")) {
                // Only the DeleteListener is told, with three null arguments; the success dialog
                // for an accept was already shown at CRDR.
                if (_deleteListener != null) {
                    _deleteListener.onDelete(null, null, null);
                }

            } else if (status.equals("REJECT")) {
                // A rejected request tells the DeleteListener and shows a success dialog with the
                // server's message.
                if (_deleteListener != null) {
                    _deleteListener.onDelete(null, null, null);
                }

                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.success))
                        .setContentText(message)
                        .show();
            } else if (status.equals("FAILED")) {
                // FAILED, ERROR and any other status all show the same warning dialog with the
                // server's message.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


    /**
     * Shows the dialog only if it is not already up, so a chained call does not show it twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
