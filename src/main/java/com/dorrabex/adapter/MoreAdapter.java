/*
 * Shows a list of menu entries from MoreModel items, binding two text fields per row from each
 * item's image value and menu name. It only displays rows and sets up no click handling.
 */
package com.dorrabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrabex.R;
import com.dorrabex.model.MoreModel;

import java.util.ArrayList;
import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MyViewHolder> {

    public final Context CONTEXT;
    public List<MoreModel> arraylist;
    public List<MoreModel> MORE_LIST;
    public LayoutInflater LAYOUT_INFLATER;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text,img;

        public MyViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            text = view.findViewById(R.id.text);
        }
    }


    public MoreAdapter(Context con, List<MoreModel> worldlist) {
        this.CONTEXT = con;
        // MORE_LIST holds the caller's list itself, so rows and count follow changes to it once
        // the adapter is notified.
        this.MORE_LIST = worldlist;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(MORE_LIST);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_list, parent, false);

        return new MyViewHolder(itemView);
    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MoreModel bean = MORE_LIST.get(position);
        // img is a TextView, so the image value is set as text and no picture is loaded.
        holder.img.setText(bean.getImage());
        holder.text.setText(bean.getMenu_name());
    }


    @Override
    public int getItemCount() {
        return MORE_LIST.size();
    }


}
