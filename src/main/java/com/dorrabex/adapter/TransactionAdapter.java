/*
 * Binds transaction records into RecyclerView rows and lets the user narrow them with a text query
 * or save a row as an image. The caller's list is what the rows show. The constructor copies it
 * into arraylist, and filter() rebuilds the caller's list from that copy before asking the view to
 * redraw. Each row's print control renders its file_share layout into a bitmap through
 * getBitmapFromView and hands it to the SaveAndShare library. Exceptions in binding, filtering,
 * printing and rendering are logged to Firebase Crashlytics and swallowed.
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
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.TransactionBean;
import com.dorrabex.utilities.DateTimeHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import savebitmapandsharelib.SaveAndShare;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.MyViewHolder> {

    public static final String TAG = "TransactionAdapter";
    /**
     * Used for system services and, in the print handler, cast to Activity. Printing therefore
     * works only when the adapter is built with an Activity context; with any other context the
     * cast throws and the click is only logged.
     */
    public final Context CONTEXT;
    public SessionManager session;
    public List<TransactionBean> TRANS_LIST;
    public RequestListener requestListener;
    public LayoutInflater LAYOUT_INFLATER;
    public ProgressDialog pDialog;

    /**
     * Full snapshot taken once in the constructor. filter() always searches this copy, so records
     * removed from TRANS_LIST by one query come back with the next. Records added to the caller's
     * list after construction are not in it.
     */
    public List<TransactionBean> arraylist;

    public TransactionAdapter(Context context, List<TransactionBean> trans_list) {
        this.CONTEXT = context;
        this.TRANS_LIST = trans_list;
        session = new SessionManager(CONTEXT);

        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        arraylist = new ArrayList<TransactionBean>();
        arraylist.addAll(TRANS_LIST);

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_transaction, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            if (TRANS_LIST.size() > 0) {

                // The icon URL is plain concatenation of the files domain, the icon path, the
                // provider name and AppConfig.ICON_FORMAT, so the provider name goes into the path
                // exactly as stored.
                String provider_icon = session.filesdomain() + session.getIconPath() + TRANS_LIST.get(position).getProvidername() + AppConfig.ICON_FORMAT;
                Picasso.get()
                        .load(provider_icon)
                        .into(holder.provider_icon);

                holder.provider_name.setText(TRANS_LIST.get(position).getProvidername());
                holder.mobile_no.setText(TRANS_LIST.get(position).getMn());
                // The amount is AppConfig.RUPEE_SIGN followed by the raw amount string, with no
                // number formatting.
                holder.amount.setText(AppConfig.RUPEE_SIGN + TRANS_LIST.get(position).getAmt());
                holder.op_transid.setText(TRANS_LIST.get(position).getOptranid());
                holder.trans_status.setText(TRANS_LIST.get(position).getStatus());

                holder.tranid.setText(TRANS_LIST.get(position).getTranid());
                holder.reqid.setText(TRANS_LIST.get(position).getReqid());

                try {
                    // When the session's user time setting is the literal text "null", the raw
                    // server timestamp is shown. Otherwise the timestamp is parsed and reformatted
                    // by DateTimeHelper.
                    if (!session.getUSER_Time().equals("null")) {

                        Date dateFormat = DateTimeHelper.parseDateFormat(TRANS_LIST.get(position).getTimestamp());

                        holder.time.setText(DateTimeHelper.toPostDateTime(dateFormat));
                    } else {
                        holder.time.setText(TRANS_LIST.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    // A timestamp that fails to parse falls back to the raw string, so the row
                    // still shows a time.
                    holder.time.setText(TRANS_LIST.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }


            }
        } catch (Exception e) {
            // Any other failure leaves the holder with only the values set before the throw, so a
            // recycled row may keep text from its previous record.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts TRANS_LIST, the filtered list, so the row count follows the last query.
        return TRANS_LIST.size();
    }

    //Filter
    public void filter(String charText) {

        try {
            // The query and every field are lower-cased with the default locale, so matching is a
            // case-insensitive substring search. TRANS_LIST is then cleared, which also empties
            // the caller's list.
            charText = charText.toLowerCase(Locale.getDefault());
            TRANS_LIST.clear();
            if (charText.length() == 0) {
                TRANS_LIST.addAll(arraylist);
            } else {
                // Fields are tested in order: amount, mobile number, provider, status, request id,
                // transaction id. The else-if chain adds each record at most once. Example: the
                // query "5" against amount "50" and mobile number "9851" adds the record once,
                // from the amount test.
                for (TransactionBean wp : arraylist) {
                    if (wp.getAmt().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(wp);
                    } else if (wp.getMn().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(wp);
                    } else if (wp.getProvidername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(wp);
                    } else if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(wp);
                    } else if (wp.getReqid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(wp);
                    } else if (wp.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        TRANS_LIST.add(wp);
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


    /**
     * Holds one row's views, looked up once in the constructor. Only the print control is wired to
     * onClick.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mobile_no, trans_status, amount, reqid, tranid, time, op_transid, provider_name;
        public ImageView provider_icon;
        public RelativeLayout file_share;

        public MyViewHolder(View view) {
            super(view);

            provider_icon = view.findViewById(R.id.provider_icon);
            provider_name = view.findViewById(R.id.provider_name);
            mobile_no = view.findViewById(R.id.mobile_no);
            amount = view.findViewById(R.id.amount);
            op_transid = view.findViewById(R.id.op_transid);
            trans_status = view.findViewById(R.id.trans_status);

            reqid = view.findViewById(R.id.reqid);
            tranid = view.findViewById(R.id.tranid);
            time = view.findViewById(R.id.time);

            file_share = view.findViewById(R.id.file_share);
            // Enabled so that onClick can build the drawing cache before the layout is rendered.
            file_share.setDrawingCacheEnabled(true);

            view.findViewById(R.id.print).setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.print:

                        file_share.buildDrawingCache();
                        Bitmap bitmap = getBitmapFromView(file_share);

                        // The file name is the current epoch milliseconds, an underscore and the
                        // app name, so successive saves get distinct names. The share title and
                        // text come from string resources.
                        SaveAndShare.save((Activity) CONTEXT, bitmap, System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name), CONTEXT.getResources().getString(R.string.share_transaction_title), CONTEXT.getResources().getString(R.string.share_transaction), false);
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
     * Renders a view into a new ARGB_8888 bitmap the size of its current layout. The background
     * drawable is drawn first, or plain white if there is none, then the view on top. If the view
     * has not been laid out, a zero width or height makes Bitmap.createBitmap throw; the exception
     * is logged and null is returned.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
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

        return bitmap;
    }

}
