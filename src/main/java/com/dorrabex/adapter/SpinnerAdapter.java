/*
 * Fills a spinner with ItemData rows, each an image loaded from the item's URL through ImageUtil
 * beside a text label; the drop-down list uses the same row builder, so both look alike.
 */
package com.dorrabex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.model.ItemData;
import com.dorrabex.utils.ImageUtil;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<ItemData> {
	
	public ArrayList<ItemData> list;
    public Activity context;
    public LayoutInflater inflater;
    public int groupid;

	
	public SpinnerAdapter(Activity context, int groupid, ArrayList<ItemData> list) {
	
		super(context,groupid, list);
		this.list = list;
		inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	 @Override
	 public View getDropDownView(int position, View convertView,
	                                ViewGroup parent) {

	        return getView(position, convertView, parent);
	    }
	
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 
		 
		 // A new row is inflated on every call and convertView is ignored, so no view is reused
		 // between positions.
		 View row = inflater.inflate(R.layout.spinner_layout, parent, false);

		 try {
			 ImageView img = row.findViewById(R.id.img);			 
			 ImageUtil.displayImage(img, list.get(position).getImageurl(), null);


			 TextView txt = row.findViewById(R.id.txt);
			 txt.setText(list.get(position).getText());

		 } catch (Exception e) {

			 // The failure is recorded to Crashlytics and the row is still returned with whatever
			 // was set before it.
			 FirebaseCrashlytics.getInstance().recordException(e);

		 }

		 return row;

	 }

}
