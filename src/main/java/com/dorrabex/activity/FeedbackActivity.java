/*
 * Lets the user pick a feedback category from a spinner, type a message and send both to the
 * server. The spinner listener stores the chosen label in feedback_value. The submit button runs
 * validateText and then validatefeedback, and feedback() posts the API token, the category as
 * title and the message only when both pass. The reply comes back through onStatus, which hides
 * the progress dialog and shows a success, error or warning alert.
 */
package com.dorrabex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.FeedbackRequest;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click listener for the submit button and as the RequestListener that
 * FeedbackRequest calls back.
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener,RequestListener {


    public static final String TAG = FeedbackActivity.class.getSimpleName();

    public SessionManager session;

    public ProgressDialog pDialog;
    public Context CONTEXT;

    public RequestListener requestListener;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public TextInputLayout inputLayouttext;
    public EditText inputtext;
    public Snackbar snackbar;
    public Spinner feedback;
    public String feedback_value;

    public static long BACK_PRESS;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden when the screen opens; requestFocus switches it to visible
        // when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_feedback);


        new SessionManager(FeedbackActivity.this).ApplyDisplayCutouts(getWindow(),getWindow().getDecorView());

        CONTEXT = FeedbackActivity.this;

        requestListener = FeedbackActivity.this;
        session = new SessionManager(getApplicationContext());

        pDialog = new ProgressDialog(FeedbackActivity.this);
        pDialog.setCancelable(false);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar title comes from the AppConfig constant rather than from a string resource.
        toolbar.setTitle(AppConfig.MORE_SHARE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inputLayouttext = findViewById(R.id.input_layout_text);
        inputtext = findViewById(R.id.input_text);


        feedback = findViewById(R.id.feedback);

        feedback.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Stores the selected item's label text, which validatefeedback later compares
                    // with the placeholder label.
                    feedback_value = feedback.getSelectedItem().toString();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }


        });


        pDialog = new ProgressDialog(FeedbackActivity.this);
        pDialog.setCancelable(false);

        // The activity itself handles the submit click and tells the button apart by its id in
        // onClick.
        findViewById(R.id.btn_submit).setOnClickListener(FeedbackActivity.this);

    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_submit) {
            try {
                // Because && short-circuits, an empty message stops the check before the category
                // is tested, so only one error shows at a time.
                if (validateText() && validatefeedback()) {

                    feedback(feedback_value,inputtext.getText().toString().trim());
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

        }
    }

    /**
     * Input made only of whitespace counts as empty. On failure the layout shows the error and the
     * field takes focus; on success the error line is cleared.
     */
    public final boolean validateText() {
        try {
            if (inputtext.getText().toString().trim().length() < 1) {
                inputLayouttext.setError(getString(R.string.err_msg_text));
                requestFocus(inputtext);
                return false;
            } else {
                inputLayouttext.setErrorEnabled(false);
            }
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return true;
    }

    public final boolean validatefeedback() {
        try {
            // If no item has been selected yet, feedback_value is null and equals throws. The
            // catch below then returns false without showing an alert.
            if (feedback_value.equals("Select Feedback Category")) {


                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(CONTEXT.getResources().getString(R.string.oops))
                        .setContentText(CONTEXT.getResources().getString(R.string.select_feed))
                        .show();
                return false;
            }
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Forces the keyboard up only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * When offline, only a warning alert appears, with no request and no progress dialog.
     */
    public final void feedback(final String title,final String message) {
        try {
            if ((CommonsObjects.networkCheck.checkNow(getApplicationContext()))) {
                pDialog.setMessage(AppConfig.PLEASEWAIT);
                showDialog();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.TITLE, title);
                params.put(AppConfig.MESSAGE, message);


                params.put(AppConfig.FORMAT, AppConfig.JSON);

                // The result comes back through requestListener, which is this activity, into
                // onStatus.
                FeedbackRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.FEEDBACK_URL, params);

            } else {
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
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

            if (status.equals("SUCCESS")) {

                // The sent text is cleared only once the server has taken it.
                inputtext.setText("");
                new SweetAlertDialog(CONTEXT, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(message)
                        .show();

            } else if (status.equals("FAILED")) {


                new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();

            } else if (status.equals("ERROR")) {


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
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard avoids a second show on a dialog that is already visible.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    @Override
    public void onBackPressed() {
        FeedbackActivity.this.finish();
    }
}
