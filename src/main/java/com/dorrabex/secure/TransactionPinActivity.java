/*
 * Gates a recharge or bill-payment request behind a PIN typed on an on-screen keypad. onCreate
 * copies the payment details from the launching intent's extras into fields, and the key and
 * delete listeners feed digits into the code view and show or hide the delete button. Once four or
 * more digits are entered and they equal the session's stored PIN, showMain picks which fields to
 * send for the payment type, and onRechargeCall posts them through RechargeRequest with this
 * activity as listener. onRecharge then hides the progress dialog, shows the server's status, and
 * closes the screen on confirm or after ten seconds.
 */
package com.dorrabex.secure;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.infinum.goldfinger.Goldfinger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.activity.AboutUsActivity;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.model.RechargeBean;
import com.dorrabex.requestmanager.RechargeRequest;
import com.dorrabex.utils.ImageUtil;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class TransactionPinActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener {
    public static final String TAG = AboutUsActivity.class.getSimpleName();

    public TextView title_text_view;

    public Context CONTEXT;

    public RechargeListener rechargeListener;
    public ProgressDialog pDialog;
    public SweetAlertDialog dialog;

    public PinPFCodeView mCodeView;
    public View mDeleteButton;

    public SessionManager session;


    /**
     * These fields are static, so one set of values is shared by every instance of the activity
     * and lasts until overwritten. onCreate replaces each one with the matching extra, and a key
     * missing from the extras gives null.
     */
    public static String TYPE = "type", MN = "mn", OPCODE = "op", AMT = "amt", CUSTMN = "custmn", FIELD1 = "field1", FIELD2 = "field2", FIELD3 = "field3", FIELD4 = "field4", FIELD5 = "field5", FIELD6 = "field6", FIELD7 = "field7", FIELD8 = "field8", FIELD9 = "field9", FIELD10 = "field10", TEXT = "text";
    public String OPICON = "";
    public String CIRCLE_ID = "";

    public ImageView op_logo;
    public TextView rech_text;
    public Goldfinger goldfinger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock_pin);
        // This SessionManager is built on the activity itself so it can work on this window, while
        // the session field below is built on the application context.
        new SessionManager(this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());

        CONTEXT = this;
        rechargeListener = this;
        // Not cancelable, so the back key cannot dismiss the spinner while a request is out. Only
        // hideDialog, called from onRecharge, takes it down.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        session = new SessionManager(getApplicationContext());

        op_logo = (ImageView) findViewById(R.id.op_logo);
        rech_text = (TextView) findViewById(R.id.rech_text);

        mCodeView = (PinPFCodeView) findViewById(R.id.code_view);

        initKeyViews();

        title_text_view = (TextView) findViewById(R.id.title_text_view);
        title_text_view.setText(getString(R.string.lock_screen_title_pin));

        mDeleteButton = findViewById(R.id.button_delete);
        mDeleteButton.setOnClickListener(mOnDeleteButtonClickListener);
        mDeleteButton.setOnLongClickListener(mOnDeleteButtonOnLongClickListener);

        // A non-String extra makes its cast throw ClassCastException, which is printed here and
        // skips the remaining assignments, so later fields keep their earlier values.
        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                TYPE = (String) b.get(AppConfig.TYPE);
                MN = (String) b.get(AppConfig.MN);
                OPCODE = (String) b.get(AppConfig.OP);
                AMT = (String) b.get(AppConfig.AMT);
                CUSTMN = (String) b.get(AppConfig.CUSTMN);
                FIELD1 = (String) b.get(AppConfig.FIELD1);
                FIELD2 = (String) b.get(AppConfig.FIELD2);
                FIELD3 = (String) b.get(AppConfig.FIELD3);
                FIELD4 = (String) b.get(AppConfig.FIELD4);
                FIELD5 = (String) b.get(AppConfig.FIELD5);
                FIELD6 = (String) b.get(AppConfig.FIELD6);
                FIELD7 = (String) b.get(AppConfig.FIELD7);
                FIELD8 = (String) b.get(AppConfig.FIELD8);
                FIELD9 = (String) b.get(AppConfig.FIELD9);
                FIELD10 = (String) b.get(AppConfig.FIELD10);
                OPICON = (String) b.get(AppConfig.OPICON);
                TEXT = (String) b.get(AppConfig.TEXT);
                CIRCLE_ID = (String) b.get(AppConfig.CIRCLEID);

                // The operator logo is loaded only when an icon extra was supplied. The label text
                // is set either way.
                if (OPICON != null) {
                    ImageUtil.displayImage(op_logo, OPICON, null);
                }

                rech_text.setText(TEXT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All ten digit buttons share one listener, which takes the digit from the button's own label
     * text.
     */
    public final void initKeyViews() {
        findViewById(R.id.button_0).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_1).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_2).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_3).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_4).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_5).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_6).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_7).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_8).setOnClickListener(mOnKeyClickListener);
        findViewById(R.id.button_9).setOnClickListener(mOnKeyClickListener);
    }

    //Click listener for the key buttons; checks the PIN once enough digits are entered
    public final View.OnClickListener mOnKeyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only single-character labels are passed to the code view. A longer label returns
            // before any PIN check, and a view that is not a TextView skips input but still
            // reaches the check below.
            if (v instanceof TextView) {
                String input = ((TextView) v).getText().toString();
                if (input.length() == 1) {
                    int length = mCodeView.input(input);

                    configureRightButton(length);
                } else {
                    return;
                }
            }

            // The check runs on every key press once the code has at least four characters. For
            // example, typing 1, 2, 3 does nothing, and the fourth key 4 compares "1234" with the
            // stored PIN.
            if (mCodeView.getCode().length() > 3) {
                // If the stored PIN has three or fewer characters, no comparison happens and no
                // request can be started from this screen.
                if (session.getPinCode().length() > 3) {
                    if (mCodeView.getCode().equals(session.getPinCode())) {
                        // On a match the session is told first, then the payment request is sent.
                        session.rightPin();
                        showMain();
                    } else {
                        // On a mismatch the typed code is left in the view, and the session is
                        // informed through wrongPin with this activity.
                        Toast.makeText(TransactionPinActivity.this, "Pin validation error", Toast.LENGTH_SHORT).show();
                        session.wrongPin(TransactionPinActivity.this);
                    }
                }

            }

        }
    };

    //Click listener for Delete View
    public final View.OnClickListener mOnDeleteButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // delete returns the code length after removing a digit, and that drives the delete
            // button's visibility.
            int length = mCodeView.delete();
            configureRightButton(length);
        }
    };
    //View.OnLongClickListener for Delete View
    public final View.OnLongClickListener mOnDeleteButtonOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A long press empties the whole code, so the length passed on is 0 and the button is
            // hidden.
            mCodeView.clearCode();
            configureRightButton(0);
            return true;
        }
    };

    /**
     * With length 3 the button is visible and enabled. With length 0 it is GONE, so it takes no
     * layout space and cannot be pressed.
     */
    public final void configureRightButton(int length) {
        try {
            if (length > 0) {
                mDeleteButton.setVisibility(View.VISIBLE);
            } else {
                mDeleteButton.setVisibility(View.GONE);
            }

            // This also enables the button whenever digits remain, undoing any earlier disabled
            // state.
            if (length > 0) {
                mDeleteButton.setVisibility(View.VISIBLE);
                mDeleteButton.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needed for the View.OnClickListener interface. The keypad and delete button use their own
     * listeners, so this method only reads the clicked view's id.
     */
    @Override
    public void onClick(View v) {

        try {
            v.getId();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public final void showMain() {
        try {
            // Prepaid, DTH and DTHCONNS send only mobile, amount, operator and the first two extra
            // fields, with custmn and fields 3 to 10 as empty strings. If TYPE is null, equals
            // throws, and the exception is recorded below with no request sent.
            if (TYPE.equals(AppConfig.Prepaid)) {
                onRechargeCall(MN, AMT, OPCODE, "", FIELD1, FIELD2, "", "", "", "", "", "", "", "");
            } else if (TYPE.equals(AppConfig.DTH)) {
                onRechargeCall(MN, AMT, OPCODE, "", FIELD1, FIELD2, "", "", "", "", "", "", "", "");
            } else if (TYPE.equals(AppConfig.DTHCONNS)) {
                onRechargeCall(MN, AMT, OPCODE, "", FIELD1, FIELD2, "", "", "", "", "", "", "", "");
            } else {
                // Any other type sends every field received in the intent, including null values
                // for extras that were absent.
                onRechargeCall(MN, AMT, OPCODE, CUSTMN, FIELD1, FIELD2, FIELD3, FIELD4, FIELD5, FIELD6, FIELD7, FIELD8, FIELD9, FIELD10);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends one payment request when the device is online, or shows a warning dialog when it is
     * not. The result comes back through onRecharge on rechargeListener, which onCreate set to
     * this activity.
     */
    public final void onRechargeCall(final String mobile, final String amount, final String operator, final String custmn, final String field1, final String field2, final String field3, final String field4, final String field5, final String field6, final String field7, final String field8, final String field9, final String field10) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                // The spinner must be showing before the request goes out, because onRecharge is
                // where it gets dismissed.
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> rDataMap = new HashMap<>();
                // The user's API token comes from the session. It goes in as the auth value and
                // again as the prefix of the request id below.
                rDataMap.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                rDataMap.put(AppConfig.MN, mobile);
                rDataMap.put(AppConfig.OP, operator);
                rDataMap.put(AppConfig.AMT, amount);
                rDataMap.put(AppConfig.CUSTMN, custmn);
                rDataMap.put(AppConfig.FIELD1, field1);
                rDataMap.put(AppConfig.FIELD2, field2);
                rDataMap.put(AppConfig.FIELD3, field3);
                rDataMap.put(AppConfig.FIELD4, field4);
                rDataMap.put(AppConfig.FIELD5, field5);
                rDataMap.put(AppConfig.FIELD6, field6);
                rDataMap.put(AppConfig.FIELD7, field7);
                rDataMap.put(AppConfig.FIELD8, field8);
                rDataMap.put(AppConfig.FIELD9, field9);
                rDataMap.put(AppConfig.FIELD10, field10);
                // String concatenation turns a null CIRCLE_ID into the text "null" rather than a
                // null map value.
                rDataMap.put(AppConfig.CIRCLEID, "" + CIRCLE_ID);
                // The request id joins the token and the current time in milliseconds with an
                // underscore. For example, token T at time 12345 gives "T_12345", so two sends in
                // different milliseconds get different ids.
                rDataMap.put(AppConfig.REQID, session.getUSER_API_TOKEN() + "_" + System.currentTimeMillis());
                rDataMap.put(AppConfig.FORMAT, AppConfig.JSON);
                RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, rDataMap);

            } else {
                // When offline, no spinner is shown and no request is built. The user stays on the
                // PIN screen.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRecharge(String type, String responseData, RechargeBean clientDataBeans) {
        try {
            // The spinner is hidden before any branch, so it goes away even if reading the bean
            // throws.
            hideDialog();
            if (type.equals("RECHARGE") && clientDataBeans != null) {


                // The mobile, amount and operator are cleared once a result arrives. Because these
                // fields are static, a new instance sees the cleared values unless its own extras
                // set them again.
                MN = "";
                AMT = "";
                OPCODE = "";

                // SUCCESS, PENDING and FAILED each store the balance returned by the server. Each
                // dialog's confirm button dismisses it and finishes the activity.
                if (clientDataBeans.getStatus().equals("SUCCESS")) {
                    session.setBalance(clientDataBeans.getBalance());
                    dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setTitleText(clientDataBeans.getStatus())
                            .setContentText(clientDataBeans.getRemark())
                            .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    finish();
                                }
                            })
                            .show();
                } else if (clientDataBeans.getStatus().equals("PENDING")) {
                    // PENDING uses the same success-style dialog as SUCCESS, with the status as
                    // title and the server remark as body.
                    session.setBalance(clientDataBeans.getBalance());
                    dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setTitleText(clientDataBeans.getStatus())
                            .setContentText(clientDataBeans.getRemark())
                            .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    finish();
                                }
                            })
                            .show();
                } else if (clientDataBeans.getStatus().equals("FAILED")) {
                    // FAILED uses the error-style dialog but still updates the stored balance.
                    session.setBalance(clientDataBeans.getBalance());
                    dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText(clientDataBeans.getStatus())
                            .setContentText(clientDataBeans.getRemark())
                            .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    finish();
                                }
                            })
                            .show();
                } else {
                    // Any other status shows an error dialog and leaves the stored balance
                    // unchanged.
                    dialog = new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText(clientDataBeans.getStatus())
                            .setContentText(clientDataBeans.getRemark())
                            .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    finish();
                                }
                            })
                            .show();
                }

                // When a shared PIN handler has been set in AppConfig, it is called after every
                // payment result, whatever the status.
                if (AppConfig.MPIN != null) {
                    AppConfig.MPIN.PinAuth(session, "", "", null);
                }

                // Closes the result dialog and the screen automatically after 10 seconds
                new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // not used
                    }

                    // Works on the dialog field set in this branch, so the timer always has a
                    // dialog to dismiss. finish runs even if the user already confirmed.
                    public void onFinish() {
                        dialog.dismissWithAnimation();
                        finish();
                    }
                }.start();
            } else {
                // A non-RECHARGE type or a null bean shows the raw response text, and confirming
                // closes the screen. No timer is started for this case.
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(responseData)
                        .setConfirmText(CONTEXT.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                finish();
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing check keeps a second request from calling show on a dialog that is already up.
     */
    private void showDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * The isShowing check lets onRecharge call this without first knowing whether the spinner was
     * shown.
     */
    private void hideDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
