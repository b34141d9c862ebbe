/*
 * Lets the user pay someone by finding their account from a QR code or a typed 10-character
 * number. Both paths end in getUsername, which posts the number with the session's API token to a
 * server lookup. This activity is also the RequestListener, so the reply arrives in onStatus. A
 * "200" reply opens QRScannerActivity carrying the returned message. Any other status shows it in
 * an alert. The camera permission is checked before the scanner is started, and the shared pDialog
 * is shown while a lookup is pending and hidden when the reply arrives.
 */
package com.dorrabex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.fancydialog.Animation;
import com.dorrabex.fancydialog.FancyAlertDialogListener;
import com.dorrabex.fancydialog.FancyAlertDialogs;
import com.dorrabex.fancydialog.Icon;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.qrcodescanner.QrCodeActivity;
import com.dorrabex.requestmanager.GetUsernameRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class ScanPayActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
	
	
	/**
	 * Request code for the scanner launch; onActivityResult only parses results that come back
	 * with this code.
	 */
	public static final int REQUEST_CODE_QR_SCAN = 101;
	/**
	 * Passed to the camera permission request and matched again in onRequestPermissionsResult.
	 */
	public static final int PERMISSION_REQUEST_CODE = 1;
	public final String TAG = "QRCScanner-MainActivity";
	public Button button;
	public Context CONTEXT;
	public Toolbar toolbar;
	public SessionManager session;
	public Common common;
	public EditText inputNumber;
	public ProgressDialog pDialog;
	public RequestListener requestListener;
	public TextView errorNumber;
	/**
	 * Extra key under which the scanner activity returns the decoded text read in
	 * onActivityResult.
	 */
	public final String GOT_RESULT = "got_qr_scan_relult";
	/**
	 * Extra key whose presence in a non-OK scanner result means the image could not be decoded.
	 */
	public final String ERROR_DECODING_IMAGE = "error_decoding_image";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		//for full screen
		new SessionManager(this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
		
		CONTEXT = ScanPayActivity.this;
		// Stored so getUsername can hand this activity to the request as the callback target for
		// onStatus.
		requestListener = ScanPayActivity.this;
		session = new SessionManager(CONTEXT);
		common = new Common(CONTEXT);
		
		pDialog = new ProgressDialog(this);
		pDialog.setCancelable(false);
		
		// set up toolbar
		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(CONTEXT.getResources().getString(R.string.pay));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		inputNumber = findViewById(R.id.input_number);
		// The keyboard mode this sets is replaced at the end of onCreate, so the field has focus
		// but the keyboard stays hidden until the user edits.
		requestFocus(inputNumber);
		errorNumber = findViewById(R.id.errorNumber);
		findViewById(R.id.QRCODE_IMG).setOnClickListener(this);
		findViewById(R.id.my_QRCode).setOnClickListener(this);
		inputNumber.addTextChangedListener(new MyTextWatcher(inputNumber));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed scan is handled here whatever the request code; with no data
		// intent there is nothing to report.
		if (resultCode != RESULT_OK) {
			if (data == null)
				return;
			if (data.getStringExtra(ERROR_DECODING_IMAGE) != null) {
				new FancyAlertDialogs.Builder(CONTEXT)
						.setBackgroundColor(Color.parseColor(AppConfig.WARNING))
						.setTitle(getString(R.string.oops))
						.setMessage(getString(R.string.qc_code_error))
						.setNegativeBtnText(getResources().getString(R.string.cancel))
						.setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL))
						.setPositiveBtnText(getResources().getString(R.string.ok))
						.setPositiveBtnBackground(Color.parseColor(AppConfig.WARNING))
						.setAnimation(Animation.POP)
						.isCancellable(false)
						.setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.ic_warning_black_24dp), Icon.Visible)
						.OnPositiveClicked(new FancyAlertDialogListener() {
							@Override
							public void OnClick() {
							
							}
						})
						.OnNegativeClicked(new FancyAlertDialogListener() {
							@Override
							public void OnClick() {
							}
						})
						.build();
			}
			
		} else if (requestCode == REQUEST_CODE_QR_SCAN) {
			if (data == null)
				return;
			String Result = data.getStringExtra(GOT_RESULT);
			
			
			try {
				if (Result != null) {
					// The scan text must be a JSON object; plain text or malformed JSON throws and
					// lands in the catch below with a generic message.
					JSONObject jsonObject = new JSONObject(Result.toString());
					// Defaults to "0", whose length 1 fails the 10-character test, so a JSON
					// object without "username" shows the raw scan text instead of starting a
					// lookup.
					String number = "0";
					if (jsonObject.has("username")) {
						
						number = jsonObject.getString("username");
					}
					
					// Only a 10-character username is sent for lookup, matching the exact length
					// that triggers a lookup from typed input.
					if (number.length() == 10) {
						getUsername(number);
					} else {
						Toast.makeText(CONTEXT, Result, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
				}
				
				
			} catch (Exception e) {
				Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
				
				case R.id.QRCODE_IMG:
					
					// start QR scan Activity
					try {
						// When permission is missing, the check asks for it and returns false, so
						// the user has to tap again after granting before the scanner opens.
						if (checkPhonePermission()) {
							startActivityForResult(new Intent(CONTEXT, QrCodeActivity.class), REQUEST_CODE_QR_SCAN);
						}
					} catch (Exception e) {
						e.printStackTrace();
						FirebaseCrashlytics.getInstance().log(TAG);
						FirebaseCrashlytics.getInstance().recordException(e);
					}
					
					
					break;
				case R.id.my_QRCode:
					
					try {
						startActivity(new Intent(CONTEXT, QRCodeActivity.class));
						((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
						
					} catch (Exception e) {
						e.printStackTrace();
						FirebaseCrashlytics.getInstance().recordException(e);
					}
					
					
					break;
				
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	
	/**
	 * Returns false and shows an inline error for 1 to 9 trimmed characters, with a separate
	 * message for empty input. At 10 or more characters it hides the error. For example, "98765"
	 * gives the short-number message, and "9876543210" clears it.
	 */
	private boolean validateNumber() {
		try {
			
			if (this.inputNumber.getText().toString().trim().length() < 1) {
				errorNumber.setText(getString(R.string.err_msg_number));
				errorNumber.setVisibility(View.VISIBLE);
				requestFocus(inputNumber);
				return false;
			} else if (this.inputNumber.getText().toString().trim().length() <= 9) {
				errorNumber.setText(getString(R.string.err_v_msg_number));
				errorNumber.setVisibility(View.VISIBLE);
				requestFocus(inputNumber);
				return false;
			} else {
				errorNumber.setVisibility(View.GONE);
			}
			return true;
		} catch (Exception e) {
			
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			return true;
		}
	}
	
	
	private void requestFocus(View view) {
		// The keyboard is only forced visible when the view actually takes focus.
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams
					.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
	
	/**
	 * Watches the number field and starts a lookup as soon as the trimmed text is exactly 10
	 * characters. It reacts only to the view whose id is input_number.
	 */
	public class MyTextWatcher implements TextWatcher {
		
		public View view;
		
		public MyTextWatcher(View view) {
			this.view = view;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch (view.getId()) {
				
				case R.id.input_number:
					try {
						// Clearing the field just hides the error, without validating, so an empty
						// field shows no message while the user is typing.
						if (!inputNumber.getText().toString().trim().isEmpty()) {
							validateNumber();
							// A lookup fires on every edit that leaves exactly 10 characters,
							// including deleting from 11 down to 10. Lengths 1 to 9, and above 10,
							// only keep focus on the field.
							if (inputNumber.getText().toString().trim().length() == 10) {
								// Entering the logged-in user's own username shows a generic
								// message instead of starting a lookup.
								if (!inputNumber.getText().toString().trim().equals(session.getUSER_NAME()))
									getUsername(inputNumber.getText().toString().trim());
								else {
									Toast.makeText(CONTEXT, CONTEXT.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
								}
							} else {
								requestFocus(inputNumber);
							}
						} else {
							errorNumber.setVisibility(View.GONE);
						}
					
					} catch (Exception e) {
						e.printStackTrace();
						FirebaseCrashlytics.getInstance().log(TAG);
						FirebaseCrashlytics.getInstance().recordException(e);
					}
					break;
				
				
				default:
					break;
			}
		}
		
		@Override
		public void afterTextChanged(Editable editable) {
		}
	}
	
	/**
	 * Shows the progress dialog, then sends the token, uid and format params to the username-by-id
	 * endpoint. The reply comes back through onStatus, which hides the dialog. When offline, only
	 * a warning is shown and no dialog is opened, so nothing is left to dismiss.
	 */
	public final void getUsername(String uid) {
		try {
			if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {
				pDialog.setMessage(getResources().getString(R.string.please_wait));
				showDialog();
				Map<String, String> params = new HashMap<>();
				params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
				params.put(AppConfig.UID, uid);
				params.put(AppConfig.FORMAT, AppConfig.JSON);
				
				GetUsernameRequest.getInstance(CONTEXT)
						.serverRequest(requestListener, AppConfig.USER_GETNAME_BY_URL, params);
				
			} else {
				new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
						.setTitleText(getString(R.string.oops))
						.setContentText(getString(R.string.network_conn))
						.show();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	
	@Override
	public void onStatus(String status, String message) {
		
		try {
			hideDialog();
			// "200" means the lookup succeeded. The message is forwarded as the OPCODE extra, and
			// TYPE is set to "false". Every other status, including "201", "ERROR" and unknown
			// ones, shows the message in a warning alert. Only "FAILED" uses the error style.
			if (status.equals("200")) {
				
				Intent intent = new Intent(CONTEXT, QRScannerActivity.class);
				intent.putExtra(AppConfig.OPCODE, message);
				intent.putExtra(AppConfig.TYPE, "false");
				((Activity) CONTEXT).startActivity(intent);
				
				((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
				
			} else if (status.equals("201")) {
				new SweetAlertDialog(CONTEXT, SweetAlertDialog.WARNING_TYPE)
						.setTitleText(getString(R.string.oops))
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
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	
	
	private void showDialog() {
		// The isShowing guards let show and hide be called more than once without stacking or
		// dismissing an absent dialog.
		if (!pDialog.isShowing())
			pDialog.show();
	}
	
	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}
	
	/**
	 * Returns true only when the camera permission is already granted. Otherwise it shows a toast,
	 * starts the system permission request and returns false. An exception also returns false, so
	 * the scanner is never opened.
	 */
	public final boolean checkPhonePermission() {
		try {
			int result = ContextCompat.checkSelfPermission(CONTEXT, Manifest.permission.CAMERA);
			if (result != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(CONTEXT, getString(R.string.sd), Toast.LENGTH_LONG).show();
				
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
						PERMISSION_REQUEST_CODE);
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
			return false;
		}
		
	}
	
	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		if (requestCode == PERMISSION_REQUEST_CODE) {
			try {
				Map<String, Integer> perms = new HashMap<>();
				
				perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
				
				// permissions and grantResults are parallel arrays from the system, so each name
				// is paired with the result at the same index, overwriting the CAMERA entry seeded
				// above.
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				
			} catch (Exception e) {
				e.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
	}
	
	
}
