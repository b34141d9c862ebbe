/*
 * Shows a list of transaction history records as cards, pulls further pages from the server as the
 * user scrolls, filters the loaded rows by text, and gives each row PDF, receipt, share and
 * complaint actions. Rows live in two lists: the caller's list, which is what is shown, and a
 * private copy of every loaded row, which filter rebuilds the shown list from. The adapter is its
 * own RequestListener, so both the paging request and the complaint request report back through
 * onStatus. onStatus hides the shared progress dialog and sets the static AppConfig.SHOW_DIALOG
 * flag, and that flag decides whether reaching the last row asks for another page.
 */
package com.dorrabex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.HistoryListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.DMRHistoryBean;
import com.dorrabex.paper.ReceiptActivity;
import com.dorrabex.requestmanager.ComplaintRequest;
import com.dorrabex.requestmanager.DMRHistoryListRequest;
import com.dorrabex.utilities.DateTimeHelper;
import com.dorrabex.utils.Constant;
import com.dorrabex.utils.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as both the RecyclerView adapter and the server callback target; requests started here pass
 * this instance, which is stored in _requestListener.
 */
public class DMRHistoryAdapter extends RecyclerView.Adapter<DMRHistoryAdapter.MyViewHolder> implements RequestListener {
  /**
   * Used as the Crashlytics log label in every catch block of this class.
   */
  public static final String TAG = DMRHistoryAdapter.class.getSimpleName();
  public final Context CONTEXT;
  /**
   * Same object the caller passed in, not a copy, so filter() clearing and refilling it also
   * changes the caller's list; getItemCount and binding read it.
   */
  public List<DMRHistoryBean> DMR_HISTORY_LIST;
  public SessionManager session;
  public LayoutInflater LAYOUT_INFLATER;
  public CoordinatorLayout coordinatorLayout;
  public HistoryListener _historyListener;
  public RequestListener _requestListener;
  /**
   * Every row loaded so far; onStatus appends each new page here too, and filter() rebuilds the
   * shown list from it.
   */
  public List<DMRHistoryBean> arraylist;
  public List<DMRHistoryBean> loadlist;
  /**
   * Query values from the constructor, resent unchanged with every page request so later pages
   * match the first one.
   */
  public String _d1, _d2, _mn, _status;
  /**
   * One progress dialog shared by both requests; showDialog and hideDialog guard against showing
   * or dismissing it twice.
   */
  public ProgressDialog pDialog;
  public int Size = 0;
  public Toolbar toolbar;
  public Snackbar snackbar;
  /**
   * Lowercased text of the last filter() call; while it is non-empty, binding the last row does
   * not request more pages.
   */
  private String filterQuery = "";

