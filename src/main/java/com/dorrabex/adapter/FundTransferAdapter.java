/*
 * Shows a history of fund transfers in a RecyclerView, with one row per FundTransferBean: the
 * signed-in user's profile picture, debit and credit amounts, balance, transaction id, payment
 * info and a reformatted time. A share button on each row draws the row's file_share layout into a
 * bitmap and hands it to SaveAndShare. Binding the last row can call loadHistory, which posts a
 * page request to one of two statement URLs chosen by REP_SWAP. The adapter is its own
 * RequestListener, so onStatus receives the reply, appends the rows it reads from
 * Constant.FUND_TRANSFER to both lists and refreshes. The global AppConfig.SHOW_DIALOG flag gates
 * each paging request, and filter narrows the visible list by rebuilding it from arraylist.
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

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.HistoryListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.FundTransferBean;
import com.dorrabex.requestmanager.FundTransferRequest;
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

/**
 * Implements RequestListener so that loadHistory can pass this adapter as the callback for its own
 * page requests.
 */
public class FundTransferAdapter extends RecyclerView.Adapter<FundTransferAdapter.MyViewHolder> implements RequestListener {

    public static final String TAG = FundTransferAdapter.class.getSimpleName();

    public final Context CONTEXT;
    public List<FundTransferBean> arraylist;
    public List<FundTransferBean> FUND_TRANSFER;
    public List<FundTransferBean> loadlist;
    public SessionManager session;
    /**
     * This one non-cancelable dialog is shown by loadHistory before a request and is hidden first
     * thing in onStatus.
     */
    public ProgressDialog pDialog;
    /**
     * The constructor always sets this field to the adapter itself.
     */
    public RequestListener _requestListener;
    public HistoryListener _historyListener;
    /**
     * The two dates are passed unchanged to every page request. Only the exact, case-sensitive
     * value "dmr" in REP_SWAP picks the DMR statement URL. If REP_SWAP is null, equals throws
     * inside loadHistory's try block and the error is only logged.
     */
    public String _d1, _d2, REP_SWAP;
    public LayoutInflater LAYOUT_INFLATER;

