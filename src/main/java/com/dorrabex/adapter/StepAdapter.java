/*
 * Shows an array of strings as rows of an icon and a text, in one of two styles chosen by TYPE:
 * "STEP" gives a pointing icon and black text, while "NOTE" gives a dot icon and text in the
 * colour string AppConfig.FAILED. Views are recycled through a ViewHolder kept in each view's tag.
 */
package com.dorrabex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.dorrabex.R;
import com.dorrabex.config.AppConfig;

public class StepAdapter extends ArrayAdapter<String> {
    public static final String TAG = "StepAdapter";

    public final Context CONTEXT;
    public String[] LIST;
    public LayoutInflater LAYOUT_INFLATER;
    public String TYPE;

    public StepAdapter(Context context, String[] step_list, String type) {

        this.CONTEXT = context;
        this.LIST = step_list;
        this.TYPE = type;
        // Create layout Inflator
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        // The count is the array's length, so a null array throws here.
        return LIST.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder navViewHolder = null;
        if (convertView == null) {
            convertView = LAYOUT_INFLATER.inflate(R.layout.list_step, parent, false);
            navViewHolder = new ViewHolder();

            navViewHolder.image = convertView.findViewById(R.id.step1);
            navViewHolder.text = convertView.findViewById(R.id.ref_step1);


            convertView.setTag(navViewHolder);
        } else {
            navViewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // A TYPE other than STEP or NOTE sets nothing, so the row keeps its layout defaults
            // or, when recycled, the content of an earlier row; a null TYPE throws and is caught
            // below.
            if (LIST.length > 0 && TYPE.equals("STEP")) {
                navViewHolder.image.setImageResource(R.drawable.pointing_point);
                navViewHolder.text.setText(LIST[position]);
                navViewHolder.text.setTextColor(Color.BLACK);
            } else if (LIST.length > 0 && TYPE.equals("NOTE")) {
                navViewHolder.image.setImageResource(R.drawable.dot);
                navViewHolder.text.setText(LIST[position]);
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // and the catch below logs it to Crashlytics.
                navViewHolder.text.setTextColor(Color.parseColor(AppConfig.FAILED));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return convertView;

    }

    public static class ViewHolder {
        public ImageView image;
        public TextView text;
    }


}
