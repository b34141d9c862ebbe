/*
 * Adapter that draws each ItemData as an icon beside its text, using the same custom row layout
 * for the closed spinner and its dropdown. Nonzero size and color values given to the constructor
 * override the layout; zero keeps the layout's own values.
 */
package com.dorrabex.plan.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrabex.R;
import com.dorrabex.plan.model.ItemData;

import java.util.ArrayList;

public class CustomSpinner extends ArrayAdapter<ItemData> {

    public ArrayList<ItemData> list;
    public LayoutInflater inflater;
    public Activity context;
    public View itemView;
    public TextView textView;
    public ImageView imageView;
    public int textsize;
    public int imgsize;
    public int textcolor;

    /**
     * defaultResource is only handed to ArrayAdapter; rows are built in getView from the custom
     * layout.
     */
    public CustomSpinner(Context context, int defaultResource, ArrayList<ItemData> list, int textsize, int txtcolor,int imgsize) {
        super(context, defaultResource, list);
        this.list = list;
        this.textsize = textsize;
        this.imgsize = imgsize;
        this.textcolor = txtcolor;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. The itemView, imageView
        // and textView fields only hold the row built last.
        itemView = inflater.inflate(R.layout.spinner_custom, parent, false);
        imageView = itemView.findViewById(R.id.custome_image);
        if(imgsize!=0) {
            // imgsize is taken as pixels for both width and height, so the icon is square.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgsize, imgsize);
            imageView.setLayoutParams(layoutParams);
        }
        imageView.setImageResource(list.get(position).getIcon());
        textView = itemView.findViewById(R.id.custome_txt);
        if(textsize!=0) {
            // setTextSize with a single argument treats the value as scaled pixels.
            textView.setTextSize(textsize);
        }
        if(textcolor!=0) {
            // textcolor is applied as a color value, not as a resource ID.
            textView.setTextColor(textcolor);
        }
        textView.setText(list.get(position).getText());
        return itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // Dropdown rows reuse getView, so they look identical to the closed spinner.
        return getView(position, convertView, parent);
    }

}