  /**
   * d1, d2, mn and status are kept only for later page requests; list must already hold the first
   * page, since both working lists copy it here.
   */
  public DMRHistoryAdapter(Context context, List<DMRHistoryBean> list, HistoryListener listener, String d1, String d2, String mn, String status) {
    this.CONTEXT = context;
    this.DMR_HISTORY_LIST = list;
    this._historyListener = listener;
    // Requests receive this field as their listener, so every response lands in this class's
    // onStatus.
    this._requestListener = this;
    this._d1 = d1;
    this._d2 = d2;
    this._mn = mn;
    this._status = status;
    session = new SessionManager(context);
    pDialog = new ProgressDialog(CONTEXT);
    // Not cancelable, so the user cannot dismiss it with back; only hideDialog in onStatus closes
    // it.
    pDialog.setCancelable(false);
    LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.arraylist = new ArrayList<>();
    // arraylist starts as a snapshot of the first page, so filter() can restore all rows after
    // DMR_HISTORY_LIST has been cleared.
    this.arraylist.addAll(DMR_HISTORY_LIST);
    this.loadlist = new ArrayList<>();
    this.loadlist.addAll(DMR_HISTORY_LIST);
  }

  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_history, parent, false);
    return new MyViewHolder(view);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
    try {
      if (DMR_HISTORY_LIST.size() > 0 && DMR_HISTORY_LIST != null) {
        // Each status branch sets the visibility of every conditional view, because recycled
        // holders keep whatever state an earlier row left on them. balance is set back to VISIBLE
        // here, and each branch sets it to GONE when empty.
        holder.balance.setVisibility(View.VISIBLE);
        // Success: spinner hidden, print icon and deduction shown, refund card shown so a
        // complaint can be raised.
        if (DMR_HISTORY_LIST.get(position).getStatus().equals(AppConfig.SUCCESS_TEXT)) {
          holder.loading.setVisibility(View.GONE);
          holder.print.setVisibility(View.VISIBLE);
          // An amount is shown only when it is non-empty and not the literal "0"; otherwise rs and
          // amt become INVISIBLE, which keeps their space in the layout. A non-numeric amount
          // makes Double.valueOf throw, and the outer catch records it.
          if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
            holder.rs.setVisibility(View.VISIBLE);
            holder.amt.setVisibility(View.VISIBLE);
            holder.amt.setTextColor(Color.BLACK);
            // Going through Double changes the text, so an amount of "250" is shown as "250.0".
            holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
          } else {
            holder.rs.setVisibility(View.INVISIBLE);
            holder.amt.setVisibility(View.INVISIBLE);
          }
          holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());
          holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
          // Color.parseColor throws IllegalArgumentException if the AppConfig colour string is not
          // a valid colour.
          holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
          holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
          holder.deductionview.setVisibility(View.VISIBLE);
          holder.balanceview.setVisibility(View.VISIBLE);
          // Deduction is filled only in the success and RECHARGECOM branches, the same ones that
          // make deductionview visible.
          holder.deduction.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getDeduction());
          if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
          } else {
            holder.balance.setVisibility(View.GONE);
          }
          if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
            holder.txnid.setVisibility(View.VISIBLE);
            // Operator transaction ID row appears only when the server sent one; otherwise it is
            // GONE.
            holder.txnid.setText("OP. ID :" + DMR_HISTORY_LIST.get(position).getOptranid());
          } else {
            holder.txnid.setVisibility(View.GONE);
          }
          // Icon URL is the image base, the session's icon path, the operator name and the icon
          // extension joined with no separators.
          final String url = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
          ImageUtil.displayImage(holder.provider_icon, url, null);
          try {
            // A timestamp equal to AppConfig.NULL is shown as is; others are parsed and
            // reformatted, and a parse failure falls back to the raw text and is reported to
            // Crashlytics.
            if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
              Date dt = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
              String result = DateTimeHelper.toPostDateTime(dt);
              holder.time.setText(result);
            } else {
              holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            }
          } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            FirebaseCrashlytics.getInstance().recordException(e);
          }
          holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
          // The button text comes from the row's refund field, and onClick compares that same
          // value with "Complain" to decide whether a complaint may be filed.
          holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
          holder.request_refund_card.setVisibility(View.VISIBLE);
          holder.request_refund.setVisibility(View.VISIBLE);
        } else if (DMR_HISTORY_LIST.get(position).getStatus().equals(AppConfig.PENDING_TEXT)) {
          holder.loading.setVisibility(View.VISIBLE);
          holder.print.setVisibility(View.VISIBLE);
          if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
            holder.rs.setVisibility(View.VISIBLE);
            holder.amt.setVisibility(View.VISIBLE);
            holder.amt.setTextColor(Color.BLACK);
            holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
          } else {
            holder.rs.setVisibility(View.INVISIBLE);
            holder.amt.setVisibility(View.INVISIBLE);
          }
          holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());
          holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
          holder.status_first.setTextColor(Color.parseColor(AppConfig.PENDING));
          holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
          // deductionview is GONE here, so the deduction text keeps whatever an earlier row set
          // but is not seen.
          holder.deductionview.setVisibility(View.GONE);
          holder.balanceview.setVisibility(View.VISIBLE);
          if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
          } else {
            holder.balance.setVisibility(View.GONE);
          }
          if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
            holder.txnid.setVisibility(View.VISIBLE);
            holder.txnid.setText("OP. ID :" + DMR_HISTORY_LIST.get(position).getOptranid());
          } else {
            holder.txnid.setVisibility(View.GONE);
          }
          final String url = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
          ImageUtil.displayImage(holder.provider_icon, url, null);
          try {
            if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
              Date dt = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
              String result = DateTimeHelper.toPostDateTime(dt);
              holder.time.setText(result); } else {
              holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            } } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            FirebaseCrashlytics.getInstance().recordException(e); }
          holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
          holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
          holder.request_refund_card.setVisibility(View.VISIBLE);
          holder.request_refund.setVisibility(View.VISIBLE);
        } else if (DMR_HISTORY_LIST.get(position).getStatus().equals(AppConfig.FAILED_TEXT)) {
          holder.loading.setVisibility(View.GONE);
          holder.print.setVisibility(View.VISIBLE);
          holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());
          if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
            holder.rs.setVisibility(View.VISIBLE);
            holder.amt.setVisibility(View.VISIBLE);
            holder.amt.setTextColor(Color.BLACK);
            holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
          } else {
            holder.rs.setVisibility(View.INVISIBLE);
            holder.amt.setVisibility(View.INVISIBLE);
          }
          holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
          holder.status_first.setTextColor(Color.parseColor(AppConfig.FAILED));
          holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
          holder.deductionview.setVisibility(View.GONE);
          holder.balanceview.setVisibility(View.VISIBLE);
          if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
          } else {
            holder.balance.setVisibility(View.GONE);
          }
          if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
            holder.txnid.setVisibility(View.VISIBLE);
            holder.txnid.setText("OP. ID :" + DMR_HISTORY_LIST.get(position).getOptranid());
          } else {
            holder.txnid.setVisibility(View.GONE);
          }
          final String url = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
          ImageUtil.displayImage(holder.provider_icon, url, null);
          try {
            if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
              Date dt = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
              String result = DateTimeHelper.toPostDateTime(dt);
              holder.time.setText(result); } else {
              holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            } } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            FirebaseCrashlytics.getInstance().recordException(e); }
          holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
          holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
          // No complaint option for failed rows, so both the card and the button inside it are
          // hidden.
          holder.request_refund_card.setVisibility(View.GONE);
          holder.request_refund.setVisibility(View.GONE);
        } else if (DMR_HISTORY_LIST.get(position).getStatus().equals(AppConfig.REFUND_TEXT)) {
          holder.loading.setVisibility(View.GONE);
          holder.print.setVisibility(View.VISIBLE);
          holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());
          if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
            holder.rs.setVisibility(View.VISIBLE);
            holder.amt.setVisibility(View.VISIBLE);
            holder.amt.setTextColor(Color.BLACK);
            holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
          } else {
            holder.rs.setVisibility(View.INVISIBLE);
            holder.amt.setVisibility(View.INVISIBLE);
          }
          holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
          holder.status_first.setTextColor(Color.parseColor(AppConfig.REFUND));
          holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
          holder.deductionview.setVisibility(View.GONE);
          holder.balanceview.setVisibility(View.VISIBLE);
          if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
          } else {
            holder.balance.setVisibility(View.GONE);
          }
          if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
            holder.txnid.setVisibility(View.VISIBLE);
            holder.txnid.setText("OP. ID :" + DMR_HISTORY_LIST.get(position).getOptranid());
          } else {
            holder.txnid.setVisibility(View.GONE);
          }
          final String url = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
          ImageUtil.displayImage(holder.provider_icon, url, null);
          try {
            if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
              Date dt = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
              String result = DateTimeHelper.toPostDateTime(dt);
              holder.time.setText(result); } else {
              holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            } } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            FirebaseCrashlytics.getInstance().recordException(e); }
          holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
          holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
          holder.request_refund_card.setVisibility(View.GONE);
          holder.request_refund.setVisibility(View.GONE);
        } else if (DMR_HISTORY_LIST.get(position).getStatus().equals(AppConfig.RECHARGECOM_TEXT)) {
          holder.loading.setVisibility(View.GONE);
          holder.print.setVisibility(View.GONE);
          if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
            holder.rs.setVisibility(View.VISIBLE);
            holder.amt.setVisibility(View.VISIBLE);
            holder.amt.setTextColor(Color.BLACK);
            holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
          } else {
            holder.rs.setVisibility(View.INVISIBLE);
            holder.amt.setVisibility(View.INVISIBLE);
          }
          holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());
          holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
          holder.status_first.setTextColor(Color.parseColor(AppConfig.SUCCESS));
          holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
          holder.deductionview.setVisibility(View.VISIBLE);
          holder.balanceview.setVisibility(View.VISIBLE);
          holder.deduction.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getDeduction());
          if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
          } else {
            holder.balance.setVisibility(View.GONE);
          }
          if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
            holder.txnid.setVisibility(View.VISIBLE);
            // This branch puts a space after the colon in the ID label, unlike the others.
            holder.txnid.setText("OP. ID : " + DMR_HISTORY_LIST.get(position).getOptranid());
          } else {
            holder.txnid.setVisibility(View.GONE);
          }
          final String url = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
          ImageUtil.displayImage(holder.provider_icon, url, null);
          try {
            if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
              Date dt = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
              String result = DateTimeHelper.toPostDateTime(dt);
              holder.time.setText(result); } else {
              holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            } } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            FirebaseCrashlytics.getInstance().recordException(e); }
          holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
          holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
          holder.request_refund_card.setVisibility(View.VISIBLE);
          holder.request_refund.setVisibility(View.VISIBLE);
        } else {
          holder.loading.setVisibility(View.GONE);
          holder.print.setVisibility(View.GONE);
          if (DMR_HISTORY_LIST.get(position).getAmt().length() > 0 && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0") && !DMR_HISTORY_LIST.get(position).getAmt().equals("") && !DMR_HISTORY_LIST.get(position).getAmt().equals("0")) {
            holder.rs.setVisibility(View.VISIBLE);
            holder.amt.setVisibility(View.VISIBLE);
            holder.amt.setTextColor(Color.BLACK);
            holder.amt.setText(Double.valueOf(DMR_HISTORY_LIST.get(position).getAmt()).toString());
          } else {
            holder.rs.setVisibility(View.INVISIBLE);
            holder.amt.setVisibility(View.INVISIBLE);
          }
          holder.mn.setText(DMR_HISTORY_LIST.get(position).getMn());
          holder.status_first.setText(DMR_HISTORY_LIST.get(position).getStatus());
          holder.status_first.setTextColor(Color.BLACK);
          holder.provider.setText(DMR_HISTORY_LIST.get(position).getOpname());
          holder.deductionview.setVisibility(View.GONE);
          holder.balanceview.setVisibility(View.VISIBLE);
          if (DMR_HISTORY_LIST.get(position).getBalance().length() > 0) {
            holder.balance.setText(CONTEXT.getResources().getString(R.string.ruppe_sign) + " " + DMR_HISTORY_LIST.get(position).getBalance());
          } else {
            holder.balance.setVisibility(View.GONE);
          }
          if (DMR_HISTORY_LIST.get(position).getOptranid().length() > 0) {
            holder.txnid.setVisibility(View.VISIBLE);
            holder.txnid.setText("OP. ID :" + DMR_HISTORY_LIST.get(position).getOptranid());
          } else {
            holder.txnid.setVisibility(View.GONE);
          }
          final String url = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(position).getOpname() + AppConfig.ICON_FORMAT;
          ImageUtil.displayImage(holder.provider_icon, url, null);
          try {
            if (!DMR_HISTORY_LIST.get(position).getTimestamp().equals(AppConfig.NULL)) {
              Date dt = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(position).getTimestamp());
              String result = DateTimeHelper.toPostDateTime(dt);
              holder.time.setText(result); } else {
              holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            } } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText(DMR_HISTORY_LIST.get(position).getTimestamp());
            FirebaseCrashlytics.getInstance().recordException(e); }
          holder.summary.setText(DMR_HISTORY_LIST.get(position).getSummary());
          holder.request_refund.setText(DMR_HISTORY_LIST.get(position).getIsrefundprocessed());
          holder.request_refund_card.setVisibility(View.GONE);
          holder.request_refund.setVisibility(View.GONE); }
      }
      // Request the next page once the last loaded row is bound
      if (position == getItemCount() - 1) {
        String off = Integer.toString(getItemCount());
        // Page size is taken from AppConfig.ROWS_NO and sent as the rows parameter.
        String ro = AppConfig.ROWS_NO;
        // Paging only starts once the first page holds at least 50 rows, only while no filter
        // query is active, and only while SHOW_DIALOG is true. The "ELSE" status clears
        // SHOW_DIALOG, which stops further requests.
        // The offset is the current row count, so with 50 rows bound the next request asks for
        // rows starting at offset 50.
        if (AppConfig.SHOW_DIALOG && getItemCount() >= 50 && filterQuery.length() == 0) loadHistory(off, ro, _d1, _d2, _mn, _status); }
    } catch (Exception e) {
      // Failures while binding are logged under TAG and recorded, not rethrown, so one bad row
      // does not crash the list.
      FirebaseCrashlytics.getInstance().log(TAG);
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }
  }

  @Override
  public int getItemCount() {
    // Counts only the shown rows, so after a filter the count and the paging check both use the
    // filtered size.
    return DMR_HISTORY_LIST.size();
  }

  // Filter Class
  public void filter(String charText) {
    try {
      charText = charText.toLowerCase(Locale.getDefault());
      // Saved before the list changes so the next bind of the last row knows whether paging is
      // allowed.
      filterQuery = charText;
      // Clears the caller's list as well, since both fields refer to the same object.
      DMR_HISTORY_LIST.clear();
      if (charText.length() == 0) { DMR_HISTORY_LIST.addAll(arraylist); } else {
        for (DMRHistoryBean wp : arraylist) {
          if (wp.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) { DMR_HISTORY_LIST.add(wp); } else if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) { DMR_HISTORY_LIST.add(wp); } else if (wp.getDeduction().toLowerCase(Locale.getDefault()).contains(charText)) { DMR_HISTORY_LIST.add(wp); } else if (wp.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
            DMR_HISTORY_LIST.add(wp); } }
      }
      // The whole list is rebound because rows can be removed or re-added anywhere.
      notifyDataSetChanged();
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().log(TAG);
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }
  }

  // Loads the next page of history
  public final void loadHistory(final String mOffset, String mRow, String mDate1, String mDate2, String mNumber, String mStatus) {
    try {
      if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
        pDialog.setMessage("Please wait loading...");
        pDialog.getWindow().setGravity(Gravity.BOTTOM);
        showDialog();
        // "ALL" is sent as an empty status, so the server gets no status filter.
        if (mStatus.equals("ALL")) { mStatus = ""; }
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        // mOffset is the number of rows already loaded, as passed from onBindViewHolder.
        params.put(AppConfig.OFFSET, mOffset);
        params.put(AppConfig.ROWS, mRow);
        params.put(AppConfig.DATE1, mDate1);
        params.put(AppConfig.DATE2, mDate2);
        params.put(AppConfig.MN, mNumber);
        params.put(AppConfig.STATUS, mStatus);
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        // The request class is obtained as a singleton for this context; its result is delivered
        // to _requestListener.
        DMRHistoryListRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.DMRHISTORY_URL, params);
      } else {
        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getString(R.string.oops)).setContentText(CONTEXT.getString(R.string.network_conn)).show(); }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().log(TAG);
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }
  }

  // Submits a complaint for a transaction
  public final void onComplaint(String reqid, String reason) {
    try {
      if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
        pDialog.setMessage(AppConfig.PLEASEWAIT);
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        params.put(AppConfig.REQID, reqid);
        params.put(AppConfig.REASON, reason);
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        ComplaintRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.COMPLAINT_URL, params);
      } else {
        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getString(R.string.oops)).setContentText(CONTEXT.getString(R.string.network_conn)).show(); }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().log(TAG);
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }
  }

  @Override
  public void onStatus(String status, String message) {
    try {
      hideDialog();
      if (status.equals("HISTORY")) {
        // A page is appended only if the shared DMRHISTORY list has at least
        // AppConfig.HISTORY_SIZE_COMPARE rows; a smaller result is not added and SHOW_DIALOG is
        // left unchanged.
        if (Constant.DMRHISTORY.size() >= (AppConfig.HISTORY_SIZE_COMPARE)) {
          // Appended rows go into DMR_HISTORY_LIST and arraylist, so a later filter() call
          // searches and restores every loaded row.
          DMR_HISTORY_LIST.addAll(Constant.DMRHISTORY);
          arraylist.addAll(Constant.DMRHISTORY);
          // Turning the flag back on lets the next bind of the last row ask for the following
          // page.
          AppConfig.SHOW_DIALOG = true;
          notifyDataSetChanged();
        }
      } else if (status.equals("ELSE")) {
        // Nothing is shown; clearing the static flag only stops further paging.
        AppConfig.SHOW_DIALOG = false;
      } else if (status.equals("COMP")) {
        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE).setTitleText(CONTEXT.getString(R.string.success)).setContentText(message).show();
        // The history listener is told through onHistory with a null argument; when no listener
        // was given, only the alert is shown.
        if (_historyListener != null) _historyListener.onHistory(null);
      } else if (status.equals("ERROR")) {
        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getString(R.string.oops)).setContentText(message).show();
      } else {
        // Unknown statuses show the generic server string rather than the message passed in.
        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getString(R.string.oops)).setContentText(CONTEXT.getString(R.string.server)).show();
      }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().log(TAG);
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }
  }

  private void showDialog() {
    // The check keeps a second request from calling show on a dialog that is already visible.
    if (!pDialog.isShowing()) {
      pDialog.show();
    }
  }

  private void hideDialog() {
    // Dismissing only when showing makes hideDialog harmless for responses that arrive with no
    // dialog open.
    if (pDialog.isShowing()) {
      pDialog.dismiss();
    }
  }

  /**
   * Holds the card's views, found once per holder, and handles the four action buttons; it reads
   * the adapter's fields directly, so it must stay a non-static inner class.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView rs, amt, status_first, provider, deduction, balance, txnid, time, summary, request_refund, mn;
    public ImageView print, provider_icon;
    public ProgressBar loading;
    public LinearLayout deductionview, balanceview;
    public CardView request_refund_card;

    public MyViewHolder(View view) {
      super(view);
      rs = view.findViewById(R.id.rs);
      amt = view.findViewById(R.id.amt);
      status_first = view.findViewById(R.id.status_first);
      provider = view.findViewById(R.id.provider);
      deduction = view.findViewById(R.id.deduction);
      balance = view.findViewById(R.id.balance);
      txnid = view.findViewById(R.id.txnid);
      time = view.findViewById(R.id.time);
      summary = view.findViewById(R.id.summary);
      request_refund = view.findViewById(R.id.request_refund);
      print = view.findViewById(R.id.print);
      provider_icon = view.findViewById(R.id.provider_icon);
      loading = view.findViewById(R.id.loading);
      deductionview = view.findViewById(R.id.deductionview);
      balanceview = view.findViewById(R.id.balanceview);
      request_refund_card = view.findViewById(R.id.request_refund_card);
      mn = view.findViewById(R.id.mn);
      view.findViewById(R.id.request_refund).setOnClickListener(this);
      // The pdf and share views are looked up only to attach the click listener and are not
      // stored.
      view.findViewById(R.id.pdf).setOnClickListener(this);
      view.findViewById(R.id.print).setOnClickListener(this);
      view.findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      try {
        switch (v.getId()) {
          case R.id.pdf:
            try {
              // Opens the invoice with ACTION_VIEW on a URL built from the invoice base, the
              // transaction ID and the PDF suffix; if no app can open it, the exception is only
              // printed.
              Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.PRINT_INVOICE_URL + DMR_HISTORY_LIST.get(getAdapterPosition()).getTranid() + AppConfig.TYPE_PDF));
              CONTEXT.startActivity(viewIntent);
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
          case R.id.print:
            try {
              // Builds a receipt string from the row through SessionManager.getRecepit and opens
              // ReceiptActivity with type "2". CONTEXT must be an Activity for the cast and the
              // transition to work.
              final String url = AppConfig.IMG_URL + session.getIconPath() + DMR_HISTORY_LIST.get(getAbsoluteAdapterPosition()).getOpname() + AppConfig.ICON_FORMAT;
              // Unlike binding, there is no AppConfig.NULL check here, so an unparseable timestamp
              // ends the print attempt and shows the retry toast.
              Date dt1 = DateTimeHelper.parseDateFormat(DMR_HISTORY_LIST.get(getAbsoluteAdapterPosition()).getTimestamp());
              String date = DateTimeHelper.toPostDateTime(dt1);
              String hrt = session.getRecepit(DMR_HISTORY_LIST.get(getAbsoluteAdapterPosition()).getProvidertype(), DMR_HISTORY_LIST.get(getAbsoluteAdapterPosition()).getMn(), DMR_HISTORY_LIST.get(getAbsoluteAdapterPosition()).getAmt(), DMR_HISTORY_LIST.get(getAbsoluteAdapterPosition()).getOpname(), url, DMR_HISTORY_LIST.get(getAbsoluteAdapterPosition()).getStatus(), DMR_HISTORY_LIST.get(getAbsoluteAdapterPosition()).getTranid(), DMR_HISTORY_LIST.get(getAbsoluteAdapterPosition()).getOptranid(), DMR_HISTORY_LIST.get(getAbsoluteAdapterPosition()).getSummary(), date);
              Intent intent = new Intent(CONTEXT, ReceiptActivity.class);
              intent.putExtra(AppConfig.TYPE, "2");
              intent.putExtra(AppConfig.FORMAT, hrt);
              ((Activity) CONTEXT).startActivity(intent);
              ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } catch (Exception e) {
              e.printStackTrace();
              Toast toast = Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
              toast.setGravity(Gravity.CENTER, 0, 0);
              toast.show();
            }
            break;
          case R.id.share:
            try {
              String userfirst = session.getUSER_FIRST();
              String userlast = session.getUSER_LAST();
              String name = session.getUSER_NAME();
              // Plain-text summary with the user's name and ID from the session plus the row's
              // time, summary, deduction, balance, status and transaction ID, one item per line;
              // the time goes through convertTime.
              String messege = "Name : " + userfirst + " " + userlast + "\n" + "User ID : " + name + "\n" + "Date Time : " + convertTime(DMR_HISTORY_LIST.get(getAdapterPosition()).getTimestamp()) + "\n" + "Summary : " + DMR_HISTORY_LIST.get(getAdapterPosition()).getSummary() + "\n" + "Deduction Amount : " + AppConfig.RUPEE_SIGN + DMR_HISTORY_LIST.get(getAdapterPosition()).getDeduction() + "\n" + "Balance : " + AppConfig.RUPEE_SIGN + DMR_HISTORY_LIST.get(getAdapterPosition()).getBalance() + "\n" + "Transaction Status : " + DMR_HISTORY_LIST.get(getAdapterPosition()).getStatus() + "\n" + "Transaction ID : " + DMR_HISTORY_LIST.get(getAdapterPosition()).getTranid() + "\n";
              Intent sendIntent = new Intent();
              sendIntent.setAction(Intent.ACTION_SEND);
              sendIntent.putExtra(Intent.EXTRA_TEXT, messege);
              sendIntent.setType("text/plain");
              // The chooser lets the user pick the target app each time.
              CONTEXT.startActivity(Intent.createChooser(sendIntent, "Share via"));
            } catch (Exception e) {
              e.printStackTrace();
              Toast toast = Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
              toast.setGravity(Gravity.CENTER, 0, 0);
              toast.show();
            }
            break;
          case R.id.request_refund:
            // Values are captured in final locals because the confirm listener below runs later
            // and reads them.
            final String txn = DMR_HISTORY_LIST.get(getAdapterPosition()).getTranid();
            final String sts = DMR_HISTORY_LIST.get(getAdapterPosition()).getIsrefundprocessed();
            final String summ = DMR_HISTORY_LIST.get(getAdapterPosition()).getSummary();
            // A complaint is offered only when the refund field is exactly "Complain" and a
            // transaction ID exists; any other value shows the sorry message.
            if (sts.equals("Complain")) {
              if (txn != null && txn.length() > 0) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getResources().getString(R.string.are)).setContentText(CONTEXT.getResources().getString(R.string.refund)).setCancelText(CONTEXT.getResources().getString(R.string.no)).setConfirmText(CONTEXT.getResources().getString(R.string.yes)).showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                  @Override
                  public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                  }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                  @Override
                  public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                    // After confirmation the complaint form opens with the row's summary and
                    // transaction ID.
                    OffersDialog(summ, txn);
                  }
                }).show();
              } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getResources().getString(R.string.oops)).setContentText(CONTEXT.getResources().getString(R.string.req_not)).show();
              }
            } else {
              new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE).setTitleText(CONTEXT.getResources().getString(R.string.oops)).setContentText(CONTEXT.getResources().getString(R.string.sorry)).show();
            }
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
   * Reads "yyyy-MM-dd'T'HH:mm:ss" and writes "dd-MM-yyyy hh:mm aa", a 12-hour clock with an AM/PM
   * marker, using the default locale. parse reads from the start of the string, so text after the
   * seconds is ignored. On any failure the input string is returned unchanged.
   */
  public final String convertTime(String time) {
    try {
      SimpleDateFormat pFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
      Date pDate = pFormat.parse(time);
      SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
      return sdf.format(pDate);
    } catch (Exception e) {
      e.printStackTrace();
      return time;
    }
  }

  /**
   * Shows the complaint form: the summary text and a reason field. Cancel only closes it; submit
   * refuses a blank reason and otherwise closes the form and sends the complaint through
   * onComplaint with the trimmed reason.
   */
  public final void OffersDialog(String msg, final String req_id) {
    try {
      final Dialog dialog = new Dialog(CONTEXT);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // The form cannot be closed with back or an outside tap, only with its cancel or submit
      // button.
      dialog.setCancelable(false);
      // A transparent window background means only the complain layout's own background is drawn.
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      dialog.setContentView(R.layout.complain);
      TextView summary = (TextView) dialog.findViewById(R.id.summary);
      summary.setText(msg);
      final EditText input_reason = (EditText) dialog.findViewById(R.id.input_reason);
      Button cancel = (Button) dialog.findViewById(R.id.cancel);
      cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });
      Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
      btn_submit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The reason is trimmed first, so input made only of spaces counts as empty and shows
          // the error toast.
          if (input_reason.getText().toString().trim().length() < 1) {
            Toast toast = Toast.makeText(CONTEXT, CONTEXT.getString(R.string.err_msg_reason), Toast.LENGTH_LONG);
            toast.show();
          } else {
            dialog.dismiss();
            onComplaint(req_id, input_reason.getText().toString().trim());
          }
        }
      });
      dialog.show();
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().log(TAG);
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }
  }
}
