/*
 * Looks up transactions for a search term the user types and shows the results in a filterable
 * list. onCreate wires the views and click handlers. The search button checks that the input is
 * not blank, then loadTrans shows a progress dialog and sends the term with the session API token
 * through TransactionListRequest, passing this activity as the listener. The request's onStatus
 * callback closes the dialog, and then either builds the list through setAdapter or shows a
 * warning. A second search bar filters the built list as the user types.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.adapter.TransactionAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RecyclerTouchListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.TransactionListRequest;
import com.dorrabex.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Implements RequestListener so that loadTrans can hand itself to TransactionListRequest and
 * receive the outcome in onStatus.
 */
public class TransactionActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {


	public Toolbar toolbar;

	public Context CONTEXT;
	public CoordinatorLayout coordinatorLayout;
	/**
	 * Only setAdapter assigns this, on a "TRANS" status; the filter watcher reads it, so it stays
	 * null until the first successful search.
	 */
	public TransactionAdapter adapterSocial;
	/**
	 * Made non-cancelable, so once shown it stays up until onStatus calls hideDialog.
	 */
	public ProgressDialog pDialog;
	public SessionManager session;
	public static final String TAG = "TransactionActivity";
	public LinearLayout SEARCH_BAR;
	public EditText SEARCH_FIELD;
	public EditText search_trans;
	public TextInputLayout inputLayoutDate1;
	public EditText inputDate1;
	public TextInputLayout inputLayoutDate2;
	public EditText inputDate2;
	public RequestListener requestListener;

	public int yyyy;
	public int mm;
	public int dd;
	public static long BACK_PRESS;
	public Snackbar snackbar;
	public Calendar calendar;

	public SimpleDateFormat dateFormatter;

	public DatePicker picker;

	public Intent intent;


	@Override
	@SuppressLint("UseCompatLoadingForDrawables")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Keeps the soft keyboard hidden when the screen opens, even though the layout has text
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.activity_transaction);

		SessionManager sessionManager = new SessionManager(TransactionActivity.this);
		sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());


		CONTEXT = TransactionActivity.this;
		// Stored so loadTrans can pass this activity as the callback target for the request.
		requestListener = this;

		session = new SessionManager(CONTEXT);


		coordinatorLayout = findViewById(R.id.coordinator);
		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.search_trans));
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				onBackPressed();
			}
		});


		findViewById(R.id.search_btn).setOnClickListener(this);
		findViewById(R.id.search_x).setOnClickListener(this);

		SEARCH_BAR = findViewById(R.id.search_bar);
		SEARCH_FIELD = findViewById(R.id.search_field);


		search_trans = findViewById(R.id.search_trans);

		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);

		findViewById(R.id.search_btn1).setOnClickListener(this);

	}




	@Override
	public void onClick(View v) {

		try {

			// The search_btn and search_x cases open and close the filter bar, and search_btn1
			// sends a new transaction lookup; any other id does nothing.
			switch (v.getId()) {

				case R.id.search_btn:
					SEARCH_BAR.setVisibility(LinearLayout.VISIBLE);
					break;
				case R.id.search_btn1:


					try {

						// validateNumber returns false on blank input and shows its own alert, so
						// no request is sent and the field keeps its text.
						if (validateNumber()) {

							// Sends the trimmed text and then clears the field; for example "  123
							// " is sent as "123".
							loadTrans(search_trans.getText().toString().trim());
							search_trans.setText("");

							((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);


						}
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


					} catch (Exception e) {
						// If anything in the send path throws, the input is cleared and the error
						// is recorded with Crashlytics.
						search_trans.setText("");
						FirebaseCrashlytics.getInstance().log(TAG);
						FirebaseCrashlytics.getInstance().recordException(e);
						e.printStackTrace();
					}

					break;
				case R.id.search_x:
					// Hides the filter bar and then clears its text; if setAdapter has added a
					// watcher, clearing triggers a refilter with an empty string.
					SEARCH_BAR.setVisibility(LinearLayout.GONE);

					try {
						((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
								.hideSoftInputFromWindow(SEARCH_BAR.getWindowToken(),
										0);
					} catch (Exception e) {

					}

					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

					SEARCH_FIELD.setText("");
					break;

				default:
					break;
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}


	private boolean validateNumber() {
		try {
			// Uses trim, so input made only of whitespace counts as empty.
			if (search_trans.getText().toString().trim().length() < 1) {
				new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
						.setTitleText(getString(R.string.oops))
						.setContentText(getString(R.string.enter_trans_search))
						.show();
				return false;
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
			// Treats any failure while reading the input as invalid, so loadTrans is not called.
			return false;
		}
		return true;
	}

	public final void loadTrans(String number) {

		try {
			// With no network, only an alert is shown; the progress dialog is never opened, so
			// nothing is left waiting for onStatus.
			if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

				pDialog.setMessage(AppConfig.PLEASEWAIT);
				showDialog();

				// Request body: the session API token, the search term under AppConfig.MN, and the
				// response format.
				Map<String, String> params = new HashMap<>();

				params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
				params.put(AppConfig.MN, number);
				params.put(AppConfig.FORMAT, AppConfig.JSON);
				TransactionListRequest.getInstance(CONTEXT).
						serverRequest(requestListener, AppConfig.TRANSACTION_URL, params);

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
			// Dismisses the dialog first so it closes whatever the outcome, including when the
			// status comparisons below throw on a null status.
			hideDialog();
			// "TRANS" builds the list. "ELSE" and "ERROR" both show the message passed in from the
			// request. Any other status shows the generic server string instead.
			if (status.equals("TRANS")) {
				setAdapter();
			} else if (status.equals("ELSE")) {
				new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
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
						.setContentText(getString(R.string.server))
						.show();
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}


	/**
	 * Checks isShowing first so that repeated searches do not show the same dialog twice.
	 */
	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	/**
	 * Checks isShowing first so that a callback arriving when no dialog is up is harmless.
	 */
	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}




	public void setAdapter() {
		try {
			AppConfig.SHOW_DIALOG = true;
			RecyclerView rv = findViewById(R.id.activity_listview);

			// Creates a new adapter on every successful search and replaces the previous one on
			// the RecyclerView.
			adapterSocial = new TransactionAdapter(CONTEXT, Constant.TRANS);


			rv.setHasFixedSize(true);
			rv.setLayoutManager(new LinearLayoutManager(CONTEXT));
			rv.setItemAnimator(new DefaultItemAnimator());
			rv.setAdapter(adapterSocial);
			// Each call registers one more touch listener on the same RecyclerView; both handlers
			// here are empty.
			rv.addOnItemTouchListener(new RecyclerTouchListener(CONTEXT, rv, new RecyclerTouchListener.ClickListener() {
				@Override
				public void onClick(View view, final int position) {

				}

				@Override
				public void onLongClick(View view, int position) {

				}
			}));


			SEARCH_FIELD = findViewById(R.id.search_field);

			// Each call also adds another watcher; every watcher calls filter on whatever
			// adapterSocial currently refers to.
			SEARCH_FIELD.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Lowercases with the device's default locale before filtering; for example,
					// typing "ABC" filters with "abc".
					adapterSocial.filter(SEARCH_FIELD.getText().toString().toLowerCase(Locale.getDefault()));
				}
			});

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}

	}

}
