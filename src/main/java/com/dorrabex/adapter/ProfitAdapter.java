/*
 * Shows a profit report in a RecyclerView, one row per ProfitModel with the operator image,
 * operator name, hit count, and amount and profit prefixed with the rupee sign. The caller's list
 * is held by reference as PROFIT_REPORT, and arraylist is a copy taken at construction. filter
 * rebuilds PROFIT_REPORT from that copy by amount or operator name and then refreshes the list, so
 * the caller's own list changes as well. The two date strings and the history listener passed in
 * are only stored on the adapter.
 */
package com.dorrabex.adapter;

import android.annotation.SuppressLint;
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
import com.dorrabex.listener.HistoryListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.profit.ProfitModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProfitAdapter extends RecyclerView.Adapter<ProfitAdapter.MyViewHolder> {

    public static final String TAG = ProfitAdapter.class.getSimpleName();
    public final Context CONTEXT;
    public List<ProfitModel> PROFIT_REPORT, arraylist, loadlist;
    public RequestListener _requestListener;
    public HistoryListener _historyListener;
    public String _d1, _d2;
    public SessionManager session;
    public LayoutInflater LAYOUT_INFLATER;
    public ProgressDialog pDialog;

    /**
     * The snapshot in arraylist is what filter searches and restores from; items the caller adds
     * to its list afterwards are not in it and disappear on the next filter call.
     */
    public ProfitAdapter(Context cont, List<ProfitModel> ProfitModel, HistoryListener listener, String d1, String d2) {
        this.CONTEXT = cont;
        this.PROFIT_REPORT = ProfitModel;
        this._historyListener = listener;
        this._d1 = d1;
        this._d2 = d2;
        session = new SessionManager(CONTEXT);
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        arraylist = new ArrayList<ProfitModel>();
        arraylist.addAll(PROFIT_REPORT);

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_profitreport, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder,
                                 final int position) {


        try {

            // The size check keeps get from running on an empty list; a position past the end
            // still throws and is only logged. Amount and profit get AppConfig.RUPEE_SIGN in
            // front, so an amount of 150 shows as the rupee sign followed by 150.
            if (PROFIT_REPORT.size() > 0) {
                // No error drawable is set here, unlike the operator grids, which use
                // ic_transparent.
                Picasso.get().load(PROFIT_REPORT.get(position).getOpimg()).into(holder.icon);
                holder.list_opname.setText(PROFIT_REPORT.get(position).getOpname());
                holder.total_hit.setText(PROFIT_REPORT.get(position).getHitreq());
                holder.total_amt.setText(AppConfig.RUPEE_SIGN + PROFIT_REPORT.get(position).getAmount());
                holder.total_profit.setText(AppConfig.RUPEE_SIGN + PROFIT_REPORT.get(position).getProfit());
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows PROFIT_REPORT, which filter clears and refills.
        return PROFIT_REPORT.size();
    }

    @SuppressLint("NonConstantResourceId")
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView list_opname, total_hit, total_amt, total_profit;
        public ImageView icon;
        public RelativeLayout file_share;

        /**
         * Views are looked up once per holder. The file_share layout has its drawing cache
         * enabled, and its clicks are routed to this holder's onClick.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.icon);
            list_opname = (TextView) itemView.findViewById(R.id.list_opname);
            total_hit = (TextView) itemView.findViewById(R.id.total_hit);
            total_amt = (TextView) itemView.findViewById(R.id.total_amt);
            total_profit = (TextView) itemView.findViewById(R.id.total_profit);

            file_share = (RelativeLayout) itemView.findViewById(R.id.file_share);
            file_share.setDrawingCacheEnabled(true);

            itemView.findViewById(R.id.file_share).setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            try {


                switch (v.getId()) {
                    case R.id.file_share:

                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = null;
        try {

            //Define a bitmap with the same size as the view
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            //Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            //Get the view's background
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                //has background drawable, then draw it on the canvas
                bgDrawable.draw(canvas);
            } else {
                //does not have background drawable, then draw white background on the canvas
                canvas.drawColor(Color.WHITE);
            }
            // draw the view on the canvas
            view.draw(canvas);

            return returnedBitmap;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return returnedBitmap;
    }


    // Filters the report by amount or operator name
    @SuppressLint("NotifyDataSetChanged")
    public void filter(String charText) {
        try {
            // Example: with amounts 150 and 250 and operator names Alpha and Beta, the query "50"
            // keeps both rows, while "ALP" becomes "alp" and keeps only Alpha. An empty query
            // restores the full snapshot. A null query throws before clear and leaves the list
            // unchanged.
            charText = charText.toLowerCase(Locale.getDefault());
            PROFIT_REPORT.clear();
            if (charText.length() == 0) {
                PROFIT_REPORT.addAll(arraylist);
            } else {
                for (ProfitModel wp : arraylist) {
                    if (wp.getAmount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        PROFIT_REPORT.add(wp);


                    } else if (wp.getAmount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        PROFIT_REPORT.add(wp);

                    } else if (wp.getOpname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        PROFIT_REPORT.add(wp);
                    }
                }
            }

            // Reached only when the rebuild finishes; if a null amount or name throws mid-loop,
            // PROFIT_REPORT stays partly filled and the view is not notified.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
