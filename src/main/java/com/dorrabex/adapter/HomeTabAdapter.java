/*
 * Fills a grid of home tiles, each showing an icon resource and a name from a HomeTabBean list.
 * getView inflates gridview_layout_home only when no recycled cell is given, and stores the image
 * and text views in a ViewHolder set as the cell's tag so recycled cells skip the lookups.
 */
package com.dorrabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.dorrabex.R;
import com.dorrabex.model.HomeTabBean;

import java.util.List;

/**
 * The adapter extends the library's ArrayAdapter of strings, but the tiles come from OP_LIST,
 * which is why getCount is overridden.
 */
public class HomeTabAdapter extends ArrayAdapter<String> {

    public static final String TAG = HomeTabAdapter.class.getSimpleName();
    public final Context CONTEXT;
    public List<HomeTabBean> OP_LIST;
    public LayoutInflater LAYOUT_INFLATER;
    public String op;

    public HomeTabAdapter(Context home, List<HomeTabBean> listItem, String _op) {
        this.CONTEXT = home;
        this.OP_LIST = listItem;
        this.op = _op;
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return OP_LIST.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A cell without a recycled view is inflated and tagged, while a reused cell gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LAYOUT_INFLATER.inflate(R.layout.gridview_layout_home, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.android_gridview_image);
            holder.text = convertView.findViewById(R.id.android_gridview_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            if (OP_LIST.size() > 0 && OP_LIST != null) {

                // getIcon must return a drawable resource id. Any exception is logged, and the
                // cell is returned with whatever it showed before.
                holder.image.setImageResource(OP_LIST.get(position).getIcon());
                holder.text.setText(OP_LIST.get(position).getName());

            }
        } catch (Exception ef) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ef);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public static class ViewHolder {
        public TextView text;
        public ImageView image;
    }
}
