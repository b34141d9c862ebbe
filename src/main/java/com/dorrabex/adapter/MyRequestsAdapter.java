/*
 * Shows the user's own payment requests in a RecyclerView and lets them delete one after
 * confirming. Each row shows amount, payment mode, type, status, a reformatted timestamp and
 * payment info from the bean at its position in the caller's list, which is held by reference as
 * MYREQUEST_LIST. Tapping delete opens a yes/no dialog, and yes calls delete with that row's prid.
 * delete shows a blocking progress dialog and sends the request with this adapter as its listener.
 * The reply comes back in onStatus, which hides the dialog, shows the server message, and on
 * SUCCESS tells the DeleteListener so the owner can reload.
 */
package com.dorrabex.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.DeleteListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.MyRequestsListBean;
import com.dorrabex.requestmanager.DeleteMyReqRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MyRequestsAdapter extends RecyclerView.Adapter<MyRequestsAdapter.MyViewHolder> implements RequestListener {

    public static final String TAG = MyRequestsAdapter.class.getSimpleName();
    public final Context CONTEXT;
    public List<MyRequestsListBean> MYREQUEST_LIST, arraylist, loadlist;
    public int Size = 0;
    public Toolbar toolbar;
    public Snackbar snackbar;
    public CoordinatorLayout coordinatorLayout;
    public RequestListener _requestListener;
    public DeleteListener _deleteListener;
    public SessionManager session;
    public ProgressDialog pDialog;
    public LayoutInflater LAYOUT_INFLATER;

    /**
     * The list is kept by reference, so later changes by the caller show up here once the adapter
     * is notified; arraylist and loadlist are copies taken at this moment and do not follow those
     * changes. The adapter registers itself as _requestListener, so delete replies land in its own
     * onStatus.
     */
    public MyRequestsAdapter(Context cont, List<MyRequestsListBean> myRequestsListBeans, DeleteListener deleteListener) {
        this.CONTEXT = cont;
        this.MYREQUEST_LIST = myRequestsListBeans;
        _requestListener = this;
        _deleteListener = deleteListener;

        session = new SessionManager(CONTEXT);
        // Built once and made non-cancelable, so the back button cannot close it while a delete is
        // in flight; hideDialog in onStatus is what removes it.
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        arraylist = new ArrayList<MyRequestsListBean>();
        arraylist.addAll(MYREQUEST_LIST);

        loadlist = new ArrayList<MyRequestsListBean>();
        loadlist.addAll(MYREQUEST_LIST);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the list itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_myreq, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder,
                                 final int position) {


        try {

            if (MYREQUEST_LIST.size() > 0) {
                if (MYREQUEST_LIST != null) {
                    holder.amt.setText("Amount : " + MYREQUEST_LIST.get(position).getAmt());
                    holder.mode.setText("Payment Mode : " + MYREQUEST_LIST.get(position).getPaymentmode());
                    holder.type.setText("Type : " + MYREQUEST_LIST.get(position).getType());
                    holder.status.setText("Status : " + MYREQUEST_LIST.get(position).getStatus());

                    try {

                        // The literal text "null" is shown as is rather than parsed. A real null
                        // timestamp throws on equals and lands in the catch below, which prints
                        // "Time : null".
                        if (!MYREQUEST_LIST.get(position).getTimestamp().equals("null")) {
                            // Input is year-month-day, a literal T, then hour:minute:second; parse
                            // reads only from the start of the string, so extra text after the
                            // seconds is ignored. The output is short weekday, day, full month
                            // name, year and 24-hour time in the device's default locale.
                            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            Date date1 = formatter2.parse(MYREQUEST_LIST.get(position).getTimestamp());
                            DateFormat timeformat = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                            holder.time.setText("Time : " + timeformat.format(date1));
                        } else {
                            holder.time.setText("Time : " + MYREQUEST_LIST.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        // A value that does not fit the input pattern throws ParseException; the
                        // row then shows the raw string and the error is still reported to
                        // Crashlytics.
                        holder.time.setText("Time : " + MYREQUEST_LIST.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    holder.info.setText("Payment Info : " + MYREQUEST_LIST.get(position).getPaymentinfo());

                    holder.delete.setTag(position);
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a position outside the list, is logged and the remaining
            // fields of this row are not set.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list directly, with no filtered copy in between.
        return MYREQUEST_LIST.size();
    }

    /**
     * The network is checked first; when offline only a warning alert appears and nothing is sent.
     * When online, the session's API token, the request's prid and the JSON format flag go as a
     * map to the delete URL, and the reply is delivered to onStatus through _requestListener.
     */
    public final void delete(String prid) {
        try {

            boolean checkInternet = CommonsObjects.networkCheck
                    .checkNow(CONTEXT);

            if (checkInternet) {

                // The dialog is shown before the request is sent, so it is already up when any
                // reply arrives.
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> mapData = new HashMap<>();
                mapData.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapData.put(AppConfig.PRID, prid);
                mapData.put(AppConfig.FORMAT, AppConfig.JSON);
                DeleteMyReqRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.MYPAYMENTREQUEST_LISTDELETE_URL, mapData);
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

    /**
     * The progress dialog is hidden first, so it goes away whatever the status is. Only "SUCCESS"
     * informs the DeleteListener, passing three nulls, and shows a success alert; "FAILED",
     * "ERROR" and any other value all show the same warning with the server message. A null status
     * throws after the dialog is hidden and is only logged, so no alert appears.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            if (status.equals("SUCCESS")) {
                _deleteListener.onDelete(null, null, null);
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.success))
                        .setContentText(message)
                        .show();
            } else if (status.equals("FAILED")) {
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
     * Each holder looks up its seven text views once; only the delete view gets a click listener,
     * and it routes to onClick below.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView amt, mode, type, status, time, info, delete;

        public MyViewHolder(View itemView) {
            super(itemView);

            amt = (TextView) itemView.findViewById(R.id.amt);
            mode = (TextView) itemView.findViewById(R.id.mode);
            type = (TextView) itemView.findViewById(R.id.type);
            status = (TextView) itemView.findViewById(R.id.status);
            time = (TextView) itemView.findViewById(R.id.time);
            info = (TextView) itemView.findViewById(R.id.info);
            delete = (TextView) itemView.findViewById(R.id.delete);

            itemView.findViewById(R.id.delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {


                switch (v.getId()) {
                    case R.id.delete:
                        // Nothing is sent from here: the request starts only from the confirm
                        // button, and the cancel button just closes the dialog.
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.are))
                                .setContentText(CONTEXT.getResources().getString(R.string.delete_my))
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

                                        // The position is read when the user confirms, not when
                                        // delete was tapped. If the row has left the adapter by
                                        // then it is NO_POSITION and nothing is sent.
                                        int adapterPosition = getAdapterPosition();
                                        if (adapterPosition != RecyclerView.NO_POSITION) {
                                            delete(MYREQUEST_LIST.get(adapterPosition).getPrid());
                                        }
                                    }
                                }).show();
                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The isShowing check stops a second delete before the first reply from showing the dialog
     * twice; hideDialog likewise does nothing when the dialog is not showing.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
