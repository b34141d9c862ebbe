/*
 * Lists notification messages in a RecyclerView and lets the user delete one from the server. Each
 * row shows a reformatted timestamp and the message text. Tapping a row's delete icon opens a
 * yes/no dialog, and confirming sends a clear request carrying the session's API token and the
 * item's id. The adapter registers itself as the request's listener, so the server's reply comes
 * back through onStatus. On success onStatus only tells the host through DeleteListener, leaving
 * removal of the row and refreshing the list to the host. Each handler catches its own exceptions
 * and records them to Crashlytics instead of crashing.
 */
package com.dorrabex.notificationAdapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.DeleteListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.notificationModel.NotificationsMsg;
import com.dorrabex.requestmanager.ClearNotificationsRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> implements RequestListener {

    public static final String TAG = NotificationAdapter.class.getSimpleName();
    public final Context CONTEXT;
    /**
     * The caller's list is held by reference, not copied, so the rows and getItemCount follow
     * whatever the caller puts in it once the caller notifies the adapter.
     */
    public List<NotificationsMsg> NOTIFICATIONS_LIST;
    /**
     * Set to this adapter in the constructor; clearNotification hands it to the request so the
     * reply reaches onStatus.
     */
    public RequestListener requestListener;
    public DeleteListener deleteListener;
    public SessionManager session;
    public ProgressDialog pDialog;
    public LayoutInflater LAYOUT_INFLATER;
    /**
     * Filled at construction as a separate list, so later adds or removes on NOTIFICATIONS_LIST do
     * not reach it, though the item objects themselves are shared.
     */
    public List<NotificationsMsg> arraylist;
    /**
     * A second snapshot built the same way as arraylist, from the list's contents at construction.
     */
    public List<NotificationsMsg> loadlist;

    public NotificationAdapter(Context context, List<NotificationsMsg> list, DeleteListener deleteListener) {
        this.CONTEXT = context;
        this.NOTIFICATIONS_LIST = list;
        this.requestListener = this;
        this.deleteListener = deleteListener;
        session = new SessionManager(context);
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        LAYOUT_INFLATER = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(NOTIFICATIONS_LIST);
        this.loadlist = new ArrayList<>();
        this.loadlist.addAll(NOTIFICATIONS_LIST);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            if (NOTIFICATIONS_LIST.size() > 0 && NOTIFICATIONS_LIST != null) {
                // A null timestamp skips conversion and is set as is, which leaves the time text
                // empty; otherwise convertTime reformats it or returns it unchanged.
                if (NOTIFICATIONS_LIST.get(position).getTimestamp()!=null){
                    holder.text_time.setText(convertTime(NOTIFICATIONS_LIST.get(position).getTimestamp()));
                }else{
                    holder.text_time.setText(NOTIFICATIONS_LIST.get(position).getTimestamp());
                }
                holder.text_msg.setText(NOTIFICATIONS_LIST.get(position).getMessage());
                // The tag holds the position at bind time; the confirm handler reads
                // getAdapterPosition() instead, so this tag does not pick the id that is sent.
                holder.ic_delete.setTag(position);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }

    }

    @Override
    public int getItemCount() {
        return NOTIFICATIONS_LIST.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView text_time, text_msg;
        public ImageView ic_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            text_time = itemView.findViewById(R.id.text_time);
            text_msg = itemView.findViewById(R.id.text_msg);
            ic_delete = itemView.findViewById(R.id.ic_delete);
            // Only the delete icon is wired to this holder's click handler; taps elsewhere on the
            // row do nothing here.
            itemView.findViewById(R.id.ic_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == R.id.ic_delete) {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(CONTEXT.getResources().getString(R.string.are))
                            .setContentText(CONTEXT.getResources().getString(R.string.delete_notifications))
                            .setCancelText(CONTEXT.getResources().getString(R.string.no))
                            .setConfirmText(CONTEXT.getResources().getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Declining just closes the dialog; no request is made.
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // getAdapterPosition() is read when confirm is pressed; if the
                                    // row has left the adapter by then it is NO_POSITION (-1)
                                    // and nothing is sent.
                                    int adapterPosition = getAdapterPosition();
                                    if (adapterPosition != RecyclerView.NO_POSITION) {
                                        clearNotification(NOTIFICATIONS_LIST.get(adapterPosition).getId());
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
     * Sends one clear request for the given id, or shows a no-connection warning when the network
     * check fails, in which case nothing is sent. The row is not removed here; that waits for the
     * host's response to onStatus.
     */
    public final void clearNotification(String id) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.ID, id);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply is delivered to requestListener, which is this adapter, so onStatus
                // handles it.
                ClearNotificationsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.CLEARNOTIFICATIONS_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getString(R.string.oops)).setContentText(CONTEXT.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String statuscode, String msg) {
        try {
            if (statuscode.equals("SUCCESS")) {
                if (deleteListener != null) {
                    // The three empty strings carry no data; the call only signals the host to
                    // reload or drop the deleted notification.
                    deleteListener.onDelete("", "", "");
                }
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(msg).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Reformats a time such as ...T14:05:00 into day-month-year with a 12-hour clock, so hour 14
     * becomes "02" followed by the default locale's PM marker. Both formats use the default time
     * zone, so the clock time is not shifted. Text that cannot be parsed from its start is
     * returned unchanged, while text after the seconds, such as fractions or a zone, is ignored by
     * parse.
     */
    private String convertTime(String time) {
        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = originalFormat.parse(time);

            @SuppressLint("SimpleDateFormat") SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            String targetStrDate = targetFormat.format(date);
            return targetStrDate;
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }
}
