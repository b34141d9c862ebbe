/*
 * Settings screen with three entries. Forgot-PIN and notification settings are shown only when
 * their session flags are the string "true". Reset asks for confirmation, clears the application
 * data through AppController, keeps a progress dialog up and then ends the process about fifteen
 * seconds later. The toolbar arrow, the back dispatcher callback and the onBackPressed override
 * all start CustomActivity and finish this screen rather than simply popping it.
 */
package com.dorrabex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.fancydialog.Animation;
import com.dorrabex.fancydialog.FancyAlertDialogListener;
import com.dorrabex.fancydialog.FancyAlertDialogs;
import com.dorrabex.fancydialog.Icon;
import com.dorrabex.network.AppController;
import com.dorrabex.secure.ForgotMpinActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
	
	static {
		// Runs once when the class loads. It lets vector drawables be used from resources on older
		// platform versions before any layout is inflated.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}
	
	public final static String TAG = AboutUsActivity.class.getSimpleName();
	public static long BACK_PRESS;
	public Context CONTEXT;
	public Toolbar toolbar;
	public ProgressDialog pDialog;
	public SessionManager sessionManager;
	/**
	 * Counts timer ticks after a confirmed reset; it starts at 0 and is never reset, so it reaches
	 * 15 only once per activity instance.
	 */
	public int TimeCounter = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setContentView so no view can raise the keyboard when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_settings);
		//for full screen
		new SessionManager(this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
		CONTEXT = SettingsActivity.this;
		sessionManager = new SessionManager(CONTEXT);
		
		pDialog = new ProgressDialog(CONTEXT);
		pDialog.setCancelable(false);
		
		// set up toolbar
		toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(CONTEXT.getResources().getString(R.string.title_nav_settings));
		setSupportActionBar(toolbar);
		
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CONTEXT, CustomActivity.class));
				((Activity) CONTEXT).finish();
				((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
			}
		});
		
		findViewById(R.id.reset).setOnClickListener(this);
		findViewById(R.id.forgot_pin).setOnClickListener(this);
		
		// The flag is compared as a string, so any value other than exactly "true" hides the
		// entry.
		if (sessionManager.getEnablePinCode().equals("true"))
			findViewById(R.id.forgot_pin).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.forgot_pin).setVisibility(View.GONE);
		
		findViewById(R.id.notification).setOnClickListener(this);
		
		if (sessionManager.enablevoicenotification().equals("true"))
			findViewById(R.id.notification).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.notification).setVisibility(View.GONE);
		
		// This callback starts CustomActivity and finishes without the slide transition used by
		// the toolbar arrow.
		onBackPressed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(CONTEXT, CustomActivity.class));
				((Activity) CONTEXT).finish();
			}
		});
	}
	
	/**
	 * Registers the Runnable as an enabled back callback tied to this activity's lifecycle, so the
	 * dispatcher removes it when the activity is destroyed. A failure to register is only logged.
	 */
	public void onBackPressed(Runnable callback) {
		try {
			getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
				@Override
				public void handleOnBackPressed() {
					callback.run();
				}
			});
		} catch (Exception e) {
			Log.e("Exception", " == " + e);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		try {
			
			Intent intent;
			switch (v.getId()) {
				case R.id.forgot_pin:
					
					intent = new Intent(CONTEXT, ForgotMpinActivity.class);
					((Activity) CONTEXT).startActivity(intent);
					((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
					break;
				
				case R.id.notification:
					
					intent = new Intent(CONTEXT, NotificationSettings.class);
					((Activity) CONTEXT).startActivity(intent);
					((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
					break;
				
				case R.id.reset:
					
					new FancyAlertDialogs.Builder(CONTEXT)
							.setBackgroundColor(Color.parseColor(AppConfig.WARNING))
							.setTitle(getString(R.string.are))
							.setMessage(getString(R.string.are_yo_sure_you_want_to_delete))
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
									pDialog.setMessage(getString(R.string.please_wait_loading));
									showDialog();
									// Data is cleared before the timer starts, so the wait below
									// only keeps the progress dialog up before the process ends.
									AppController.getInstance().clearApplicationData();
									Timer t = new Timer();
									// tick once a second; exit the app after 15 ticks
									t.scheduleAtFixedRate(new TimerTask() {
										@Override
										public void run() {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (TimeCounter == 15) {
														t.cancel();
														hideDialog();
														((Activity) CONTEXT).finish();
														// Ends the whole process right after finishing, so
														// the app does not return to any other activity on
														// the back stack.
														System.exit(0);
													}
													
													TimeCounter++;
												}
											});
										}
										
									}, 0, 1000);
								}
							})
							.OnNegativeClicked(new FancyAlertDialogListener() {
								@Override
								public void OnClick() {
								}
							})
							.build();
					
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
	
	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}
	
	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}
	
	/**
	 * Same navigation as the toolbar arrow: CustomActivity is started and this screen finished,
	 * with a right-to-left transition.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(CONTEXT, CustomActivity.class));
		((Activity) CONTEXT).finish();
		((Activity) CONTEXT).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
	}
	
	
}
