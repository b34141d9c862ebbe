/*
 * Hosts the home screen: it builds the header from session data, shows the home fragment and
 * starts server requests whose results come back through the RequestListener and BalUpdateListener
 * callbacks this activity implements. Each request method sends the user's API token to one URL
 * via a request-manager singleton, with this activity as listener. onStatus then updates the
 * notification badge or the role line, and onUpdate reloads the header, changes screen or starts
 * location tracking depending on its status strings. Location runs through a bound
 * LocationUpdatesService, guarded by a permission check and a location-settings check that loop
 * back through onRequestPermissionsResult and onActivityResult.
 */
package com.dorrabex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nex3z.notificationbadge.NotificationBadge;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.config.Common;
import com.dorrabex.config.CommonsObjects;
import com.dorrabex.fancydialog.Animation;
import com.dorrabex.fancydialog.FancyAlertDialogListener;
import com.dorrabex.fancydialog.FancyAlertDialogs;
import com.dorrabex.fancydialog.Icon;
import com.dorrabex.fragments.HomeFragment;
import com.dorrabex.listener.BalUpdateListener;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.model.ParentsRequest;
import com.dorrabex.model.RechargeBean;
import com.dorrabex.requestmanager.AllOperatorRequest;
import com.dorrabex.requestmanager.AutoSettingsRequest;
import com.dorrabex.requestmanager.NotificationListRequest;
import com.dorrabex.requestmanager.OffersRequest;
import com.dorrabex.requestmanager.ProviderTypesRequest;
import com.dorrabex.service.LocationUpdatesService;
import com.dorrabex.usingupi.activity.AcceptPaymentActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CustomActivity extends AppCompatActivity implements RequestListener ,BalUpdateListener{

    public static final String TAG = "CustomActivity";

    /**
     * Set to this activity in onCreate and used as the context for dialogs, request managers and
     * intents.
     */
    public Context CONTEXT;

    /**
     * Static, so the last back-press time outlives any one instance; it starts at 0, so the first
     * press always shows the exit hint.
     */
    public static long BACK_PRESS;

    public SessionManager session;
    public ProgressDialog pDialog;
    public Snackbar snackbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Both listener fields point at this activity; the request methods pass requestListener on, so
     * replies land in onStatus here.
     */
    public RequestListener requestListener;
    public BalUpdateListener balUpdateListener;
    public FloatingActionButton floatingActionButton;
    public ImageView photo;
    public TextView no ,name,role,logout,outlet;
    public NotificationBadge badge;
    public Toolbar toolbar;
    public ViewPager viewPager;


    /**
     * Kept from onCreate but never read in this class.
     */
    public Bundle _savedInstanceState;

    /*Location Servive*/
    public LocationUpdatesService mService = null;
    /**
     * Request code for the fine-location permission; onRequestPermissionsResult acts only on this
     * code.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Request code passed to startResolutionForResult and matched in onActivityResult.
     */
    public static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * True only between onServiceConnected and onServiceDisconnected or onStop, so onStop unbinds
     * only a live binding.
     */
    public boolean mBound = false;
    public SettingsClient mSettingsClient;
    public LocationSettingsRequest mLocationSettingsRequest;
    /*Location Servive*/
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden from the first layout of the
        // window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_view_icon_text_tabs);

        SessionManager sessionManager = new SessionManager(this);
        //lets find the decor view
        View decorView = getWindow().getDecorView();
        sessionManager.ApplyDisplayCutouts(getWindow(),decorView);

        CONTEXT = this;
        // These static fields in AppConfig keep a reference to this instance, so code that reads
        // them can reach its callbacks.
        AppConfig.CONTEXTDATA=this;
        _savedInstanceState = savedInstanceState;
        requestListener=this;
        balUpdateListener=this;
        AppConfig.BALUPDATELISTENER_CUSTOMTAB=this;
        AppConfig.NOTIFICATION_BELL=this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(CONTEXT);

        // Not cancellable, so a back press cannot dismiss the progress dialog while it is shown.
        pDialog.setCancelable(false);


        coordinatorLayout = findViewById(R.id.coordinator);
        floatingActionButton = findViewById(R.id.fab);

        photo=findViewById(R.id.imageView);
        // The photo is requested only when a picture path is stored; the full URL is the files
        // domain plus that path, and a load error falls back to the launcher icon.
        if (session.getKycProfilepicturepath().length()>0){
            Picasso.get()
                    .load(session.filesdomain()+session.getKycProfilepicturepath())
                    .error(R.mipmap.ic_launcher_round)
                    .into(photo);
        }

        outlet = findViewById(R.id.outlet);
        outlet.setText(session.getUSER_OUTLETNAME());

        no = findViewById(R.id.no);
        // Only the tail from the seventh character is shown, so "9876543210" appears as
        // "XXXXXX3210"; a name of six characters or fewer shows no tail.
        String userName = session.getUSER_NAME();
        no.setText("XXXXXX"+userName.substring(Math.min(6, userName.length())));

        role = findViewById(R.id.role);



        // All startup calls share one try block, so an exception in any of them skips the calls
        // after it, while the click listeners below are still attached.
        try {

            session.setTariffsMPLAN_URL();

            // The stored OP value is loaded only when it is non-empty.
            if(!session.getOP().isEmpty()){
                session.StaticLoadOP(session.getOP());
            }


            getOperatorsList();
            userSettings();
            providertypes();
            setupFragment();

            userOffers();

            // The offers dialog opens only when the stored flag is exactly the text "true"; any
            // other value, such as "TRUE", skips it.
            if(session.getPrefEnableOffers().equals("true")){
                OffersDialog();
            }

            // The QR button is hidden here, so its click listener below cannot fire while it stays
            // gone.
            findViewById(R.id.qrcode).setVisibility(View.GONE);

            ///ask for notification permission
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices
                // skip the request. Its code 100 is not REQUEST_PERMISSIONS_REQUEST_CODE, so
                // onRequestPermissionsResult ignores the reply.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                    // directly ask for the permission
                    ActivityCompat.requestPermissions(this,
                            new String[] { Manifest.permission.POST_NOTIFICATIONS }, 100);
                }
            }
            ///ask for notification permission

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(CONTEXT, MainProfileActivity.class);
                ((Activity) CONTEXT).startActivity(myIntent);
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });

        findViewById(R.id.qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(CONTEXT, AcceptPaymentActivity.class);
                ((Activity) CONTEXT).startActivity(myIntent);
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });

        // The badge starts hidden, and onStatus shows it once the notification request reports a
        // count.
        badge = (NotificationBadge) findViewById(R.id.badge);
        badge.setVisibility(View.INVISIBLE);
        loadNotification();

        findViewById(R.id.notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(CONTEXT, NotificationsActivity.class);
                ((Activity) CONTEXT).startActivity(myIntent);
                ((Activity) CONTEXT).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
        });

        findViewById(R.id.chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The literal "TEXT" in the AppConfig.WHSAPP template is replaced with the number
                // stored in the session, and the result opens as a view intent.
                Uri uri = Uri.parse(AppConfig.WHSAPP.replace("TEXT", session.getPrefSettingsWhatsappNo()));

                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        });

        // The floating button only reloads the operator list.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    getOperatorsList();
            }
        });

        // Exit needs two back presses within 2000 ms. With the last press at 10000, a press at
        // 11500 finishes (12000 > 11500), but one at 12500 only shows the hint again and stores
        // 12500.
        onBackPressed(new Runnable() {
            @Override
            public void run() {
                if (BACK_PRESS + 2000 > System.currentTimeMillis()) {
                    finish();
                } else {
                    Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show();
                    BACK_PRESS = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Registers the callback on the back dispatcher tied to this activity's lifecycle; because it
     * is created enabled, it handles every back press while the activity is started.
     */
    public void onBackPressed(Runnable callback) {
        try {
            this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    callback.run();
                }
            });
        }catch (Exception e){
            Log.e("Exception"," == "+e);
        }
    }


    /**
     * Called through BalUpdateListener to refresh the header and act on status. A null
     * NotificationStatus or Status throws in equals and is logged by the catch, which also skips
     * the steps after it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onUpdate(SessionManager sessionManager, RechargeBean rechargeBean,String NotificationStatus,String Status) {
        try {

            photo=findViewById(R.id.imageView);
            if (session.getKycProfilepicturepath().length()>0){
                Picasso.get()
                        .load(session.filesdomain()+session.getKycProfilepicturepath())
                        .error(R.mipmap.ic_launcher_round)
                        .into(photo);
            }


            outlet = findViewById(R.id.outlet);
            outlet.setText(session.getUSER_OUTLETNAME());


            // The notification list is refetched only when NotificationStatus is exactly "NO".
            if(NotificationStatus.equals("NO")){
                loadNotification();
            }

            // The shared ImageLoader is set up with its defaults on first use only; isInited stops
            // a second init.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(CONTEXT);
                imageLoader.init(config);
            }

            // The statuses are checked one after another, so "logout" opens the login screen and
            // finishes this activity.
            if(Status.equals("logout")){
                Intent i = new Intent(CONTEXT, LoginActivity.class);
                startActivity(i);
                ((Activity) CONTEXT).finish();
            }

            // "HOME" swaps in a new HomeFragment, and "loc" starts the location flow through
            // Get_Location.
            if(Status.equals("HOME")){
                setupFragment();
            }

            if(Status.equals("loc")){
                Get_Location();
            }

        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /*Fragments*/
    public final void setupFragment() {
        // Replacing the content of R.id.rootLayout drops any earlier HomeFragment, so repeated
        // calls leave one fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rootLayout, HomeFragment.newInstance());
        transaction.commit();
    }
    /*Fragments*/

    private void userSettings() {
        // Offline, no request is sent and a warning dialog is shown; the same pattern repeats in
        // each request method below.
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> mapData = new HashMap<>();
                mapData.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapData.put(AppConfig.FORMAT, AppConfig.JSON);
                AutoSettingsRequest.getInstance(CONTEXT).serverRequest(requestListener,AppConfig.SETTINGS_URL,mapData);

            } else {
                new SweetAlertDialog((CONTEXT), SweetAlertDialog.WARNING_TYPE)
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

    public final void providertypes() {
        try {
            // Sends the token and the JSON format key to the provider types URL; the reply goes to
            // requestListener, which is this activity.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> mapData = new HashMap<>();
                mapData.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapData.put(AppConfig.FORMAT, AppConfig.JSON);
                ProviderTypesRequest.getInstance(CONTEXT).serverRequest(requestListener,AppConfig.PROVIDERTYPES_URL,mapData);

            } else {
                new SweetAlertDialog((CONTEXT), SweetAlertDialog.WARNING_TYPE)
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


    public void getOperatorsList() {
        try {
            // Unlike the others, the network check and the request manager here use the
            // application context.
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                Map<String, String> mapData = new HashMap<>();
                mapData.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapData.put(AppConfig.FORMAT, AppConfig.JSON);
                AllOperatorRequest.getInstance(getApplicationContext()).serverRequest(requestListener,AppConfig.OPERATORS_LIST_URL,mapData);

            } else {
                new SweetAlertDialog((CONTEXT), SweetAlertDialog.WARNING_TYPE)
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


    /**
     * Fetches parent data with the same token map; onStatus handles the "PARENTS" type by showing
     * the dist view and filling the role text.
     */
    public final void parents() {
        try {
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> mapData = new HashMap<>();
                mapData.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapData.put(AppConfig.FORMAT, AppConfig.JSON);
                ParentsRequest.getInstance(getApplicationContext()).serverRequest(requestListener,AppConfig.GETPARENTS_URL,mapData);
            } else {
                new SweetAlertDialog((CONTEXT), SweetAlertDialog.WARNING_TYPE)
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


    /**
     * Called at startup, from onUpdate and from nothing else in this class; onStatus handles the
     * "ND" type to update the badge.
     */
    public final void loadNotification() {
        try {
            if (CommonsObjects.networkCheck.checkNow(getApplicationContext())) {

                Map<String, String> mapData = new HashMap<>();
                mapData.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapData.put(AppConfig.FORMAT, AppConfig.JSON);
                NotificationListRequest.getInstance(CONTEXT).serverRequest(requestListener,AppConfig.NOTIFICATIONS_V2_URL,mapData);
            } else {
                new SweetAlertDialog((CONTEXT), SweetAlertDialog.WARNING_TYPE)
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


    public final void userOffers() {
        try {
            // Sends the offers request with the same token and format pair as the other request
            // methods.
            if (CommonsObjects.networkCheck.checkNow(CONTEXT)) {

                Map<String, String> mapData = new HashMap<>();
                mapData.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                mapData.put(AppConfig.FORMAT, AppConfig.JSON);
                OffersRequest.getInstance(getApplicationContext()).serverRequest(requestListener,AppConfig.OFFERDATA_URL,mapData);
            } else {
                new SweetAlertDialog((CONTEXT), SweetAlertDialog.WARNING_TYPE)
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


    @SuppressLint("SetTextI18n")
    @Override
    public void onStatus(String type, String status) {
        try {
            if(type.equals("ND")){
                if (status.equals("0")) {
                    badge.setVisibility(View.INVISIBLE);
                } else if (status.length()>0) {
                    int count = Integer.parseInt(status);
                    badge.setVisibility(View.VISIBLE);
                    badge.setNumber(count);
                }else{
                    badge.setVisibility(View.INVISIBLE);
                }
            }else if(type.equals("PARENTS")){
                findViewById(R.id.dist).setVisibility(View.VISIBLE);
                role.setText(Common.getName("0")+" "+Common.getName("1"));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Both helpers check isShowing first, so a repeated show or hide does nothing.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }



    /*Offers Dialog*/
    public final void OffersDialog() {
        // Builds a borderless dialog whose title and HTML body come from the session.
        try {
            final Dialog dialog = new Dialog(CONTEXT);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.offers);
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(session.getPrefTitle());

            WebView content = (WebView) dialog.findViewById(R.id.content);

            // Prettify long text
            content.setInitialScale(1);
            // An initial scale of 1 with a wide viewport opens the page zoomed out to its full
            // width, and zoom controls let the user read it closer.
            content.getSettings().setUseWideViewPort(true);
            content.setScrollbarFadingEnabled(true);
            content.setVerticalScrollBarEnabled(true);
            content.setHorizontalScrollBarEnabled(true);
            content.getSettings().setBuiltInZoomControls(true);
            // With a null base URL, relative links in the stored HTML have no origin to resolve
            // against.
            content.loadDataWithBaseURL(null, session.getPrefContent(), "text/html", "utf-8", null);
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /*Offers Dialog*/


    public final void Get_Location(){
        // Binding is asynchronous, so mService may still be null here on a first call;
        // onServiceConnected then starts updates itself once permission and location are both on.
        try {

            // Binds again on each call; onStop unbinds when mBound is set.
            bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection,
                    Context.BIND_AUTO_CREATE);

            // Without fine location a non-cancellable explanation dialog is built; the grant
            // button re-checks, because the permission may have changed since the dialog was
            // built.
            if (!checkPermissions()) {
                new FancyAlertDialogs.Builder(CONTEXT)
                        .setBackgroundColor(Color.parseColor(AppConfig.WHITE)) // Don't pass R.color.colorvalue
                        .setTitle(getString(R.string.location_permission))
                        .setMessage(getString(R.string.location_des)) //Don't pass R.string.message instead write ure message
                        .setNegativeBtnText(getResources().getString(R.string.cancel))
                        .setNegativeBtnBackground(Color.parseColor(AppConfig.CANCEL)) //Don't pass R.color.colorvalue
                        .setPositiveBtnText(getResources().getString(R.string.grant_permission))
                        .setPositiveBtnBackground(Color.parseColor(AppConfig.SUCCESS)) //Don't pass R.color.colorvalue
                        .setAnimation(Animation.POP)
                        .isCancellable(false)
                        .setIcon(ContextCompat.getDrawable(CONTEXT, R.drawable.location), Icon.Visible)
                        .OnPositiveClicked(new FancyAlertDialogListener() {
                            @Override
                            public void OnClick() {
                                // Requests permission if it is still missing, or checks location
                                // settings if it was granted but location is off.
                                if (!checkPermissions()) {
                                    requestPermissions();
                                }else{
                                    if (!Common.isLocationEnabled(CONTEXT))
                                         showSettingDialog();
                                }

                                }
                        })
                        .OnNegativeClicked(new FancyAlertDialogListener() {
                            // Cancel does nothing, so location updates stay off until this flow
                            // runs again.
                            @Override
                            public void OnClick() {
                            }
                        })
                        .build();

            }else{
                if (!Common.isLocationEnabled(CONTEXT)) {
                    showSettingDialog();
                }else{
                    // With permission granted and location on, updates start only when the service
                    // is already bound.
                    if (mService != null) {
                        mService.requestLocationUpdates();
                    }
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Monitors the state of the connection to the service.
    public final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's LocalBinder, so this connection only works with
            // that service class.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
            // This covers the case where Get_Location ran before binding finished.
            if (checkPermissions() && Common.isLocationEnabled(CONTEXT)) {
                mService.requestLocationUpdates();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process is lost, not on unbindService; clearing the fields
            // makes later null checks skip the service.
            mService = null;
            mBound = false;
        }
    };
    /**
     * Returns the current state of the permissions needed.
     */
    public final boolean checkPermissions() {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public final void requestPermissions() {
        // Both branches send the same request, so the rationale flag does not change the outcome.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // This would happen if the user denied the request previously, but didn't check the
        // "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the location code is handled; an empty result array means the request was
        // cancelled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AppConfig.LOG) Log.e(TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                if (AppConfig.LOG) Log.e(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On a grant, updates start only after location is confirmed on; otherwise the
                // settings check runs first.
                if (!Common.isLocationEnabled(CONTEXT)) {
                    showSettingDialog();
                } else if (mService != null) {
                    mService.requestLocationUpdates();
                }
            } else {
                // On a denial, the app's details page in system Settings opens so the user can
                // grant it there; NEW_TASK starts it as a separate task.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.dorrabex", null);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /*Setting Dialog*/
    public final void showSettingDialog() {
        // Asks Play services whether current settings meet a high-accuracy request at 10000 ms
        // intervals, accepting updates as often as every 5000 ms.
        mSettingsClient = LocationServices.getSettingsClient(CONTEXT);
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
        try {
            // Both listeners are tied to this activity, so they are dropped when it stops.
            mSettingsClient
                    .checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            mService.requestLocationUpdates();
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Only RESOLUTION_REQUIRED is handled: the system dialog opens and its
                            // result arrives in onActivityResult with REQUEST_CHECK_SETTINGS.
                            // Other status codes are ignored.
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        // Show the dialog by calling startResolutionForResult(), and check the
                                        // result in onActivityResult().
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        rae.startResolutionForResult(CustomActivity.this, REQUEST_CHECK_SETTINGS);
                                    } catch (IntentSender.SendIntentException sie) {
                                        // The resolution dialog could not be shown.
                                    }
                                    break;
                            }
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the reply from the settings resolution dialog started in showSettingDialog.
        super.onActivityResult(requestCode, resultCode, data);
        // Check for the integer request code originally supplied to startResolutionForResult().
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                try {
                    switch (resultCode) {
                        // The user turned location on, so updates start on the bound service.
                        case Activity.RESULT_OK:
                            //Success Perform Task Here
                            mService.requestLocationUpdates();

                            break;
                        // If location is still off after a cancel, the settings check runs again,
                        // so the prompt returns until the user turns location on.
                        case Activity.RESULT_CANCELED:
                            if (!Common.isLocationEnabled(CONTEXT))
                            showSettingDialog();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        // Does nothing beyond the base class; binding starts in Get_Location instead.
        super.onStart();


    }


    @Override
    public void onStop() {

        // Unbinds before super.onStop and clears mBound, so a later onStop does not unbind twice.
        if (mBound) {
            // Unbind from the service.
            unbindService(mServiceConnection);
            mBound = false;
        }
        super.onStop();
    }
}
