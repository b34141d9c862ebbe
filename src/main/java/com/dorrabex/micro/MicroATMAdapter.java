/*
 * Shows micro ATM transactions in a RecyclerView, one list_microatm row per MicroATMModel, and
 * lets the user share a row as text or narrow the rows with filter. The constructor keeps the
 * caller's list as the live list and copies it into arraylist, which filter treats as the full
 * set; filter clears and refills the live list in place, then calls notifyDataSetChanged. The
 * adapter registers itself as its own RequestListener, and onStatus only hides the progress
 * dialog. Times are shown through convertTime, which turns the server's timestamp into a day-first
 * 12-hour form or falls back to the raw text.
 */
package com.dorrabex.micro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorrabex.listener.BalUpdateListener;
import com.dorrabex.listener.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MicroATMAdapter  extends RecyclerView.Adapter<MicroATMAdapter.MyViewHolder> implements RequestListener {

    public final Context CONTEXT;
    /**
     * The caller's list itself, not a copy, so filter also empties and refills the list the caller
     * holds.
     */
    public List<MicroATMModel> MicroATM_LIST;
    /**
     * Snapshot of all rows taken in the constructor; each filter call rebuilds the live list from
     * it, so rows added to the live list afterwards do not survive the next filter.
     */
    public List<MicroATMModel> arraylist;
    public List<MicroATMModel> loadlist;
    public LayoutInflater LAYOUT_INFLATER;
    public static final String TAG = "MicroATMAdapter";
    /**
     * Built in the constructor as non-cancelable; hideDialog dismisses it when onStatus arrives.
     */
    public ProgressDialog pDialog;
    public SessionManager session;
    public BalUpdateListener custom_balUpdateListener;
    public BalUpdateListener money_balUpdateListener;
    public RequestListener _requestListener;
    public Snackbar snackbar;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public String trans_no = "";
    public String bencode = "";
    public Intent intent;

    /**
     * Finds the row's text views and the share layout; the share layout is the only view given a
     * click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView cust_id, status, bank,accountnumber, ifsc, rrn, refid;
        public LinearLayout refund,share;
        public ImageView emoji;
        public TextView amt;

        public MyViewHolder(View view) {
            super(view);

            cust_id = (TextView) view.findViewById(R.id.cust_id);
            status = (TextView) view.findViewById(R.id.status);
            bank = (TextView) view.findViewById(R.id.bank);
            accountnumber = (TextView) view.findViewById(R.id.accountnumber);
            ifsc = (TextView) view.findViewById(R.id.ifsc);
            rrn = (TextView) view.findViewById(R.id.rrn);
            refid = (TextView) view.findViewById(R.id.refid);
            share = (LinearLayout) view.findViewById(R.id.share);
            share.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.share) {
                    try {
                        // Each line is a label plus a value: labels come from string resources or
                        // AppConfig constants, the amount is prefixed with the rupee sign, and the
                        // time goes through convertTime.
                        String text = CONTEXT.getResources().getString(R.string.bank_name) + MicroATM_LIST.get(getAdapterPosition()).getBankName() + "\n" +
                                CONTEXT.getResources().getString(R.string.card_number) + MicroATM_LIST.get(getAdapterPosition()).getCardNumber() + "\n" +
                                CONTEXT.getResources().getString(R.string.Terminal_ID) + MicroATM_LIST.get(getAdapterPosition()).getTerminalID() + "\n" +
                                AppConfig.RBL_STATUS + MicroATM_LIST.get(getAdapterPosition()).getStatus() + "\n" +
                                AppConfig.RBL_AMOUNT + AppConfig.RUPEE_SIGN+MicroATM_LIST.get(getAdapterPosition()).getAmt() + "\n" +
                                CONTEXT.getResources().getString(R.string.rrn) + MicroATM_LIST.get(getAdapterPosition()).getBankRRN() +"\n"+
                                CONTEXT.getResources().getString(R.string.Date_Time) + convertTime(MicroATM_LIST.get(getAdapterPosition()).getIst()) + "\n";
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT,text);
                        // The text is offered through the system chooser, titled Share via, rather
                        // than a fixed app.
                        CONTEXT.startActivity(Intent.createChooser(intent, "Share via"));
                    } catch (Exception e) {
                        Toast toast = Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }catch (Exception e){
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }


    /**
     * arraylist and loadlist are copies made here, so they reflect the list only as it stands at
     * construction.
     */
    public MicroATMAdapter(Context CONTEXT, List<MicroATMModel> list, BalUpdateListener custom_balUpdateListener, BalUpdateListener money_balUpdateListener) {
        this.CONTEXT = CONTEXT;
        this.MicroATM_LIST = list;
        this._requestListener = this;
        session = new SessionManager(CONTEXT);
        this.custom_balUpdateListener = custom_balUpdateListener;
        this.money_balUpdateListener = money_balUpdateListener;
        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(MicroATM_LIST);
        this.loadlist = new ArrayList<>();
        this.loadlist.addAll(MicroATM_LIST);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_microatm, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            if (MicroATM_LIST.size() > 0 && MicroATM_LIST != null) {
                holder.cust_id.setText(AppConfig.RUPEE_SIGN + MicroATM_LIST.get(position).getAmt());
                holder.bank.setText(MicroATM_LIST.get(position).getBankName());
                holder.accountnumber.setText(MicroATM_LIST.get(position).getCardNumber());
                holder.rrn.setText(MicroATM_LIST.get(position).getBankRRN());
                holder.ifsc.setText(MicroATM_LIST.get(position).getTerminalID());
                holder.refid.setText(convertTime(MicroATM_LIST.get(position).getIst()));

                try {
                    // Colour by status: SUCCESS green, PENDING blue, FAILED red, anything else
                    // black, matched exactly and case sensitively; a null status throws here, and
                    // the inner catch logs it, leaving the status text and the share tag unset.
                    if (MicroATM_LIST.get(position).getStatus().equals("SUCCESS")) {
                        holder.status.setTextColor(Color.parseColor("#8BC34A"));
                        holder.status.setText(MicroATM_LIST.get(position).getStatus());
                    } else if (MicroATM_LIST.get(position).getStatus().equals("PENDING")) {
                        holder.status.setTextColor(Color.parseColor("#03A9F4"));
                        holder.status.setText(MicroATM_LIST.get(position).getStatus());
                    } else if (MicroATM_LIST.get(position).getStatus().equals("FAILED")) {
                        holder.status.setTextColor(Color.parseColor("#F44336"));
                        holder.status.setText(MicroATM_LIST.get(position).getStatus());
                    } else {
                        holder.status.setTextColor(Color.parseColor("#000000"));
                        holder.status.setText(MicroATM_LIST.get(position).getStatus());
                    }
                    holder.share.setTag(Integer.valueOf(position));

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so the count shrinks after a narrowing filter.
        return MicroATM_LIST.size();
    }

    @Override
    public void onStatus(String STATUS, String MSG) {
        try {
            hideDialog();
        }catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void showDialog() {
        // The isShowing checks keep show and dismiss from running twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Case-insensitive substring search over status, bank name, RRN, terminal ID and card number,
     * lowercased with the default locale; the query Sbi becomes sbi and keeps a row whose bank
     * name is SBI Bank, while amount and time are not searched. A null query throws before the
     * clear, so the catch leaves the list and display unchanged.
     */
    public void filter(String Charcode) {
        try {
            Charcode = Charcode.toLowerCase(Locale.getDefault());
            MicroATM_LIST.clear();
            if (Charcode.length() == 0) {
                // An empty query restores every row from the snapshot.
                MicroATM_LIST.addAll(arraylist);
            } else {
                for (MicroATMModel wp : arraylist) {

                    // The if/else chain adds each row at most once, even when several fields
                    // match. A null field is treated as not matching.
                    if (fieldMatches(wp.getStatus(), Charcode)) {
                        MicroATM_LIST.add(wp);
                    }else if (fieldMatches(wp.getBankName(), Charcode)) {
                        MicroATM_LIST.add(wp);
                    }else if (fieldMatches(wp.getBankRRN(), Charcode)) {
                        MicroATM_LIST.add(wp);
                    }
                    else if (fieldMatches(wp.getStatus(), Charcode)) {
                        MicroATM_LIST.add(wp);
                    }
                    else if (fieldMatches(wp.getTerminalID(), Charcode)) {
                        MicroATM_LIST.add(wp);
                    } else if (fieldMatches(wp.getCardNumber(), Charcode)) {
                        MicroATM_LIST.add(wp);
                    }
                }
            }
            // A full refresh is used because rows can both vanish and reappear in one call.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" FILTER");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * An empty query would match any non-null field, but filter handles that case before calling
     * here.
     */
    private static boolean fieldMatches(String field, String query) {
        return field != null && field.toLowerCase(Locale.getDefault()).contains(query);
    }

    /**
     * Parses text like 2000-01-01T14:05:00 and rewrites it as 01-01-2000 02:05 PM, day first on a
     * 12-hour clock. Both formats use the default time zone and locale, so the AM and PM markers
     * follow the device language. Text after the seconds, such as fractions, is ignored by parse.
     */
    private String convertTime(String time){
        try {

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date oneWayTripDate = null;
            oneWayTripDate = df.parse(time);

            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            String cdate = dateFormatter.format(oneWayTripDate);

            return cdate;
        }catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return time;
        }
    }

}
