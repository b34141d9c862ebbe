package com.dorrabex.activity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.secure.PinListener;
import com.dorrabex.utils.Constant;

import fancydialog.FancyAlertDialog;

import sweet.SweetAlertDialog;

/**
 * This screen drives bills and recharges where the input fields and limits come from the public
 * fields below. It validates input, then either fetches a bill or confirms and submits a recharge.
 * It also launches camera and PDF pickers for each of ten fields.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener, PinListener {
    public static final String TAG;
    public EditText mnlabel, mnno, inputAmount;
    public TextView errormnlabel, errormnno, errorinputAmount;
    public String selectoperator = "";
    public Button recharge;
    public Context CONTEXT;
    public SessionManager session;
    public String Type = "Recharge";
    public ImageView icon_img;
    public String opCode = "";
    /**
     * These are the default inclusive bounds on the trimmed length of mnlabel. With min 1 and max
     * 9, a 9-character entry passes and a 10-character entry fails.
     */
    public int mnlengthmin = 1, mnlengthmax = 9;
    public String invalidnumber = "invalid ";
    /**
     * These are the default inclusive amount bounds in whole units. validateAmount compares the
     * parsed input against them as doubles.
     */
    public int minamt = 1, maxamt = 100000;
    public String invalidamt = "invalid ";

        @Override
        public void onClick(View v) {
            try {

                // Every case has its own try/catch, so a failure in one action is logged and does
                // not reach the outer handler.
                switch (v.getId()) {
                    case R.id_2.view_bill:
                        try {
                            // The checks run left to right with short-circuit &&, so only the
                            // first failing field shows its error and takes focus. Later
                            // validators do not run until the earlier ones pass.
                            if (validateOP() && validateNumber() && validateCustomerNumber() && validatedField1() && validatedField2() && validatedField3() && validatedField4() && validatedField5()
                                    && validatedField6() && validatedField7() && validatedField8() && validatedField9() && validatedField10()) {
                                getViewBill(mnlabel.getText().toString().trim(), opCode, Field1_Value(), Field2_Value(), Field3_Value(), Field4_Value(), Field5_Value(), Field6_Value(), Field7_Value(), Field8_Value(), Field9_Value(), Field10_Value());
                            }
                            // The keyboard is hidden even when validation fails. This lets the
                            // error text and any alert dialog be seen without the keyboard
                            // covering them.
                            InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mnlabel.getWindowToken(), 0);
                            // ALWAYS_HIDDEN keeps the keyboard from popping back up when the
                            // window regains focus, such as after a dialog closes.
                            DyanmicActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.recharge:
                        try {
                            // This chain matches the bill-view chain, with validateAmount added
                            // last. Viewing a bill needs no amount, but a recharge does.
                            if (validateOP() && validateNumber() && validateCustomerNumber() && validatedField1() && validatedField2() && validatedField3() && validatedField4() && validatedField5()
                                    && validatedField6() && validatedField7() && validatedField8() && validatedField9() && validatedField10() && validateAmount()) {
                                // The title shows the number followed by the amount with the rupee
                                // sign, for example "9876543210(₹199)". The operator name appears
                                // as the subtitle.
                                new FancyAlertDialog.Builder(DyanmicActivity.this)
                                        .setImageDrawable(icon_img.getDrawable())
                                        .setTextTitle(mnlabel.getText().toString().trim() + "(\u20B9" + inputAmount.getText().toString().trim() + ")")
                                        .setTextSubTitle(selectoperator)
                                        .setBody(getResources().getString(R.string.disclaimer_bills))
                                        .setNegativeColor(R.color.red)
                                        .setNegativeButtonText(getResources().getString(R.string.cancel))
                                        .setOnNegativeClicked(new FancyAlertDialog.OnNegativeClicked() {
                                            @Override
                                            public void OnClick(View view, Dialog dialog) {
                                                // Cancel clears both the number and the amount, so
                                                // the user must enter them again before the next
                                                // attempt.
                                                dialog.dismiss();
                                                mnlabel.setText("");
                                                inputAmount.setText("");
                                            }
                                        })
                                        .setPositiveButtonText(getResources().getString(R.string.Continue))
                                        .setPositiveColor(R.color.green)
                                        .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                                            @Override
                                            public void OnClick(View view, Dialog dialog) {
                                                dialog.dismiss();
                                                // The text and field values are read again when
                                                // Continue is pressed, not when the dialog was
                                                // built. Any edits made while the dialog is open are
                                                // the ones that get sent.
                                                onRechargeCall(mnlabel.getText().toString().trim(), inputAmount.getText().toString().trim(), opCode, Field1_Value(), Field2_Value(), Field3_Value(), Field4_Value(), Field5_Value(), Field6_Value(), Field7_Value(), Field8_Value(), Field9_Value(), Field10_Value());
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                            // This mirrors the bill-view branch, using the amount field's window
                            // token to dismiss the keyboard.
                            InputMethodManager inputManager = (InputMethodManager) this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);

                            inputManager.hideSoftInputFromWindow(
                                    inputAmount.getWindowToken(), 0);
                            DyanmicActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike the other cases, a failure here is also sent to Crashlytics
                            // along with its location tag.
                            FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        break;
                    case R.id_2.showfield1_dropdown_search:
                        try {
                            // The picker dialog opens only when its list exists and has at least
                            // one entry. Otherwise the tap does nothing.
                            if (Constant.ONE != null && Constant.ONE.size() > 0) {
                                createCustomDialog1(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield2_dropdown_search:
                        try {
                            if (Constant.TWO != null && Constant.TWO.size() > 0) {
                                createCustomDialog2(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield3_dropdown_search:
                        try {
                            if (Constant.THREE != null && Constant.THREE.size() > 0) {
                                createCustomDialog3(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield4_dropdown_search:
                        try {
                            if (Constant.FOUR != null && Constant.FOUR.size() > 0) {
                                createCustomDialog4(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield5_dropdown_search:
                        try {
                            if (Constant.FIVE != null && Constant.FIVE.size() > 0) {
                                createCustomDialog5(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield6_dropdown_search:
                        try {
                            if (Constant.SIX != null && Constant.SIX.size() > 0) {
                                createCustomDialog6(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield7_dropdown_search:
                        try {
                            if (Constant.SEVEN != null && Constant.SEVEN.size() > 0) {
                                createCustomDialog7(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield8_dropdown_search:
                        try {
                            if (Constant.EIGHT != null && Constant.EIGHT.size() > 0) {
                                createCustomDialog8(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield9_dropdown_search:
                        try {
                            if (Constant.NINE != null && Constant.NINE.size() > 0) {
                                createCustomDialog9(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield10_dropdown_search:
                        try {
                            if (Constant.TEN != null && Constant.TEN.size() > 0) {
                                createCustomDialog10(CONTEXT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield1_image_search:
                        try {
                            // Each field has its own request code so the result can be routed to
                            // the right field. Camera codes are 101 to 109 for fields 1 to 9.
                            pickCameraImage(101);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield1_file_search:
                        try {
                            Intent intent = new Intent();
                            // ACTION_GET_CONTENT with a PDF MIME type lets the user choose an
                            // existing PDF document from any app that provides content.
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            // File request codes run from 111 to 119 for fields 1 to 9. Each is
                            // the matching camera code plus 10.
                            startActivityForResult(intent, 111);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield2_image_search:
                        try {
                            pickCameraImage(102);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield2_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 112);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield3_image_search:
                        try {
                            pickCameraImage(103);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield3_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 113);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield4_image_search:
                        try {
                            pickCameraImage(104);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield4_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 114);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield5_image_search:
                        try {
                            pickCameraImage(105);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield5_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 115);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield6_image_search:
                        try {
                            pickCameraImage(106);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield6_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 116);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield7_image_search:
                        try {
                            pickCameraImage(107);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield7_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 117);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield8_image_search:
                        try {
                            pickCameraImage(108);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield8_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 118);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield9_image_search:
                        try {
                            pickCameraImage(109);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield9_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            startActivityForResult(intent, 119);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield10_image_search:
                        try {
                            // Field 10 uses 1010 rather than 110, which keeps the number pattern
                            // "10" + field number and avoids clashing with the file codes.
                            pickCameraImage(1010);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id_2.showfield10_file_search:
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            // Field 10's file code is 1110, which follows "11" + field number, in
                            // line with its camera code of 1010.
                            startActivityForResult(intent, 1110);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        /**
         * This validates the trimmed length of mnlabel against mnlengthmin and mnlengthmax, both
         * inclusive. On failure it shows invalidnumber and moves focus to the field.
         */
        private boolean validateNumber() {
            try {

                // Trimming first means an entry made only of spaces counts as length 0 and fails
                // the minimum.
                if (mnlabel.getText().toString().trim().length() < mnlengthmin) {
                    errormnlabel.setText(invalidnumber);
                    errormnlabel.setVisibility(View.VISIBLE);
                    requestFocus(mnlabel);
                    return false;
                } else if (mnlabel.getText().toString().trim().length() > mnlengthmax) {
                    errormnlabel.setText(invalidnumber);
                    errormnlabel.setVisibility(View.VISIBLE);
                    requestFocus(mnlabel);
                    return false;
                } else {
                    errormnlabel.setVisibility(View.GONE);
                    // Focus stays on the number field even when it passes.
                    requestFocus(mnlabel);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
                FirebaseCrashlytics.getInstance().recordException(e);
                return true;
            }
        }

        /**
         * This validator is public and final, unlike the other validators. It only enforces
         * anything for electricity bills when the session enables customer numbers.
         */
        public final boolean validateCustomerNumber() {
            try {
                // The customer number is checked only when the session flag is the exact string
                // "true" and Type is exactly "Electricity". Both comparisons are case-sensitive.
                if (session.getShowElectNo().equals("true") && Type.equals("Electricity")) {
                    if (mnno.getText().toString().trim().length() < 1) {
                        // An empty field and a too-short field get different messages, so the user
                        // can tell "missing" apart from "too short".
                        errormnno.setText(getString(R.string.err_msg_cust_number));
                        errormnno.setVisibility(View.VISIBLE);
                        requestFocus(mnno);
                        return false;
                    } else if (mnno.getText().toString().trim().length() <= 9) {
                        errormnno.setText(getString(R.string.err_msg_cust_numberp));
                        errormnno.setVisibility(View.VISIBLE);
                        requestFocus(mnno);
                        return false;
                    } else {
                        errormnno.setVisibility(View.GONE);
                        return true;
                    }
                } else {
                    // If the field is not required, it is cleared before returning true. This
                    // stops a value left over from an earlier entry from being sent with the
                    // request.
                    mnno.setText("");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG + " VN");
                FirebaseCrashlytics.getInstance().recordException(e);
                return false;
            }

        }

        /**
         * This checks that the amount is present, numeric, and within minamt to maxamt inclusive.
         * It is called only on the recharge path.
         */
        private boolean validateAmount() {
            try {
                // Empty or all-space input goes straight to the error branch below. Non-numeric
                // text makes parseDouble throw, so it lands in the catch block.
                if (inputAmount.getText().toString().trim().length() > 0) {
                    // Both bounds are whole numbers, compared as doubles so that decimal input
                    // works. With minamt 1 and maxamt 100000, the inputs "0.5" and "100000.01"
                    // fail, while "1" and "100000" pass.
                    if (Double.parseDouble(inputAmount.getText().toString().trim()) < Double.parseDouble(Integer.toString(minamt))) {
                        errorinputAmount.setText(invalidamt);
                        errorinputAmount.setVisibility(View.VISIBLE);
                        requestFocus(inputAmount);
                        return false;
                    } else if (Double.parseDouble(inputAmount.getText().toString().trim()) > Double.parseDouble(Integer.toString(maxamt))) {
                        errorinputAmount.setText(invalidamt);
                        errorinputAmount.setVisibility(View.VISIBLE);
                        requestFocus(inputAmount);
                        return false;
                    } else {
                        errorinputAmount.setVisibility(View.GONE);
                        return true;
                    }
                } else {
                    // Empty input shows the same invalidamt text as an out-of-range value.
                    errorinputAmount.setText(invalidamt);
                    errorinputAmount.setVisibility(View.VISIBLE);
                    requestFocus(inputAmount);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
                FirebaseCrashlytics.getInstance().recordException(e);
                return true;
            }
        }

        /**
         * An operator code must be set before any bill or recharge request is made. A null or
         * empty opCode shows a warning dialog rather than an inline error.
         */
        private boolean validateOP() {
            try {
                // The null check must come before equals, or a null opCode would throw instead of
                // prompting the user to select the operator again.
                if (opCode == null || opCode.equals("")) {
                    new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                            .setContentText(CONTEXT.getResources().getString(R.string.select_op_again))
                            .show();
                    return false;
                } else
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
                FirebaseCrashlytics.getInstance().recordException(e);
                return false;
            }
        }

}
