/*
 * Shows operators in a grid, one cell per ClickOperatorBean with its Picasso-loaded provider icon
 * and provider name. The caller's list is used directly as OP_LIST, and a snapshot of it backs
 * filter, which clears OP_LIST and refills it with providers whose name contains the query,
 * ignoring case, before notifying the grid. The constructor also builds a non-cancelable progress
 * dialog and looks up the layout inflater used by getView.
 */
package com.dorrabex.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.dorrabex.R;
import com.dorrabex.model.ClickOperatorBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OperatorAdapter extends ArrayAdapter<String> {

    public static final String TAG = OperatorAdapter.class.getSimpleName();
    public final Context CONTEXT;
    public List<ClickOperatorBean> OP_LIST, arraylist;
    public ProgressDialog pDialog;
    public LayoutInflater LAYOUT_INFLATER;
    public String op;

    public OperatorAdapter(Context mainActivity, List<ClickOperatorBean> OP_LIST, String image) {
        this.CONTEXT = mainActivity;
        this.OP_LIST = OP_LIST;
        this.op = image;

        // Keep a full copy so filter() can restore and search it
        arraylist = new ArrayList<ClickOperatorBean>();
        arraylist.addAll(OP_LIST);

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Reports OP_LIST's current size, so after filter the grid shows only the matching
        // operators.
        return OP_LIST.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View child, ViewGroup parent) {

        final ViewHolder holder;
        // The first time a cell is needed its layout is inflated and a ViewHolder stored as the
        // tag; later calls with a recycled cell take the holder back from the tag.
        if (child == null) {
            holder = new ViewHolder();
            child = LAYOUT_INFLATER.inflate(R.layout.gridview_layout_op, parent, false);

            // Locate the ImageView and TextView in gridview_layout_op.xml
            holder.image = (ImageView) child.findViewById(R.id.android_gridview_image);
            holder.text = (TextView) child.findViewById(R.id.android_gridview_text);

            child.setTag(holder);

        } else {
            holder = (ViewHolder) child.getTag();

        }
        try {
            // An empty OP_LIST skips binding entirely; a failed icon load falls back to
            // ic_transparent, and any exception here is only reported to Crashlytics.
            if (OP_LIST.size() > 0) {
                // Show the icon and name for this position
                Picasso.get().load(OP_LIST.get(position).getProvidericon()).error(R.drawable.ic_transparent).into(holder.image);
                holder.text.setText(OP_LIST.get(position).getProvidername());
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public static class ViewHolder {
        public ImageView image;
        public TextView text;
    }

    // Filters the list by provider name
    @SuppressLint("NotifyDataSetChanged")
    public void filter(String charText) {
        try {
            // The query is lowercased once and each provider name is lowercased before contains,
            // so "BET" and "bet" both keep a provider named Beta. An empty query refills OP_LIST
            // with the whole snapshot. If a name is null the loop throws, OP_LIST stays partly
            // filled and notifyDataSetChanged is skipped.
            charText = charText.toLowerCase(Locale.getDefault());
            OP_LIST.clear();
            if (charText.length() == 0) {
                OP_LIST.addAll(arraylist);
            } else {
                for (ClickOperatorBean wp : arraylist) {
                    if (wp.getProvidername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        OP_LIST.add(wp);

                    } else if (wp.getProvidername().toUpperCase(Locale.getDefault()).contains(charText)) {
                        OP_LIST.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