    /**
     * An inner, non-static class, so onClick can reach CONTEXT and getBitmapFromView on the
     * enclosing adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView debit, credit, mode, firstname, username, balance, trans, info, time;
        public ImageView icon;
        public TextView share;

        public RelativeLayout file_share;

        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            firstname = view.findViewById(R.id.list_firstname);
            username = view.findViewById(R.id.list_username);
            balance = view.findViewById(R.id.list_balance);
            debit = view.findViewById(R.id.list_debit);
            credit = view.findViewById(R.id.list_credit);
            mode = view.findViewById(R.id.list_mode);
            trans = view.findViewById(R.id.list_transid);
            info = view.findViewById(R.id.list_info);
            time = view.findViewById(R.id.list_time);

            file_share = view.findViewById(R.id.file_share);
            file_share.setDrawingCacheEnabled(true);

            // Only the share view gets this listener, so onClick has a single id to handle.
            view.findViewById(R.id.share).setOnClickListener(this);
        }

        /**
         * Lint flags a switch on R.id values because they may not be compile-time constants, and
         * this annotation silences that warning for the switch below.
         */
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.share:
                        file_share.buildDrawingCache();
                        // getBitmapFromView returns null if the row has not been laid out yet,
                        // because a zero width or height makes createBitmap fail.
                        Bitmap shareBitmap = getBitmapFromView(file_share);
                        // The file name is the current time in milliseconds, an underscore and the
                        // app name, for example "1234_<app name>". The cast throws
                        // ClassCastException if the adapter was built with a non-Activity context,
                        // and the catch below then only logs it.
                        SaveAndShare.save((Activity) CONTEXT, shareBitmap, System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name), CONTEXT.getResources().getString(R.string.share_transaction_title), CONTEXT.getResources().getString(R.string.share_transaction), false);
                        break;
                }
            } catch (Exception e) {
                // Failures are logged to Crashlytics under TAG and printed, and the user sees no
                // message.
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * FUND_TRANSFER is the live list the adapter shows and is changed in place by filter and by
     * paging, so the caller's list is changed too. arraylist is a copy taken here that paging
     * also extends, and filter always rebuilds from it.
     */
    public FundTransferAdapter(Context con, List<FundTransferBean> worldlist, HistoryListener historyListener, String date1, String date2, String fundType) {
        this.CONTEXT = con;
        this.FUND_TRANSFER = worldlist;
        this._historyListener = historyListener;
        this._requestListener = this;
        this._d1 = date1;
        this._d2 = date2;
        this.REP_SWAP = fundType;
        session = new SessionManager(CONTEXT);
        this.LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(FUND_TRANSFER);
        pDialog = new ProgressDialog(con);
        pDialog.setCancelable(false);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with the parent's context and attachToRoot false, because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_fundtransfer, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {
            if (FUND_TRANSFER.size() > 0) {

                // The URL depends only on session data, not on position, so every row loads the
                // same picture: the signed-in user's KYC profile image.
                String url = session.filesdomain() + session.getKycProfilepicturepath();

                Picasso.get()
                        .load(url)
                        .into(holder.icon);


                // The amount is shown only when it is non-null, non-empty and not the literal text
                // "null". It goes through Double, so "100" shows as "100.0" after the rupee sign.
                // Text that is not a number throws NumberFormatException, the outer catch takes
                // over, and the rest of the row stays unbound for this pass.
                if ((FUND_TRANSFER.get(position).getDEBIT() != null) && FUND_TRANSFER.get(position).getDEBIT().length() > 0 && !FUND_TRANSFER.get(position).getDEBIT().equals("null")) {
                    holder.debit.setText(AppConfig.RUPEE_SIGN + Double.valueOf(FUND_TRANSFER.get(position).getDEBIT()).toString());
                } else {
                    holder.debit.setText("");
                }

                holder.mode.setText(FUND_TRANSFER.get(position).getPaymentMode());


                // Credit follows the same rules as debit: it is blank when absent, and a parsed
                // "250" shows as "250.0".
                if ((FUND_TRANSFER.get(position).getCREDIT() != null) && FUND_TRANSFER.get(position).getCREDIT().length() > 0 && !FUND_TRANSFER.get(position).getCREDIT().equals("null")) {
                    holder.credit.setText(AppConfig.RUPEE_SIGN + Double.valueOf(FUND_TRANSFER.get(position).getCREDIT()).toString());
                } else {
                    holder.credit.setText("");
                }


                holder.firstname.setText(FUND_TRANSFER.get(position).getFirstName());
                holder.username.setText(FUND_TRANSFER.get(position).getUserName());
                // Balance is shown as raw text and is not parsed, so it keeps the server's
                // formatting.
                holder.balance.setText(AppConfig.RUPEE_SIGN + FUND_TRANSFER.get(position).getBalance());

                // With GONE, an empty transaction id takes no space in the row instead of leaving
                // a blank line.
                if (FUND_TRANSFER.get(position).getTranid().length() > 0) {
                    holder.trans.setVisibility(View.VISIBLE);
                    holder.trans.setText(FUND_TRANSFER.get(position).getTranid());
                } else {
                    holder.trans.setVisibility(View.GONE);
                }

                holder.info.setText(FUND_TRANSFER.get(position).getPaymentinfo());
                // This inner try limits a bad timestamp to the time field. The rest of the row
                // stays bound, and the paging check below still runs.
                try {
                    // Empty and literal "null" timestamps are shown as they are. Any other text
                    // that does not fit the pattern is caught below and also shown as is.
                    if (FUND_TRANSFER.get(position).getTimestamp().equals("null") || FUND_TRANSFER.get(position).getTimestamp().equals("")) {
                        holder.time.setText(FUND_TRANSFER.get(position).getTimestamp());
                    } else {
                        // The server time looks like "2023-04-05T14:30:00" and shows as
                        // "05-04-2023 14:30:00", with the hour in 24-hour form.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        Date date = sdf.parse(FUND_TRANSFER.get(position).getTimestamp());
                        sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
                        holder.time.setText(sdf.format(date));
                    }

                } catch (Exception e) {
                    holder.time.setText(FUND_TRANSFER.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

            }

            // Binding the last row starts the next page, but only while no filter narrows the
            // list. The offset is the full row count, for example 50 rows asks for rows from
            // offset 50. Lists under 50 rows never page, and SHOW_DIALOG is a global switch that
            // the end-of-data status turns off.
            if (position == getItemCount() - 1 && getItemCount() == arraylist.size()) {
                String _offset = Integer.toString(arraylist.size());
                if (AppConfig.SHOW_DIALOG && getItemCount() >= 50) {
                    loadHistory(_offset, AppConfig.ROWS_NO, _d1, _d2);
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
        // The count follows the filtered list, which is why the paging check compares it with
        // arraylist.size() to tell whether a filter is active.
        return FUND_TRANSFER.size();
    }

    /**
     * Draws the view at its current laid-out size onto a fresh ARGB_8888 bitmap, painting the
     * background or white first. Any failure is logged, and the method returns null.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = null;
        try {
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            //Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            //Get the view's background
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null)
                //has background drawable, then draw it on the canvas
                bgDrawable.draw(canvas);
            else
                //does not have background drawable, then draw white background on the canvas
                canvas.drawColor(Color.WHITE);
            // draw the view on the canvas
            view.draw(canvas);
            //return the bitmap
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return returnedBitmap;
    }

    /**
     * Matching is a case-insensitive substring test in the default locale. It tries the fields in
     * order (user name, balance, first name, transaction id, payment info, payment mode, debit),
     * and the else-if chain adds each row at most once. For example, "ab" keeps a row whose user
     * name is "Abc".
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // The visible list is emptied and rebuilt from arraylist, so empty text restores every
            // row, including pages loaded since the adapter was built.
            FUND_TRANSFER.clear();
            if (charText.length() == 0) {
                FUND_TRANSFER.addAll(arraylist);
            } else {
                for (FundTransferBean daybook : arraylist) {
                    if (daybook.getUserName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(daybook);
                    } else if (daybook.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(daybook);
                    } else if (daybook.getFirstName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(daybook);
                    } else if (daybook.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(daybook);
                    } else if (daybook.getPaymentinfo().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(daybook);
                    } else if (daybook.getPaymentMode().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(daybook);
                    } else if (daybook.getDEBIT() != null && daybook.getDEBIT().toLowerCase(Locale.getDefault()).contains(charText)) {
                        FUND_TRANSFER.add(daybook);
                    }

                }
            }
            // A full refresh is used because the filter can remove or restore any rows.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Page request. When there is no network, it shows a warning and sends nothing, and
     * SHOW_DIALOG stays as it was, so binding the last row again will retry. The reply comes back
     * through _requestListener to onStatus.
     */
    private void loadHistory(String _offset, String _rows, String date1, String date2) {

        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait loading...");
                // Moves the progress dialog to the bottom of the screen.
                pDialog.getWindow().setGravity(Gravity.BOTTOM);
                showDialog();

                // Parameters: the session API token, the offset and row count as strings, the date
                // range, and the JSON format.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, _offset);
                params.put(AppConfig.ROWS, _rows);
                params.put(AppConfig.DATE1, date1);
                params.put(AppConfig.DATE2, date2);
                params.put(AppConfig.FORMAT, AppConfig.JSON);

                if (REP_SWAP.equals("dmr")) {
                    FundTransferRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.DMRFUND_TRANSFER_STATEMENT_URL, params);
                } else {
                    FundTransferRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.FUND_TRANSFER_STATEMENT_URL, params);
                }

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(CONTEXT.getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * "FUND" adds the rows left in Constant.FUND_TRANSFER, and keeps paging on only when at least
     * HISTORY_SIZE_COMPARE rows came back; a smaller page is the last one and turns SHOW_DIALOG
     * off. "ELSE" turns paging off for good until something sets the flag again.
     */
    @Override
    public void onStatus(String status, String message) {

        try {
            // The dialog is hidden before the status is checked, so it closes on errors as well as
            // on success.
            hideDialog();
            if (status.equals("FUND")) {
                // The rows are added to the live list and to arraylist, so filter keeps them.
                this.arraylist.addAll(Constant.FUND_TRANSFER);
                this.FUND_TRANSFER.addAll(Constant.FUND_TRANSFER);
                AppConfig.SHOW_DIALOG = Constant.FUND_TRANSFER.size() >= AppConfig.HISTORY_SIZE_COMPARE;
                // Both lists have grown by the same rows, so when no filter is active
                // getItemCount() still equals arraylist.size() and the next paging check can pass.
                notifyDataSetChanged();
            } else if (status.equals("ELSE")) {
                AppConfig.SHOW_DIALOG = false;
            } else if (status.equals("ERROR")) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(CONTEXT.getString(R.string.oops));
                sweetAlertDialog.setContentText(CONTEXT.getString(R.string.server));
                sweetAlertDialog.show();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing checks keep a dialog that is already open from being shown again, and keep
     * hideDialog from dismissing one that is not showing.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Parses the same server pattern as onBindViewHolder but returns a two-line, 12-hour form:
     * dd-MM-yyyy, a line break, then a time such as 14:30:00 shown as "02:30 PM". If parsing
     * fails, it returns the input unchanged.
     */
    private String convertTime(String _date) {
        String formattedDate = _date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            Date date = sdf.parse(_date);
            sdf = new SimpleDateFormat("dd-MM-yyyy\nhh:mm aa", Locale.ENGLISH);

            formattedDate = sdf.format(date);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return formattedDate;
    }

}
