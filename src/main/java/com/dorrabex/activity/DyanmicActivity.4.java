package com.dorrabex.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.listener.RechargeListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.secure.PinListener;

import sweet.SweetAlertDialog;

/**
 * Backs a form of up to eight optional input fields. For each field N, showfieldN turns the field
 * on, and the fieldNtype_* flags choose which input supplies its value. The flags are tested in a
 * fixed order: text, multiline, dropdown, then file. If more than one is set, only the first one
 * in that order is used.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, RequestListener, PinListener {


    public Context CONTEXT;
    public static final String TAG;

    /**
     * A field uses only the one of these three views that its type flag selects. Views for other
     * types may stay unassigned, because they are only read when their own flag wins.
     */
    public EditText showfield1_dropdown, showfield1_textbox, showfield1_textboxmultiline;
    //Field 1 related
    public boolean showfield1 = false;
    public boolean field1type_text = false;
    public boolean field1type_multiline = false;
    public boolean field1type_down = false;
    public boolean field1type_file = false;
    /**
     * This is the message shown when the field fails the mandatory check. It starts as a bare
     * prefix, so it should be set to something meaningful before validation runs.
     */
    public String invalidf1 = "invalid ";
    public boolean field1ismandatory = false;
    /**
     * Holds the chosen file as a Base64 string. Null or empty means no file is chosen, and both
     * states fail the mandatory check.
     */
    public String field1_file_base64 = null;


    public EditText showfield2_dropdown, showfield2_textbox, showfield2_textboxmultiline;
    //Field 2 related
    public boolean showfield2 = false;
    public boolean field2type_text = false;
    public boolean field2type_multiline = false;
    public boolean field2type_down = false;
    public boolean field2type_file = false;
    public String invalidf2 = "invalid ";
    public boolean field2ismandatory = false;
    public String field2_file_base64 = null;


    public EditText showfield3_dropdown, showfield3_textbox, showfield3_textboxmultiline;
    //Field 3 related
    public boolean showfield3 = false;
    public boolean field3type_text = false;
    public boolean field3type_multiline = false;
    public boolean field3type_down = false;
    public boolean field3type_file = false;
    public String invalidf3 = "invalid ";
    public boolean field3ismandatory = false;
    public String field3_file_base64 = null;


    public EditText showfield4_dropdown, showfield4_textbox, showfield4_textboxmultiline;
    //Field 4 related
    public boolean showfield4 = false;
    public boolean field4type_text = false;
    public boolean field4type_multiline = false;
    public boolean field4type_down = false;
    public boolean field4type_file = false;
    public String invalidf4 = "invalid ";
    public boolean field4ismandatory = false;
    public String field4_file_base64 = null;


    public EditText showfield5_dropdown, showfield5_textbox, showfield5_textboxmultiline;
    //Field 5 related
    public boolean showfield5 = false;
    public boolean field5type_text = false;
    public boolean field5type_multiline = false;
    public boolean field5type_down = false;
    public boolean field5type_file = false;
    public String invalidf5 = "invalid ";
    public boolean field5ismandatory = false;
    public String field5_file_base64 = null;

    public EditText showfield6_dropdown, showfield6_textbox, showfield6_textboxmultiline;
    //Field 6 related
    public boolean showfield6 = false;
    public boolean field6type_text = false;
    public boolean field6type_multiline = false;
    public boolean field6type_down = false;
    public boolean field6type_file = false;
    public String invalidf6 = "invalid ";
    public boolean field6ismandatory = false;
    public String field6_file_base64 = null;


    public EditText showfield7_dropdown, showfield7_textbox, showfield7_textboxmultiline;
    //Field 7 related
    public boolean showfield7 = false;
    public boolean field7type_text = false;
    public boolean field7type_multiline = false;
    public boolean field7type_down = false;
    public boolean field7type_file = false;
    public String invalidf7 = "invalid ";
    public boolean field7ismandatory = false;
    public String field7_file_base64 = null;


    public EditText showfield8_dropdown, showfield8_textbox, showfield8_textboxmultiline;
    //Field 8 related
    public boolean showfield8 = false;
    public boolean field8type_text = false;
    public boolean field8type_multiline = false;
    public boolean field8type_down = false;
    public boolean field8type_file = false;
    public String invalidf8 = "invalid ";
    public boolean field8ismandatory = false;
    public String field8_file_base64 = null;




    /**
     * These are the values sent for dropdown fields. They are stored apart from the dropdown
     * EditText, which is only used to check that something is shown.
     */
    public String drop1, drop2, drop3, drop4, drop5, drop6, drop7, drop8;


    /**
     * Returns true when field 1 is hidden, optional, has no type flag set, or has a non-blank
     * value. On a blank mandatory field it shows an error dialog and returns false. Any exception,
     * such as a null view or a CONTEXT not yet set, is reported and also gives false. Callers
     * should stop on false and not show a second message.
     */
    public final boolean validatedField1() {
        try {
            // Hidden or optional fields skip every check. A field that is shown, mandatory and has
            // no type flag also passes.
            if (showfield1 && field1ismandatory) {
                if (field1type_text) {
                    // The text is trimmed before checking, so "   " counts as empty, while " a "
                    // passes.
                    if (showfield1_textbox.getText().toString().trim().length() < 1) {
                        // Type 3 is passed as-is to SweetAlertDialog and chooses its alert style.
                        // The dialog is created on CONTEXT, so CONTEXT must be set before any
                        // validation runs.
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf1)
                                .show();
                        return false;
                    }
                } else if (field1type_multiline) {
                    if (showfield1_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf1)
                                .show();
                        return false;
                    }

                } else if (field1type_down) {
                    // This checks the visible dropdown text, not drop1. A dropdown can therefore
                    // pass validation while drop1 is still null, and Field1_Value then returns
                    // null.
                    if (showfield1_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf1)
                                .show();
                        return false;
                    }
                } else if (field1type_file) {
                    // File content is not trimmed. Any non-empty string passes this check.
                    if (field1_file_base64 == null || field1_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf1)
                                .show();
                        return false;
                    }
                }
            }


            // Only reached when no check above failed.
            return true;


        } catch (Exception e) {
            e.printStackTrace();
            // The " VDO" tag marks the source of the log line. It is the same for all sixteen
            // methods, so the field number can't be read from the log.
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Reached only after an exception. It fails closed, so a broken field blocks submission
        // instead of letting it through.
        return false;
    }

    /**
     * Returns the value to submit for field 1. Text inputs come back trimmed, dropdowns return
     * drop1, and files return the Base64 string. A hidden field, a field with no type flag, or an
     * exception all give "". A dropdown or file field whose value was never set returns null, so
     * callers must handle both "" and null.
     */
    public final String Field1_Value() {
        try {
            if (showfield1) {
                if (field1type_text) {
                    return showfield1_textbox.getText().toString().trim();
                } else if (field1type_multiline) {
                    return showfield1_textboxmultiline.getText().toString().trim();
                } else if (field1type_down) {
                    return drop1;
                } else if (field1type_file) {
                    return field1_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // This empty-string fallback covers a hidden field, no type flag, and a caught exception
        // alike.
        return "";
    }

    /**
     * Field 2 version of validatedField1. It has the same rules, and false means a dialog was
     * shown or an exception was reported.
     */
    public final boolean validatedField2() {
        try {
            if (showfield2 && field2ismandatory) {
                if (field2type_text) {
                    if (showfield2_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf2)
                                .show();
                        return false;
                    }
                } else if (field2type_multiline) {
                    if (showfield2_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf2)
                                .show();
                        return false;
                    }

                } else if (field2type_down) {
                    // As with field 1, this checks the dropdown's shown text, not drop2.
                    if (showfield2_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf2)
                                .show();
                        return false;
                    }
                } else if (field2type_file) {
                    if (field2_file_base64 == null || field2_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf2)
                                .show();
                        return false;
                    }
                }
            }



            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 2 version of Field1_Value. It gives "" when hidden or on error, and may return null
     * for an unset dropdown or file.
     */
    public final String Field2_Value() {
        try {
            if (showfield2) {
                if (field2type_text) {
                    return showfield2_textbox.getText().toString().trim();
                } else if (field2type_multiline) {
                    return showfield2_textboxmultiline.getText().toString().trim();
                } else if (field2type_down) {
                    return drop2;
                } else if (field2type_file) {
                    return field2_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Field 3 version of validatedField1. The type flags are checked in the same order.
     */
    public final boolean validatedField3() {
        try {
            if (showfield3 && field3ismandatory) {
                if (field3type_text) {
                    if (showfield3_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf3)
                                .show();
                        return false;
                    }
                } else if (field3type_multiline) {
                    if (showfield3_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf3)
                                .show();
                        return false;
                    }

                } else if (field3type_down) {
                    // This checks the shown text, so drop3 may still be null after the check
                    // passes.
                    if (showfield3_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf3)
                                .show();
                        return false;
                    }
                } else if (field3type_file) {
                    if (field3_file_base64 == null || field3_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf3)
                                .show();
                        return false;
                    }
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 3 version of Field1_Value. It may return null from drop3 or field3_file_base64.
     */
    public final String Field3_Value() {
        try {
            if (showfield3) {
                if (field3type_text) {
                    return showfield3_textbox.getText().toString().trim();
                } else if (field3type_multiline) {
                    return showfield3_textboxmultiline.getText().toString().trim();
                } else if (field3type_down) {
                    return drop3;
                } else if (field3type_file) {
                    return field3_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Field 4 version of validatedField1.
     */
    public final boolean validatedField4() {
        try {
            if (showfield4 && field4ismandatory) {
                if (field4type_text) {
                    if (showfield4_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf4)
                                .show();
                        return false;
                    }
                } else if (field4type_multiline) {
                    if (showfield4_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf4)
                                .show();
                        return false;
                    }

                } else if (field4type_down) {
                    // This checks the shown text, not drop4.
                    if (showfield4_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf4)
                                .show();
                        return false;
                    }
                } else if (field4type_file) {
                    if (field4_file_base64 == null || field4_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf4)
                                .show();
                        return false;
                    }
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 4 version of Field1_Value. It may return null for an unset dropdown or file.
     */
    public final String Field4_Value() {
        try {
            if (showfield4) {
                if (field4type_text) {
                    return showfield4_textbox.getText().toString().trim();
                } else if (field4type_multiline) {
                    return showfield4_textboxmultiline.getText().toString().trim();
                } else if (field4type_down) {
                    return drop4;
                } else if (field4type_file) {
                    return field4_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Field 5 version of validatedField1.
     */
    public final boolean validatedField5() {
        try {
            if (showfield5 && field5ismandatory) {
                if (field5type_text) {
                    if (showfield5_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf5)
                                .show();
                        return false;
                    }
                } else if (field5type_multiline) {
                    if (showfield5_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf5)
                                .show();
                        return false;
                    }

                } else if (field5type_down) {
                    // This checks the shown text, not drop5.
                    if (showfield5_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf5)
                                .show();
                        return false;
                    }
                } else if (field5type_file) {
                    if (field5_file_base64 == null || field5_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf5)
                                .show();
                        return false;
                    }
                }
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 5 version of Field1_Value. It may return null for an unset dropdown or file.
     */
    public final String Field5_Value() {
        try {
            if (showfield5) {
                if (field5type_text) {
                    return showfield5_textbox.getText().toString().trim();
                } else if (field5type_multiline) {
                    return showfield5_textboxmultiline.getText().toString().trim();
                } else if (field5type_down) {
                    return drop5;
                } else if (field5type_file) {
                    return field5_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Field 6 version of validatedField1.
     */
    public final boolean validatedField6() {
        try {
            if (showfield6 && field6ismandatory) {
                if (field6type_text) {
                    if (showfield6_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf6)
                                .show();
                        return false;
                    }
                } else if (field6type_multiline) {
                    if (showfield6_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf6)
                                .show();
                        return false;
                    }

                } else if (field6type_down) {
                    // This checks the shown text, not drop6.
                    if (showfield6_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf6)
                                .show();
                        return false;
                    }
                } else if (field6type_file) {
                    if (field6_file_base64 == null || field6_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf6)
                                .show();
                        return false;
                    }
                }
            }



            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 6 version of Field1_Value. It may return null for an unset dropdown or file.
     */
    public final String Field6_Value() {
        try {
            if (showfield6) {
                if (field6type_text) {
                    return showfield6_textbox.getText().toString().trim();
                } else if (field6type_multiline) {
                    return showfield6_textboxmultiline.getText().toString().trim();
                } else if (field6type_down) {
                    return drop6;
                } else if (field6type_file) {
                    return field6_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Field 7 version of validatedField1.
     */
    public final boolean validatedField7() {
        try {
            if (showfield7 && field7ismandatory) {
                if (field7type_text) {
                    if (showfield7_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf7)
                                .show();
                        return false;
                    }
                } else if (field7type_multiline) {
                    if (showfield7_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf7)
                                .show();
                        return false;
                    }

                } else if (field7type_down) {
                    // This checks the shown text, not drop7.
                    if (showfield7_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf7)
                                .show();
                        return false;
                    }
                } else if (field7type_file) {
                    if (field7_file_base64 == null || field7_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf7)
                                .show();
                        return false;
                    }
                }
            }



            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 7 version of Field1_Value. It may return null for an unset dropdown or file.
     */
    public final String Field7_Value() {
        try {
            if (showfield7) {
                if (field7type_text) {
                    return showfield7_textbox.getText().toString().trim();
                } else if (field7type_multiline) {
                    return showfield7_textboxmultiline.getText().toString().trim();
                } else if (field7type_down) {
                    return drop7;
                } else if (field7type_file) {
                    return field7_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Field 8 version of validatedField1. Any change to the field rules has to be made in all
     * eight copies.
     */
    public final boolean validatedField8() {
        try {
            if (showfield8 && field8ismandatory) {
                if (field8type_text) {
                    if (showfield8_textbox.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf8)
                                .show();
                        return false;
                    }
                } else if (field8type_multiline) {
                    if (showfield8_textboxmultiline.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf8)
                                .show();
                        return false;
                    }

                } else if (field8type_down) {
                    // This checks the shown text, not drop8.
                    if (showfield8_dropdown.getText().toString().trim().length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf8)
                                .show();
                        return false;
                    }
                } else if (field8type_file) {
                    if (field8_file_base64 == null || field8_file_base64.length() < 1) {
                        new SweetAlertDialog(CONTEXT, 3)
                                .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                                .setContentText(invalidf8)
                                .show();
                        return false;
                    }
                }
            }



            return true;

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Field 8 version of Field1_Value. It may return null for an unset dropdown or file.
     */
    public final String Field8_Value() {
        try {
            if (showfield8) {
                if (field8type_text) {
                    return showfield8_textbox.getText().toString().trim();
                } else if (field8type_multiline) {
                    return showfield8_textboxmultiline.getText().toString().trim();
                } else if (field8type_down) {
                    return drop8;
                } else if (field8type_file) {
                    return field8_file_base64;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG+" VDO");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }









}
