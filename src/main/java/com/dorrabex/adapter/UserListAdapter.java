/*
 * Shows a list of users in a RecyclerView, filters them by text, loads further pages and starts
 * actions for one user. Row taps open CreditAndDebitActivity or IDPurchaseActivity for that user
 * or, after a confirm dialog, send a forgot-password request. Both network calls, loadUser and
 * onForgot, pass the adapter itself as listener, so every reply arrives in onStatus. onStatus
 * dismisses any progress dialog, then appends a page of users or shows a result dialog according
 * to the status string. USER_LIST holds the visible rows and arraylist the full set that filter()
 * searches.
 */
package com.dorrabex.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.activity.CreditAndDebitActivity;
import com.dorrabex.activity.IDPurchaseActivity;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.HistoryListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.UserListBean;
import com.dorrabex.requestmanager.ForgotRequest;
import com.dorrabex.requestmanager.UserListRequest;
import com.dorrabex.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.MyViewHolder> implements RequestListener {
    public final Context CONTEXT;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public Snackbar snackbar;
    public static final String TAG = "UserListAdapter";
    public int Size = 0;
    public SessionManager session;
    public List<UserListBean> USER_LIST;
    public RequestListener _requestListener;
    public LayoutInflater LAYOUT_INFLATER;

    public ProgressDialog pDialog;

    public List<UserListBean> loadlist;
    public List<UserListBean> arraylist;

    public UserListAdapter(Context context, List<UserListBean> user_list, HistoryListener historyListener) {
        this.CONTEXT = context;
        // USER_LIST is the caller's list, changed in place by filter() and onStatus(); arraylist
        // and loadlist are shallow copies taken here; onStatus() appends later pages to arraylist,
        // and loadlist is never refreshed.
        this.USER_LIST = user_list;
        // UserListRequest and ForgotRequest are both given this field. Their results all come back
        // to this adapter's onStatus and are told apart only by the status string.
        this._requestListener = this;
        session = new SessionManager(CONTEXT);

        pDialog = new ProgressDialog(CONTEXT);
        pDialog.setCancelable(false);
        LAYOUT_INFLATER = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        arraylist = new ArrayList<UserListBean>();
        arraylist.addAll(USER_LIST);

        loadlist = new ArrayList<UserListBean>();
        loadlist.addAll(USER_LIST);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_user, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            if (USER_LIST.size() > 0) {

                if (USER_LIST != null) {

                    holder.user_name.setText(USER_LIST.get(position).getUsername());
                    holder.name.setText(USER_LIST.get(position).getName());

                    holder.balance.setText(USER_LIST.get(position).getBalance());
                    // The dmrbalance view appears only when the session preference is exactly the
                    // string "true"; any other value hides it. Each bind sets visibility both
                    // ways, so a recycled row never keeps the previous row's state.
                    if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
                        holder.dmrbalance.setVisibility(View.VISIBLE);
                        holder.dmrbalance.setText(USER_LIST.get(position).getDmrbalance());
                    } else {
                        holder.dmrbalance.setVisibility(View.GONE);
                    }


                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts USER_LIST, the visible rows, so the count follows the last query.
        return USER_LIST.size();
    }

    //Filter
    public void filter(String charText) {

        try {
            // Case-insensitive substring match on username, balance and name, in that order; the
            // else-if chain adds each user at most once. Example: the query "ab" matching both the
            // username and the name of one user adds that user once. An empty query restores all
            // of arraylist, including pages appended by onStatus.
            charText = charText.toLowerCase(Locale.getDefault());
            USER_LIST.clear();
            if (charText.length() == 0) {
                USER_LIST.addAll(arraylist);
            } else {
                for (UserListBean wp : arraylist) {
                    if (wp.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        USER_LIST.add(wp);
                    } else if (wp.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        USER_LIST.add(wp);
                    } else if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        USER_LIST.add(wp);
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
     * The constructor reads session settings once per holder. Whether list_add_reverse and
     * idpurchase are hidden reflects the settings when the holder was created, and they are not
     * re-checked when the holder is rebound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView user_name, name, balance, dmrbalance, list_add_reverse, idpurchase;
        public LinearLayout liner_forgot;


        public MyViewHolder(View view) {
            super(view);

            user_name = view.findViewById(R.id.list_username);
            name = view.findViewById(R.id.list_name);
            balance = view.findViewById(R.id.list_balance);
            dmrbalance = view.findViewById(R.id.list_dmrbalance);
            list_add_reverse = view.findViewById(R.id.list_add_reverse);

            // The add/reverse control is hidden only when getAllowAdd() is exactly "false"; any
            // other value leaves it shown.
            if (session.getAllowAdd().equals("false")) {
                list_add_reverse.setVisibility(View.GONE);
            }

            idpurchase = view.findViewById(R.id.idpurchase);
            // The label text comes from the login response. The control is hidden when that
            // response does not enable ID purchase.
            idpurchase.setText(session.LOGIN_RESPONSE().getIdpurchasename());

            if (!session.LOGIN_RESPONSE().isEnableidpurchase())
                idpurchase.setVisibility(View.GONE);

            liner_forgot = view.findViewById(R.id.liner_forgot);

            view.findViewById(R.id.list_add_reverse).setOnClickListener(this);
            view.findViewById(R.id.idpurchase).setOnClickListener(this);
            view.findViewById(R.id.liner_forgot).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.list_add_reverse:
                        Intent intent = new Intent(CONTEXT, CreditAndDebitActivity.class);
                        // getAdapterPosition() indexes USER_LIST, the filtered list, so the
                        // activity opens for the user displayed in this row even after a query.
                        intent.putExtra(AppConfig.USERNAME, USER_LIST.get(getAdapterPosition()).getUsername());
                        ((Activity) CONTEXT).startActivity(intent);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        break;
                    case R.id.idpurchase:
                        Intent intent1 = new Intent(CONTEXT, IDPurchaseActivity.class);
                        intent1.putExtra(AppConfig.USERNAME, USER_LIST.get(getAdapterPosition()).getUsername());
                        ((Activity) CONTEXT).startActivity(intent1);
                        ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        break;

                    case R.id.liner_forgot:
                        // The username rule depends on a setting. If getPrefSettingsIsusername()
                        // is non-null and "false", any non-empty name passes. Otherwise, including
                        // when the setting is null, at least 10 characters are needed. Example:
                        // "abc" passes the first rule but fails the second with a "User Name Not
                        // Valid!" warning.
                        String entMn = USER_LIST.get(getAdapterPosition()).getUsername();


                        if (session.getPrefSettingsIsusername() != null && session.getPrefSettingsIsusername().equals("false")) {
                            if (entMn.length() >= 1) {
                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(CONTEXT.getResources().getString(R.string.are))
                                        .setContentText(CONTEXT.getResources().getString(R.string.forgot_send))
                                        .setCancelText(CONTEXT.getResources().getString(R.string.no))
                                        .setConfirmText(CONTEXT.getResources().getString(R.string.yes))
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        // Only the confirm button sends the request; cancel just
                                        // closes the dialog. The listener captures entMn, so the
                                        // request uses the username read when the row was tapped,
                                        // not the row's position at confirm time.
                                        onForgot(entMn);
                                    }
                                }).show();

                            } else {
                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                        .setContentText("User Name Not Valid!").show();
                            }
                        } else {
                            if (entMn.length() >= 10) {
                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(CONTEXT.getResources().getString(R.string.are))
                                        .setContentText(CONTEXT.getResources().getString(R.string.forgot_send))
                                        .setCancelText(CONTEXT.getResources().getString(R.string.no))
                                        .setConfirmText(CONTEXT.getResources().getString(R.string.yes))
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        onForgot(entMn);
                                    }
                                }).show();

                            } else {
                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                        .setContentText("User Name Not Valid!").show();
                            }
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
     * Asks for the page of size users that starts at offset; onStatus appends it.
     */
    public final void loadUser(String offset, String size) {
        try {
            // Paging shows no progress dialog. When offline, the request is skipped and only a
            // warning is shown. Offset and size are sent unchanged as strings.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.OFFSET, offset);
                params.put(AppConfig.ROWS, size);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                // The reply comes back through _requestListener to onStatus, which appends the
                // page.
                UserListRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.USERLIST_URL, params);

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a forgot-password request for username un. The progress dialog shown here stays up
     * until onStatus runs, because onStatus dismisses it before handling any status.
     */
    public final void onForgot(String un) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();
                Map<String, String> params = new HashMap<>();
                // The username is sent as the UID parameter.
                params.put(AppConfig.UID, un);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                ForgotRequest.getInstance(CONTEXT).serverRequest(_requestListener, AppConfig.USER_PASSWORD_FORGOT_URL, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(String status_value, String msg) {
        try {
            // Runs first for every status, so a dialog opened by onForgot closes whichever reply
            // arrives. For paging replies nothing is showing, and the call does nothing.
            hideDialog();

            if (status_value.equals("USER")) {

                // The page is read from the shared Constant.USELIST and used only when it has at
                // least AppConfig.USER_SIZE_COMPARE entries. A smaller page is ignored, leaving
                // the rows and AppConfig.SHOW_DIALOG unchanged.
                if (Constant.USELIST.size() >= AppConfig.USER_SIZE_COMPARE) {


                    // The page is added to both lists, so it is visible now and survives the next
                    // filter() call. It is appended without re-applying any current query.
                    USER_LIST.addAll(Constant.USELIST);
                    arraylist.addAll(Constant.USELIST);

                    // AppConfig.SHOW_DIALOG is a shared static flag. It is set true only when an
                    // accepted page holds exactly AppConfig.OFFSET_COMPARE entries, and false for
                    // any other accepted size and on the "ELSE" status.
                    if (Constant.USELIST.size() == AppConfig.OFFSET_COMPARE) {
                        AppConfig.SHOW_DIALOG = true;
                    } else {
                        AppConfig.SHOW_DIALOG = false;
                    }
                    notifyDataSetChanged();
                }
            } else if (status_value.equals("ELSE")) {
                AppConfig.SHOW_DIALOG = false;

            } else if (status_value.equals("SEND")) {
                // "SEND" shows the server message as a success dialog, "FAILED" as an error and
                // "ERROR" as a warning. Any status not listed gets a generic server warning
                // without the message.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.success))
                        .setContentText(msg)
                        .show();

            } else if (status_value.equals("FAILED")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(msg)
                        .show();

            } else if (status_value.equals("ERROR")) {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(msg)
                        .show();

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getString(R.string.oops))
                        .setContentText(CONTEXT.getString(R.string.server))
                        .show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * showDialog and hideDialog both check isShowing, so repeated calls neither stack dialogs nor
     * dismiss one that is not shown.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
