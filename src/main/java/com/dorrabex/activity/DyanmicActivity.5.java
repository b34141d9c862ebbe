package com.dorrabex.activity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.RechargeBean;
import com.dorrabex.requestmanager.RechargeRequest;
import com.dorrabex.requestmanager.ViewBillRequest;
import com.dorrabex.secure.PinListener;
import com.dorrabex.secure.TransactionPinActivity;
import com.dorrabex.utils.Constant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sweet.SweetAlertDialog;

public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener, PinListener {

    public static final String TAG;
    public Context CONTEXT;
    public EditText mnno, mnlabel;
    public Button recharge;
    public EditText inputAmount;
    public TextView cust_name, amt, billdate, billperiod, b, du, max, p, pp, bill_number, addinfo;
    public RequestListener requestListener;
    public RechargeListener rechargeListener;
    public String Type = "Recharge", selectoperator = "", opCode = "", url_icon = "";
    public ProgressDialog pDialog;
    public SessionManager session;
    public ArrayList<String> _array_1;
    public EditText showfield9_textbox, showfield9_textboxmultiline, showfield9_dropdown;
    public String invalidf9 = "invalid ";
    public String drop9;
    public boolean field9type_file = false;
    public boolean field9type_text = false, field9type_multiline = false, field9type_down = false;
    public boolean showfield9 = false;
    public boolean field9ismandatory = false;
    public String field9_file_base64 = null;
    public EditText showfield10_textbox, showfield10_textboxmultiline, showfield10_dropdown;
    public String invalidf10 = "invalid ";
    public String drop10;
    public boolean field10type_file = false;
    public boolean field10type_text = false, field10type_multiline = false, field10type_down = false;
    public boolean showfield10 = false;
    public boolean field10ismandatory = false;
    public String field10_file_base64 = null;

    /**
     * Validates optional field 9 only when it is both shown and mandatory, showing the invalidf9
     * text in a warning when the input is blank after trimming.
     */
    public final boolean validatedField9() {
        try {
            if (showfield9 == true && field9ismandatory == true) {
                if (field9type_text) {
                    if (showfield9_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf9)
                                .show();
                        return false;
                    }
                } else {
                    if (field9type_multiline) {
                        if (showfield9_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf9)
                                    .show();
                            return false;
                        }
                    } else {
                        if (field9type_down) {
                            if (showfield9_dropdown.getText().toString().trim().length() < 1) {
                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                        .setContentText(invalidf9)
                                        .show();
                                return false;
                            }
                        } else {
                            if (field9type_file) {
                                // A file field still holding null throws here; the catch below
                                // logs it and returns false, so a missing file blocks the payment
                                // without this warning dialog.
                                if (field9_file_base64.length() < 1) {
                                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                            .setContentText(invalidf9)
                                            .show();
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            // Reached when the field is hidden, not mandatory, has no type flag set, or its input
            // is non-empty; the type flags are checked in order text, multiline, dropdown, file,
            // and the first set one wins.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any exception counts as a failed validation, so a view that was never bound stops
            // the payment instead of letting it through.
            return false;
        }
    }

    /**
     * Returns the value sent as field 9: trimmed text for text or multiline, drop9 for a dropdown
     * (not the dropdown view's text), the base64 string for a file, or "" when hidden or untyped.
     */
    public final String Field9_Value() {
        try {
            if (showfield9 == true) {
                if (field9type_text) {
                    return showfield9_textbox.getText().toString().trim();
                } else {
                    if (field9type_multiline) {
                        return showfield9_textboxmultiline.getText().toString().trim();
                    } else {
                        if (field9type_down) {
                            // drop9 may be null here if no dropdown item was chosen, since it has
                            // no initial value.
                            return drop9;
                        } else {
                            if (field9type_file) {
                                return field9_file_base64;
                            }
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            // On any exception an empty string is sent rather than failing the request.
            return "";
        }
    }

    /**
     * Same rules as validatedField9, applied to the field 10 state and its invalidf10 message.
     */
    public final boolean validatedField10() {
        try {
            if (showfield10 == true && field10ismandatory == true) {
                if (field10type_text) {
                    if (showfield10_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf10)
                                .show();
                        return false;
                    }
                } else {
                    if (field10type_multiline) {
                        if (showfield10_textboxmultiline.getText().toString().trim().length() < 1) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                    .setContentText(invalidf10)
                                    .show();
                            return false;
                        }
                    } else {
                        if (field10type_down) {
                            if (showfield10_dropdown.getText().toString().trim().length() < 1) {
                                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                        .setContentText(invalidf10)
                                        .show();
                                return false;
                            }
                        } else {
                            if (field10type_file) {
                                // As with field 9, a null base64 value ends up in the catch and
                                // returns false.
                                if (field10_file_base64.length() < 1) {
                                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                            .setContentText(invalidf10)
                                            .show();
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same selection order as Field9_Value, applied to the field 10 state.
     */
    public final String Field10_Value() {
        try {
            if (showfield10 == true) {
                if (field10type_text) {
                    return showfield10_textbox.getText().toString().trim();
                } else {
                    if (field10type_multiline) {
                        return showfield10_textboxmultiline.getText().toString().trim();
                    } else {
                        if (field10type_down) {
                            return drop10;
                        } else {
                            if (field10type_file) {
                                return field10_file_base64;
                            }
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Fetches the bill for the entered customer number; the result comes back through onStatus
     * with status "BILL".
     */
    public final void getViewBill(String MN, String OP, String Field1, String Field2, String Field3, String Field4, String Field5, String Field6, String Field7, String Field8, String Field9, String Field10) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                pDialog.setMessage("Please wait...");
                // The wait dialog shown here is hidden at the start of onStatus.
                showDialog();
                Map<String, String> params = new HashMap<>();
                // CUSTMN is always read from mnno, independent of the MN argument.
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.MN, MN);
                params.put(AppConfig.OP, OP);
                params.put(AppConfig.CUSTMN, mnno.getText().toString().trim());
                params.put(AppConfig.FIELD1, Field1);
                params.put(AppConfig.FIELD2, Field2);
                params.put(AppConfig.FIELD3, Field3);
                params.put(AppConfig.FIELD4, Field4);
                params.put(AppConfig.FIELD5, Field5);
                params.put(AppConfig.FIELD6, Field6);
                params.put(AppConfig.FIELD7, Field7);
                params.put(AppConfig.FIELD8, Field8);
                params.put(AppConfig.FIELD9, Field9);
                params.put(AppConfig.FIELD10, Field10);
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                ViewBillRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.Bill, params);
            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " GETALOP");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Raw bill response from the last successful bill fetch; sent with the payment and reset to ""
     * when the response is null.
     */
    public String VIEWBILLDATA_JSON = "";

    @Override
    public void onStatus(String status, String message) {
        try {
            hideDialog();
            // Only a "BILL" status fills the bill view; every other status, "ERROR" included, just
            // shows the message text.
            if (status.equals("BILL")) {
                try {
                    if (message.equals("true")) {
                        // Only the first entry of Constant.BILL is shown; a null or empty list
                        // leaves the screen unchanged and shows no dialog.
                        if (Constant.BILL != null) {
                            if (Constant.BILL.size() > 0) {
                                if (Constant.BILL.get(0).getResponse() != null) {
                                    VIEWBILLDATA_JSON = Constant.BILL.get(0).getResponse();
                                } else {
                                    VIEWBILLDATA_JSON = "";
                                }
                                findViewById(R.id.txt).setVisibility(View.VISIBLE);
                                if (Constant.BILL.get(0).getCustomername() != null) {
                                    // The server may send the literal text "null", so it is
                                    // treated the same as a missing value.
                                    if (!Constant.BILL.get(0).getCustomername().equals("null")) {
                                        if (Constant.BILL.get(0).getCustomername().length() > 0) {
                                            cust_name.setText(Constant.BILL.get(0).getCustomername());
                                        } else {
                                            cust_name.setText("");
                                        }
                                    } else {
                                        cust_name.setText("");
                                    }
                                } else {
                                    cust_name.setText("");
                                }

                                if (Constant.BILL.get(0).getBillnumber() != null) {
                                    if (!Constant.BILL.get(0).getBillnumber().equals("null")) {
                                        if (Constant.BILL.get(0).getBillnumber().length() > 0) {
                                            bill_number.setText("Bill Number : " + Constant.BILL.get(0).getBillnumber());
                                        } else {
                                            bill_number.setText("Bill Number : ");
                                        }
                                    } else {
                                        bill_number.setText("Bill Number : ");
                                    }
                                } else {
                                    bill_number.setText("Bill Number : ");
                                }
                                if (Constant.BILL.get(0).getBillAmount() != null) {
                                    if (!Constant.BILL.get(0).getBillAmount().equals("null")) {
                                        if (Constant.BILL.get(0).getBillAmount().length() > 0) {
                                            // A non-empty bill amount prefills the amount box with
                                            // the cursor at the end and shows the pay button; any
                                            // missing, "null" or empty amount hides the button so
                                            // no payment can start from this bill.
                                            amt.setText("\u20b9 " + Constant.BILL.get(0).getBillAmount());
                                            inputAmount.setText(Constant.BILL.get(0).getBillAmount());
                                            inputAmount.setSelection(Constant.BILL.get(0).getBillAmount().length());
                                            requestFocus(inputAmount);
                                            findViewById(R.id.recharge).setVisibility(View.VISIBLE);
                                        } else {
                                            amt.setText("N/A");
                                            inputAmount.setText("");
                                            findViewById(R.id.recharge).setVisibility(View.GONE);
                                        }
                                    } else {
                                        amt.setText("N/A");
                                        inputAmount.setText("");
                                        findViewById(R.id.recharge).setVisibility(View.GONE);
                                    }
                                } else {
                                    amt.setText("N/A");
                                    inputAmount.setText("");
                                    findViewById(R.id.recharge).setVisibility(View.GONE);
                                }
                                if (Constant.BILL.get(0).getBilldate() != null) {
                                    if (!Constant.BILL.get(0).getBilldate().equals("null")) {
                                        if (Constant.BILL.get(0).getBilldate().length() > 0) {
                                            billdate.setText("Bill Date : " + Constant.BILL.get(0).getBilldate());
                                        } else {
                                            billdate.setText("Bill Date : ");
                                        }
                                    } else {
                                        billdate.setText("Bill Date : ");
                                    }
                                } else {
                                    billdate.setText("Bill Date : ");
                                }
                                if (Constant.BILL.get(0).getBillperiod() != null) {
                                    if (!Constant.BILL.get(0).getBillperiod().equals("null")) {
                                        if (Constant.BILL.get(0).getBillperiod().length() > 0) {
                                            billperiod.setText("Bill Period : " + Constant.BILL.get(0).getBillperiod());
                                        } else {
                                            billperiod.setText("Bill Period : ");
                                        }
                                    } else {
                                        billperiod.setText("Bill Period : ");
                                    }
                                } else {
                                    billperiod.setText("Bill Period : ");
                                }
                                // Views b, p and pp are always hidden after a bill fetch, whatever
                                // the response holds.
                                b.setVisibility(View.GONE);
                                if (Constant.BILL.get(0).getDueDate() != null) {
                                    // "NA" as a due date is also treated as missing and hides the
                                    // due date line.
                                    if (!Constant.BILL.get(0).getDueDate().equals("null") && !Constant.BILL.get(0).getDueDate().equals("NA")) {
                                        if (Constant.BILL.get(0).getDueDate().length() > 0) {
                                            String duedate = Constant.BILL.get(0).getDueDate();
                                            du.setText("Bill Due Date : " + Constant.BILL.get(0).getDueDate());
                                        } else {
                                            du.setText("");
                                            // The due date and max amount views are only ever
                                            // hidden here, never shown again, so a later bill with
                                            // these values keeps them hidden unless they are made
                                            // visible elsewhere.
                                            du.setVisibility(View.GONE);
                                        }
                                    } else {
                                        du.setText("");
                                        du.setVisibility(View.GONE);
                                    }
                                } else {
                                    du.setText("");
                                    du.setVisibility(View.GONE);
                                }

                                String maxbillamt = Constant.BILL.get(0).getMaxBillAmount();
                                if (Constant.BILL.get(0).getMaxBillAmount() != null) {
                                    if (!Constant.BILL.get(0).getMaxBillAmount().equals("null")) {
                                        if (Constant.BILL.get(0).getMaxBillAmount().length() > 0) {
                                            max.setText("Max Bill Amt : " + Constant.BILL.get(0).getMaxBillAmount());
                                        } else {
                                            max.setText("");
                                            max.setVisibility(View.GONE);
                                        }
                                    } else {
                                        max.setText("");
                                        max.setVisibility(View.GONE);
                                    }
                                } else {
                                    max.setText("");
                                    max.setVisibility(View.GONE);

                                }
                                p.setVisibility(View.GONE);
                                pp.setVisibility(View.GONE);

                                if (Constant.BILL.get(0).getAcceptPartPay() != null) {
                                    if (!Constant.BILL.get(0).getAcceptPartPay().equals("null")) {
                                        if (Constant.BILL.get(0).getAcceptPartPay().length() > 0) {
                                            // Either way the button label is built from the
                                            // current amount text; only the visibility of the Amt
                                            // view depends on whether part payment is accepted.
                                            if (Constant.BILL.get(0).getAcceptPartPay().equals("true")) {
                                                findViewById(R.id.Amt).setVisibility(View.VISIBLE);
                                                recharge.setText(getString(R.string.rech_pay) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                                            } else {
                                                findViewById(R.id.Amt).setVisibility(View.GONE);
                                                recharge.setText(getString(R.string.rech_pay) + "  " + AppConfig.RUPEE_SIGN + inputAmount.getText().toString().trim());
                                            }
                                        }
                                    }
                                }

                                // Constant.ADDINFO is not null-checked; a null list throws and is
                                // logged by the catch below. Each entry becomes one "name : value"
                                // line.
                                if (Constant.ADDINFO.size() > 0) {
                                    findViewById(R.id.addinfo).setVisibility(View.VISIBLE);
                                    String msg = "";
                                    for (int i = 0; i < Constant.ADDINFO.size(); i++) {
                                        msg += Constant.ADDINFO.get(i).getName() + " : " + Constant.ADDINFO.get(i).getValue() + "\n";
                                    }
                                    addinfo.setText(msg);
                                }
                            }
                        }
                    } else {
                        // A "false" result reads the message from the first bill entry; an empty
                        // list throws into the catch, so no dialog appears.
                        if (message.equals("false")) {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.oops))
                                    .setContentText(Constant.BILL.get(0).getStatusMessage())
                                    .show();
                        } else {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.oops))
                                    .setContentText(getString(R.string.something))
                                    .show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG + " BILL ST");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                if (status.equals("ERROR")) {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                } else {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " ONST");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Sends the payment directly, or first routes through the transaction PIN screen when the
     * session has PIN entry enabled ("true").
     */
    public final void onRechargeCall(String MN, String AMT, String OP, String Field1, String Field2, String Field3, String Field4, String Field5, String Field6, String Field7, String Field8, String Field9, String Field10) {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
                // getEnablePinCode() returning null throws and is caught below, so neither path
                // runs.
                if (session.getEnablePinCode().equals("true")) {
                    // Summary shown on the PIN screen, for example "Operator : X\nNumber :
                    // 98xxxxxxx\nAmount ₹100".
                    String displayText = "Operator : " + selectoperator + "\nNumber : " + MN + "\nAmount " + AppConfig.RUPEE_SIGN + AMT;
                    Intent intent = new Intent(CONTEXT, TransactionPinActivity.class);
                    intent.putExtra(AppConfig.TYPE, Type);
                    intent.putExtra(AppConfig.MN, MN);
                    intent.putExtra(AppConfig.OP, OP);
                    // The PIN path hands every request value to TransactionPinActivity as extras
                    // under the same AppConfig keys the direct request uses, so that screen can
                    // build the same call after the PIN is entered.
                    intent.putExtra(AppConfig.AMT, AMT);
                    intent.putExtra(AppConfig.CUSTMN, mnno.getText().toString().trim());
                    intent.putExtra(AppConfig.FIELD1, Field1);
                    intent.putExtra(AppConfig.FIELD2, Field2);
                    intent.putExtra(AppConfig.FIELD3, Field3);
                    intent.putExtra(AppConfig.FIELD4, Field4);
                    intent.putExtra(AppConfig.FIELD5, Field5);
                    intent.putExtra(AppConfig.FIELD6, Field6);
                    intent.putExtra(AppConfig.FIELD7, Field7);
                    intent.putExtra(AppConfig.FIELD8, Field8);
                    intent.putExtra(AppConfig.FIELD9, Field9);
                    intent.putExtra(AppConfig.FIELD10, Field10);
                    intent.putExtra(AppConfig.OPICON, url_icon);
                    intent.putExtra(AppConfig.TEXT, displayText);
                    intent.putExtra(AppConfig.VIEWBILLDATA, VIEWBILLDATA_JSON);
                    ((Activity) CONTEXT).startActivity(intent);
                    ((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    // The form is cleared and reloaded as soon as the PIN screen is started,
                    // before any result is known, so returning from that screen shows an empty
                    // form.
                    mnlabel.setText("");
                    inputAmount.setText("");
                    loadUI();
                } else {
                    pDialog.setMessage(AppConfig.PLEASEWAIT);
                    showDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                    params.put(AppConfig.MN, MN);
                    params.put(AppConfig.OP, OP);
                    params.put(AppConfig.AMT, AMT);
                    params.put(AppConfig.CUSTMN, mnno.getText().toString().trim());
                    params.put(AppConfig.FIELD1, Field1);
                    params.put(AppConfig.FIELD2, Field2);
                    params.put(AppConfig.FIELD3, Field3);
                    params.put(AppConfig.FIELD4, Field4);
                    params.put(AppConfig.FIELD5, Field5);
                    params.put(AppConfig.FIELD6, Field6);
                    params.put(AppConfig.FIELD7, Field7);
                    params.put(AppConfig.FIELD8, Field8);
                    params.put(AppConfig.FIELD9, Field9);
                    params.put(AppConfig.FIELD10, Field10);
                    // The stored bill response goes out with the payment; it is an empty string
                    // when no bill was fetched or the fetched bill had no response.
                    params.put(AppConfig.VIEWBILLDATA, VIEWBILLDATA_JSON);
                    params.put(AppConfig.FORMAT, AppConfig.JSON);
                    RechargeRequest.getInstance(CONTEXT).serverRequest(rechargeListener, AppConfig.RECHARGE_URL, params);
                }
            } else {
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
    public void onRecharge(String status, String message, RechargeBean rechargeBean) {
        try {
            hideDialog();
            // A null bean with status "RECHARGE" falls to the generic server-error dialog.
            if (status.equals("RECHARGE") && rechargeBean != null) {
                // SUCCESS, PENDING and FAILED each update the stored balance from the response;
                // any other status only shows the remark and leaves the balance unchanged.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.setBalance(rechargeBean.getBalance());
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark())
                            .show();
                } else {
                    if (rechargeBean.getStatus().equals("PENDING")) {
                        session.setBalance(rechargeBean.getBalance());
                        new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getString(R.string.pending))
                                .setContentText(rechargeBean.getRemark())
                                .show();
                    } else {
                        if (rechargeBean.getStatus().equals("FAILED")) {
                            session.setBalance(rechargeBean.getBalance());
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(rechargeBean.getStatus())
                                    .setContentText(rechargeBean.getRemark())
                                    .show();
                        } else {
                            new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(rechargeBean.getStatus())
                                    .setContentText(rechargeBean.getRemark())
                                    .show();
                        }
                    }
                }
                // The form is reset after any recharge response, including failed ones, but not
                // after ERROR or other statuses.
                mnlabel.setText("");
                inputAmount.setText("");
                loadUI();
            } else {
                if (status.equals("ERROR")) {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                } else {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server))
                            .show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The dialog checks keep repeated show or hide calls from stacking or dismissing twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Rebuilds _array_1 with the names from Constant.ONE whose id equals opCode, in list order; it
     * stays empty if ONE is null or has no match.
     */
    public final void getArray1() {
        _array_1 = new ArrayList<>();
        if (Constant.ONE != null) {
            if (Constant.ONE.size() > 0) {
                int k = 0;
                for (int i = 0; i < Constant.ONE.size(); i++) {
                    // An entry with a null id throws a NullPointerException here, and this method
                    // has no catch.
                    if (Constant.ONE.get(i).getId().equals(opCode)) {
                        _array_1.add(k, Constant.ONE.get(i).getName());
                        k++;
                    }
                }
            }
        }
    }
}
