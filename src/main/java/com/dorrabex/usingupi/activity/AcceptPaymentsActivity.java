/*
 * Shows the signed-in user's payment QR code, fetched from a server, and lets the user save it as
 * an image. onCreate sets up the toolbar and two toggle buttons, then calls QR_CODE with the
 * current type. QR_CODE shows a progress dialog and sends the API token, type and format through
 * MyQRCodeRequest, with this activity as the listener. The reply arrives in onStatus, which hides
 * the dialog and either loads the returned image or shows an error alert. The main and dmr buttons
 * change the shared type field, fetch the code again and swap their colours; download renders the
 * file layout to a bitmap for SaveAndShare.
 */
package com.dorrabex.usingupi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.requestmanager.MyQRCodeRequest;
import com.dorrabex.utils.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import savebitmapandsharelib.SaveAndShare;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as both the click handler for its buttons and the RequestListener that receives the QR
 * request result in onStatus.
 */
public class AcceptPaymentsActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
  public static final String TAG = AcceptPaymentActivity.class.getSimpleName();
  public SessionManager session;
  public TextView web, outlet, call;
  public Toolbar toolbar;
  public Context CONTEXT;
  public ImageView log, QR_CODE;
  public Button main, dmr;
  public RelativeLayout file;
  public LinearLayout idForSaveView, dmr_view;
  /**
   * URL_PATH holds the last image path returned by the server. type starts as "main" to match the
   * button that onCreate highlights at first.
   */
  public String URL_PATH = "", type = "main";
  public RequestListener requestListener;
  public ProgressDialog pDialog;
  public Bitmap bitmap;

  public static long BACK_PRESS;

  public final static int PERMISSION_REQUEST_CODE = 1;
  public static final int PERMISSION_WRITE = 0;
  public String fileUri;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the soft keyboard hidden whenever this screen opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    setContentView(R.layout.activity_acceptpayments);
    SessionManager sessionManager = new SessionManager(AcceptPaymentsActivity.this);
    // Display cutouts are applied through a SessionManager built on the activity, while the
    // session field below uses the application context.
    sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
    CONTEXT = AcceptPaymentsActivity.this;
    requestListener = this;
    session = new SessionManager(getApplicationContext());
    pDialog = new ProgressDialog(CONTEXT);
    // The dialog cannot be dismissed by the user, so it stays up until onStatus hides it.
    pDialog.setCancelable(false);
    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(CONTEXT.getResources().getString(R.string.title_nav_accept_payment));
    setSupportActionBar(toolbar);

    toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });

    file = findViewById(R.id.file);
    file.setDrawingCacheEnabled(true);
    idForSaveView = findViewById(R.id.idForSaveView);

    QR_CODE = findViewById(R.id.QR_CODE);
    outlet = findViewById(R.id.outlet);
    outlet.setText(session.getUSER_FIRST() + " " + session.getUSER_LAST());

    dmr_view = findViewById(R.id.dmr_view);
    main = findViewById(R.id.main);
    dmr = findViewById(R.id.dmr);
    // Initial state marks main as selected, with black text on the edittext background, and dmr as
    // unselected, with white text on the icon-colour background; the click handlers swap these two
    // styles.
    main.setTextColor(Color.BLACK);
    main.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
    dmr.setTextColor(Color.WHITE);
    dmr.setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
    // The dmr toggle is shown only when the preference string is exactly "true"; otherwise only
    // the main code can be shown.
    if (session.getPrefEnableSeparatedmrbalance().equals("true")) {
      dmr_view.setVisibility(View.VISIBLE);
    } else {
      dmr_view.setVisibility(View.GONE);
    }
    findViewById(R.id.main).setOnClickListener(this);
    findViewById(R.id.dmr).setOnClickListener(this);

    // The first fetch always uses "main", because type has not changed yet.
    QR_CODE(type);

    //Download
    findViewById(R.id.download).setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    try {

      // One handler serves the download, main and dmr views, told apart by view id.
      int id = view.getId();
      if (id == R.id.download) {
        file.buildDrawingCache();
        // The file name is the current time in milliseconds, then "_" and the app name, so each
        // save gets a new name. The bitmap comes from the rendered layout, so it includes the
        // outlet name and the QR image.
        SaveAndShare.save(this, getBitmapFromView(file), System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name), "QR Code", "Please use any UPI app to pay me.", false);
      } else if (id == R.id.main) {
        try {
          // type is updated before the request, so that later fetches use the selected type.
          type = "main";
          QR_CODE(type);
          main.setTextColor(Color.BLACK);
          findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
          dmr.setTextColor(Color.WHITE);
          findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));

        } catch (Exception e) {
          e.printStackTrace();
          FirebaseCrashlytics.getInstance().recordException(e);
        }
      } else if (id == R.id.dmr) {
        try {
          type = "dmr";
          QR_CODE(type);
          main.setTextColor(Color.WHITE);
          findViewById(R.id.main).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_selector_iconcolor));
          dmr.setTextColor(Color.BLACK);
          findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(CONTEXT, R.drawable.abc_android_edittext_icon));
        } catch (Exception e) {
          e.printStackTrace();
          FirebaseCrashlytics.getInstance().recordException(e);
        }
      }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().log(TAG);
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }

  }


  @Override
  public void onBackPressed() {
    // Closes the screen directly instead of using the default back handling.
    finish();
  }


  private void QR_CODE(String type) {
    try {
      // When the network is down, only a warning is shown: no request is sent and the progress
      // dialog never appears.
      if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {
        pDialog.setMessage(CONTEXT.getString(R.string.please_wait));
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        params.put(AppConfig.TYPE, type);
        params.put(AppConfig.FORMAT, AppConfig.JSON);
        // The result comes back through requestListener, which is this activity, into onStatus.
        MyQRCodeRequest.getInstance(getApplicationContext()).serverRequest(requestListener, AppConfig.GENERATE_MYQR_ICICI_URL, params);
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
      // The dialog is hidden first, on every status, so no outcome leaves the screen blocked.
      hideDialog();
      if (status.equals("QR")) {
        // A "QR" status with an empty message changes nothing; otherwise the message is used as
        // the image source for the QR view.
        if (message.length() > 0) {
          URL_PATH = message;
          ImageUtil.displayImageKYC(QR_CODE, message, null);
        }
      } else if (status.equals("FAILED")) {
        // FAILED and every other status show the same error alert, with the status as its title.
        new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE).setTitleText(status).setContentText(message).show();
      } else {
        new SweetAlertDialog(CONTEXT, SweetAlertDialog.ERROR_TYPE).setTitleText(status).setContentText(message).show();
      }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().log(TAG);
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }
  }

  private void showDialog() {
    // The isShowing guards make repeated calls harmless, so each request can call showDialog and
    // each result can call hideDialog without tracking state.
    if (!pDialog.isShowing())
      pDialog.show();
  }

  private void hideDialog() {
    if (pDialog.isShowing())
      pDialog.dismiss();
  }


  public void OnClickShare() {
    Bitmap bitmap = getBitmapFromView(file);
    try {
      // save bitmap to cache directory
      File file = new File(getExternalCacheDir(), CONTEXT.getResources().getString(R.string.app_name) + getPackageName() + ".png");

      FileOutputStream out = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      out.flush();
      out.close();
      // Makes the file readable by all apps so the receiving app can open it through the file Uri.
      file.setReadable(true, false);
      final Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
      shareIntent.putExtra(Intent.EXTRA_TEXT, CONTEXT.getResources().getString(R.string.accept_share));
      shareIntent.setType("image/png");
      // A chooser lets the user pick the target app and passes the PNG along with the share text.
      startActivity(Intent.createChooser(shareIntent, "Share QR Code"));

    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().log(TAG);
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }
  }

  private Bitmap getBitmapFromView(View view) {
    Bitmap returnedBitmap = null;
    try {
      // Bitmap.createBitmap throws when the width or height is zero, for example before layout;
      // the catch then lets this method return null.
      returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(returnedBitmap);
      Drawable bgDrawable = view.getBackground();
      // Paints the view's own background first, or white if it has none, so transparent areas do
      // not come out black in the saved image.
      if (bgDrawable != null) {
        bgDrawable.draw(canvas);
      } else {
        canvas.drawColor(Color.WHITE);
      }
      // Draws the view and its children over the background at their laid-out size.
      view.draw(canvas);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().log(TAG);
      FirebaseCrashlytics.getInstance().recordException(e);
      e.printStackTrace();
    }
    return returnedBitmap;
  }

  static {
    // Runs once when the class loads, before any instance exists, and lets AppCompat load vector
    // drawables from resources.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }
}
