/*
 * Feeds a sticky-header ListView of bank accounts, showing the bank, branch, IFSC code, account
 * name and account number on each row. getView recycles row views through a ViewHolder stored in
 * each view's tag. getHeaderId groups rows into blocks of 100, and each block shares one header
 * view that has no bound content. filter rebuilds the shown list from arraylist, a copy taken at
 * construction, by case-insensitive substring match over five text fields.
 */
package com.dorrabex.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.dorrabex.R;
import com.dorrabex.model.BankBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BankAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener {

    public static final String TAG = "BankAdapter";
    public final Context CONTEXT;
    /**
     * BANK_LIST is the caller's list, kept by reference; filter clears and refills it in place.
     */
    public List<BankBean> BANK_LIST;
    /**
     * arraylist is a copy taken in the constructor and is the only source filter draws rows from.
     */
    public List<BankBean> arraylist;
    public List<BankBean> loadlist;
    public ProgressDialog pDialog;
    public LayoutInflater LAYOUT_INFLATER;

    public BankAdapter(Context context, List<BankBean> bank) {
        CONTEXT = context;
        this.BANK_LIST = bank;
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.arraylist = new ArrayList<BankBean>();
        arraylist.addAll(BANK_LIST);
        this.loadlist = new ArrayList<BankBean>();
        loadlist.addAll(BANK_LIST);
    }

    @Override
    public int getCount() {
        return BANK_LIST.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated and its child views looked up once. Recycled views reuse the
        // holder stored in their tag, so those lookups are skipped.
        if (convertView == null) {
            convertView = LAYOUT_INFLATER.inflate(R.layout.list_bank, parent, false);
            holder = new ViewHolder();
            holder.bank_name = convertView.findViewById(R.id.bank_name);
            holder.branch_name = convertView.findViewById(R.id.branch_name);
            holder.ifsc = convertView.findViewById(R.id.ifsc);
            holder.bank_svg = convertView.findViewById(R.id.bank_svg);
            holder.ac_name = convertView.findViewById(R.id.ac_name);
            holder.ac_no = convertView.findViewById(R.id.ac_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // Any exception while binding is recorded, and the view is still returned with
            // whatever text it held before.
            if (BANK_LIST.size() > 0 && BANK_LIST != null) {
                holder.bank_name.setText(BANK_LIST.get(position).getBankname());

                holder.branch_name.setText(BANK_LIST.get(position).getBranchname());
                holder.ifsc.setText(BANK_LIST.get(position).getIfsc());
                holder.ac_name.setText(BANK_LIST.get(position).getAccountname());
                holder.ac_no.setText(BANK_LIST.get(position).getAccountnumber());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // The header holder has no fields, so a recycled header is returned unchanged and every
        // header shows the layout as inflated.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(CONTEXT).inflate(R.layout.list_header, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Integer division groups rows by hundreds: positions 0 to 99 get header 0, and position
        // 250 gets header 2.
        return position / 100;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public static class ViewHolder {
        public TextView bank_name, branch_name, ifsc, ac_name, ac_no;
        public AppCompatImageView bank_svg;
    }

    public static class HeaderViewHolder {

    }


    /**
     * Empty text restores all rows from arraylist. Otherwise a row is kept when its bank name,
     * IFSC, account number, account name or branch name contains the lowercased text; the fields
     * are checked in that order and each row is added at most once. For example, "road" keeps a
     * row whose branch is "Main Road" even if no other field matches.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            BANK_LIST.clear();
            if (charText.length() == 0) {
                BANK_LIST.addAll(arraylist);
            } else {
                for (BankBean bank : arraylist) {
                    if (bank.getBankname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BANK_LIST.add(bank);
                    } else if (bank.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BANK_LIST.add(bank);
                    } else if (bank.getAccountnumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BANK_LIST.add(bank);
                    } else if (bank.getAccountname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BANK_LIST.add(bank);
                    } else if (bank.getBranchname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        BANK_LIST.add(bank);
                    }

                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
