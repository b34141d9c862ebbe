/*
 * Shows fund-received statement rows in a RecyclerView, formatting amounts, transaction id and
 * timestamp for each row, and fetches further pages from a server when the last row is bound. The
 * adapter is its own RequestListener: loadHistory hands parameters to FundReceivedRequest, and the
 * outcome comes back as a status string in onStatus, which reads the fetched rows from the static
 * Constant.FUND_RECEIVED list. Two lists are kept in step: FUND_RECEIVED, which is displayed and
 * counted, and arraylist, which filter rebuilds from. The static AppConfig.SHOW_DIALOG flag
 * decides whether reaching the end starts another fetch, and onStatus sets or clears it. Each row
 * can be shared as an image drawn from its view.
 */
package com.dorrabex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.HistoryListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.FundReceivedBean;
import com.dorrabex.requestmanager.FundReceivedRequest;
import com.dorrabex.utils.Constant;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import savebitmapandsharelib.SaveAndShare;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FundReceivedAdapter extends RecyclerView.Adapter<FundReceivedAdapter.MyViewHolder> implements RequestListener {
    public static final String TAG = "FundReceivedAdapter";
    /**
     * Must be an Activity for sharing, because onClick casts it; any other Context makes that cast
     * throw, and the catch there swallows it.
     */
    public final Context CONTEXT;
    /**
     * Visible rows, and the same list object the caller passed in, so filter's clear and add calls
     * change the caller's list as well.
     */
    public List<FundReceivedBean> FUND_RECEIVED;
    public LayoutInflater LAYOUT_INFLATER;
    public RequestListener _requestListener;
    public HistoryListener _historyListener;
    public ProgressDialog pDialog;
    public SessionManager session;
    public List<FundReceivedBean> arraylist;
    /**
     * The date range is sent unchanged with every page request; REP_SWAP equal to "dmr" selects
     * the DMR statement URL, and any other value selects the regular one.
     */
    public String _d1, _d2, REP_SWAP;
    public List<FundReceivedBean> loadlist;

    public FundReceivedAdapter(Context CONTEXT, List<FundReceivedBean> FUND_RECEIVED, HistoryListener historyListener, String d1, String d2, String REP_SWAP) {
        this.CONTEXT = CONTEXT;
        this.FUND_RECEIVED = FUND_RECEIVED;
        this._historyListener = historyListener;
        // Points request callbacks back at this adapter, so every server response ends in
        // onStatus.
        this._requestListener = this;
        this._d1 = d1;
        this._d2 = d2;
        this.REP_SWAP = REP_SWAP;
        this.session = new SessionManager(CONTEXT);
        this.LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This holds every row loaded so far, including later pages. filter() rebuilds the visible
        // list only from this copy.
        this.arraylist = new ArrayList<>();
        // A separate list holding the same elements, so clearing FUND_RECEIVED in filter does not
        // empty it.
        this.arraylist.addAll(this.FUND_RECEIVED);
        this.pDialog = new ProgressDialog(CONTEXT);
        // The back button cannot close the loading dialog; only hideDialog in onStatus dismisses
        // it.
        pDialog.setCancelable(false);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row view to the RecyclerView, while the parent still
        // supplies layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fundtransfer, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            if (FUND_RECEIVED.size() > 0) {

                // Every row shows the same picture: the logged-in user's profile picture from the
                // session, not anything from the row.
                String path = session.filesdomain() + session.getKycProfilepicturepath();
                Picasso.get().load(path).into(holder.icon);

                // A DEBIT of the text "null" counts as absent. Double.valueOf normalises the
                // number, so "500" is shown as the rupee sign followed by "500.0". Non-numeric
                // text throws, and the outer catch then skips the rest of this row.
                if (FUND_RECEIVED.get(position).getDEBIT() != null && FUND_RECEIVED.get(position).getDEBIT().length() > 0 && !FUND_RECEIVED.get(position).getDEBIT().equals("null")) {
                    holder.debit.setText(AppConfig.RUPEE_SIGN + Double.valueOf(FUND_RECEIVED.get(position).getDEBIT()).toString());
                } else {
                    holder.debit.setText("");
                }

                holder.mode.setText(FUND_RECEIVED.get(position).getPaymentMode());
                // Same rule as debit: blank or "null" shows nothing, otherwise a parsed decimal
                // with the rupee sign.
                if (FUND_RECEIVED.get(position).getCREDIT() != null && FUND_RECEIVED.get(position).getCREDIT().length() > 0 && !FUND_RECEIVED.get(position).getCREDIT().equals("null")) {
                    holder.credit.setText(AppConfig.RUPEE_SIGN + Double.valueOf(FUND_RECEIVED.get(position).getCREDIT()).toString());
                } else {
                    holder.credit.setText("");

                }
                holder.firstname.setText("Payment By");
                holder.username.setText(FUND_RECEIVED.get(position).getPaymentby());
                // Balance is shown exactly as received, without being parsed as a number.
                holder.balance.setText(AppConfig.RUPEE_SIGN + FUND_RECEIVED.get(position).getBalance());

                // Both branches set visibility because holders are recycled; a row reused from one
                // that hid the id would otherwise stay hidden.
                if (FUND_RECEIVED.get(position).getTranid().length() > 0) {
                    holder.trans.setVisibility(View.VISIBLE);
                    holder.trans.setText(FUND_RECEIVED.get(position).getTranid());
                } else {
                    holder.trans.setVisibility(View.GONE);
                }

                holder.info.setText(FUND_RECEIVED.get(position).getPaymentinfo());

                try {
                    // Empty or "null" timestamps are shown as they are instead of being parsed.
                    if (FUND_RECEIVED.get(position).getTimestamp().equals("null") || FUND_RECEIVED.get(position).getTimestamp().equals("")) {
                        holder.time.setText(FUND_RECEIVED.get(position).getTimestamp());
                    } else {
                        // Input looks like yyyy-MM-ddTHH:mm:ss. Output is day first with a 24-hour
                        // clock.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        Date givenDateString = sdf.parse(FUND_RECEIVED.get(position).getTimestamp());
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
                        holder.time.setText(sdf1.format(givenDateString));
                    }
                } catch (final Exception e) {
                    // If parsing fails, the raw timestamp is shown so the row still has a time.
                    holder.time.setText(FUND_RECEIVED.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            // Load the next page once the last row is bound, but only while no filter narrows the
            // list
            if (position == getItemCount() - 1 && getItemCount() == arraylist.size()) {
                // The offset is the number of rows loaded so far; with 50 rows loaded the next
                // request asks for rows starting at offset "50".
                final String idx = Integer.toString(arraylist.size());
                // A first page under 50 rows never starts a fetch, and SHOW_DIALOG off stops
                // paging after the server answered "ELSE".
                if (AppConfig.SHOW_DIALOG && getItemCount() >= 50) {
                    loadHistory(idx, AppConfig.ROWS_NO, _d1, _d2);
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
        return FUND_RECEIVED.size();
    }


    /**
     * Holds one row's views; only the share button gets a click listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView firstname, username, trans, mode, credit, debit, share, balance, info, time;
        public RelativeLayout file_share;

        public MyViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            firstname = v.findViewById(R.id.list_firstname);
            username = v.findViewById(R.id.list_username);
            balance = v.findViewById(R.id.list_balance);
            debit = v.findViewById(R.id.list_debit);
            credit = v.findViewById(R.id.list_credit);
            mode = v.findViewById(R.id.list_mode);
            trans = v.findViewById(R.id.list_transid);
            info = v.findViewById(R.id.list_info);
            time = v.findViewById(R.id.list_time);
            file_share = v.findViewById(R.id.file_share);
            // Turns on the drawing cache for the shareable block so buildDrawingCache in onClick
            // has something to build.
            file_share.setDrawingCacheEnabled(true);
            v.findViewById(R.id.share).setOnClickListener(this);

        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.share:
                        file_share.buildDrawingCache();
                        // Renders the row's shareable block into a new bitmap sized to that view.
                        Bitmap bitmap = getBitmapFromView(file_share);

                        // The current millisecond time as a name prefix gives each share a
                        // distinct file name.
                        SaveAndShare.save((Activity) CONTEXT,
                                bitmap,
                                System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name),
                                CONTEXT.getResources().getString(R.string.share_transaction_title),
                                CONTEXT.getResources().getString(R.string.share_transaction),
                                false
                        );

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
     * Creates an ARGB_8888 bitmap the size of the view, paints the view's background or plain
     * white when it has none, then draws the view on top. A view not yet laid out has zero width
     * or height, so createBitmap throws, the catch logs it, and null is returned.
     */
    public final Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = null;
        try {
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return returnedBitmap;
    }

    /**
     * Filters case-insensitively in the default locale. Empty text restores every loaded row;
     * otherwise a row is kept if payer, balance, transaction id, payment info, mode or debit
     * contains the text. The else-if chain adds each row at most once, so "upi" keeps a row whose
     * mode is "UPI" even if its info also matches.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            FUND_RECEIVED.clear();
            if (charText.length() == 0) {
                FUND_RECEIVED.addAll(arraylist);
            } else {
                for (FundReceivedBean wp : arraylist) {

                    if (wp.getPaymentby().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    } else if (wp.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    } else if (wp.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    } else if (wp.getPaymentinfo().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    } else if (wp.getPaymentMode().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    } else if (wp.getDEBIT().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_RECEIVED.add(wp);
                    }
                }
            }
            // Redraws the whole list once, after it has been rebuilt.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks connectivity, shows a bottom-aligned loading dialog and posts the token, offset, row
     * count, date range and JSON format to the endpoint chosen by REP_SWAP. Its result arrives
     * through onStatus.
     */
    public final void loadHistory(String offset, String rows, String d1, String d2) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                // The dialog's window is set before show is called, so it appears at the bottom
                // straight away.
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, rows);
                params.put(AppConfig.DATE1, d1);
                params.put(AppConfig.DATE2, d2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);


                if (REP_SWAP.equals("dmr")) {
                    FundReceivedRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.DMRFUND_RECEIVED_STATEMENT_URL, params);
                } else {
                    FundReceivedRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.FUND_RECEIVED_STATEMENT_URL, params);
                }

            } else {
                // When offline, only a warning is shown; no request is sent and SHOW_DIALOG keeps
                // its value.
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
     * Hides the loading dialog before looking at the status, so every outcome clears it.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            if (status.equals("FUND")) {
                // Rows fetched by the request are appended only when the returned page has at
                // least HISTORY_SIZE_COMPARE entries. A "FUND" status also turns SHOW_DIALOG back
                // on, so binding the new last row can request the following page.
                if (Constant.FUND_RECEIVED.size() >= AppConfig.HISTORY_SIZE_COMPARE) {
                    // Appending to both lists keeps getItemCount equal to arraylist.size, which
                    // the next-page condition in onBindViewHolder needs, and lets filter find the
                    // new rows.
                    FUND_RECEIVED.addAll(Constant.FUND_RECEIVED);
                    arraylist.addAll(Constant.FUND_RECEIVED);
                    AppConfig.SHOW_DIALOG = true;
                    FundReceivedAdapter.this.notifyDataSetChanged();
                }
            } else if (status.equals("ELSE")) {
                // "ELSE" turns off further page loads, so binding the last row stops starting
                // requests.
                AppConfig.SHOW_DIALOG = false;
            } else if (status.equals("ERROR")) {
                // An "ERROR" status shows the message sent back with it.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                // Any other status falls back to a generic server warning.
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
     * Shows the dialog only if it is not already on screen, so repeated page loads do not show it
     * twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismisses only a showing dialog, so a response that arrives without a visible dialog does
     * nothing here.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Turns a yyyy-MM-ddTHH:mm:ss string into the date, a line break, and a 12-hour time with
     * AM/PM.
     */
    private String convertTime(String givdatestr) {
        String dvalue = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            Date givenDateString = sdf.parse(givdatestr);
            sdf = new SimpleDateFormat("dd-MM-yyyy\nhh:mm aa", Locale.ENGLISH);
            dvalue = sdf.format(givenDateString);

        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // On a parse failure, the input string is returned unchanged.
            dvalue = givdatestr;
        }
        return dvalue;
    }

}
