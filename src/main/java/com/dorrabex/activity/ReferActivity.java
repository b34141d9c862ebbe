/*
 * Shows the signed-in user's referral screen: steps, notes and referral code come from the
 * session, and the code can be copied or shared with the app logo and a referral link. When the
 * screen opens it asks the server for referral insights. The two insight panels ask for clicks and
 * users on tap. Each request calls back into onStatus on this same activity, which fills the
 * counters from the session or rebuilds the lower grid from Constant.REFER_CLICK. A progress
 * dialog is kept in a field and closed by onStatus.
 */
package com.dorrabex.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.adapter.ReferAdapter;
import com.dorrabex.adapter.StepAdapter;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.dorrabex.listener.RequestListener;
import com.dorrabex.popupdialoglib.PopupDialog;
import com.dorrabex.popupdialoglib.Styles;
import com.dorrabex.requestmanager.ReferralinsightsClickRequest;
import com.dorrabex.requestmanager.ReferralinsightsRequest;
import com.dorrabex.requestmanager.ReferralinsightsUsersRequest;
import com.dorrabex.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import savebitmapandsharelib.SaveAndShare;

public class ReferActivity extends AppCompatActivity implements View.OnClickListener, RequestListener {
    public SessionManager session;
    /**
     * Set to this activity in onCreate. The share branch relies on that when it casts it to
     * AppCompatActivity.
     */
    public Context CONTEXT;
    /**
     * Also this activity, so every server request reports back to onStatus here.
     */
    public RequestListener requestListener;
    /**
     * Holds the most recent progress dialog. The first insights request shows none, so it stays
     * null until a panel is tapped.
     */
    public PopupDialog dialog;
    public TextView refer_code,click_count,create_count,total_rewards;
    public GridView gridviewstep,gridviewnotes,gridview_refer;
    /**
     * One StepAdapter class serves both grids, told apart by the "STEP" or "NOTE" mode string.
     */
    public StepAdapter adapter,adapternotes;
    public ReferAdapter referAdapter;

    public static final String TAG = "ReferActivity";
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_refer);
        new SessionManager(ReferActivity.this).ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = ReferActivity.this;
        requestListener = this;
        session = new SessionManager(getApplicationContext());
        // Toolbar view assign
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A placeholder title. It is replaced by the session title below unless reading the
        // session throws first.
        toolbar.setTitle(R.string.refer_friend);
        // Setting toolbar as the ActionBar with setSupportActionBar() call
        setSupportActionBar(toolbar);
        // Shows the up arrow in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Everything that reads session data sits in one try. If any step throws, the rest of the
        // setup is skipped, but the screen still opens.
        try {
            toolbar.setTitle(session.getReferraltitle());
            gridviewstep = (GridView) findViewById(R.id.gridviewstep);
            // Steps are stored as one comma-joined string of quoted items. For example
            // "\"Share\",\"Join\"" splits into "\"Share\"" and "\"Join\"", and stripping quotes
            // gives Share and Join. A step that itself contains a comma becomes two items. An
            // empty string yields one empty item.
            String[] arrOfStr = session.getReferralSteps().split(",");
            String[] referralSteps = new String[arrOfStr.length];
            for (int i = 0; i < arrOfStr.length; i++) {
                referralSteps[i] = arrOfStr[i].replace("\"", "");
                if (AppConfig.LOG)
                    Log.e("ReferralSteps"," == " +referralSteps[i]);
            }
            adapter = new StepAdapter(CONTEXT,referralSteps, "STEP");
            gridviewstep.setAdapter(adapter);
            //Referral Code View
            refer_code = (TextView) findViewById(R.id.refer_code);
            // This label is also the source for the copy button, so it must hold the bare code.
            refer_code.setText(session.LOGIN_RESPONSE().getReferalcode());
            gridviewnotes = (GridView) findViewById(R.id.gridviewnotes);
            // Notes use the same comma split and quote stripping as the steps.
            String[] arrOfnotes = session.getReferralnotes().split(",");
            String[] referralnotes = new String[arrOfnotes.length];
            for (int i = 0; i < arrOfnotes.length; i++) {
                referralnotes[i] = arrOfnotes[i].replace("\"", "");
                if (AppConfig.LOG)
                    Log.e("Referralnotes"," == " +referralnotes[i]);
            }
            adapternotes = new StepAdapter(CONTEXT,referralnotes, "NOTE");
            gridviewnotes.setAdapter(adapternotes);
            //Refer Textview Setup
            findViewById(R.id.refer_copy).setOnClickListener(this);
            findViewById(R.id.refer_panel).setOnClickListener(this);
            //Gridview Refer Panel
            gridview_refer = (GridView) findViewById(R.id.gridview_refer);
            //Refer Click Panel
            click_count  = (TextView) findViewById(R.id.click_count);
            create_count = (TextView) findViewById(R.id.create_count);
            total_rewards = (TextView) findViewById(R.id.total_rewards);
            // Sends the summary request before the panel listeners are attached. Its reply fills
            // click_count, create_count and total_rewards, which must already be bound above.
            referralinsights();
            findViewById(R.id.ref_click).setOnClickListener(this);
            findViewById(R.id.ref_count).setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Dispatches by view id. Only the four ids registered in onCreate reach here.
            if (v.getId() == R.id.refer_copy) {
                ClipboardManager myClipboard = (ClipboardManager) CONTEXT.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies what the label shows, trimmed, rather than reading the session again.
                String text = refer_code.getText().toString().trim();
                ClipData myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                //Toast Text Copied
                Toast.makeText(CONTEXT, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }else if (v.getId() == R.id.refer_panel){
                // The shared link is the referral base address with the user's code appended.
                String ref_url = AppConfig.REFERRAL+ session.LOGIN_RESPONSE().getReferalcode();
                // The refer image is the app logo, named through R so that it resolves in any build.
                Uri mUri = Uri.parse("android.resource://com.dorrabex/" + R.drawable.logo);
                Bitmap mBitmap = null;
                // Load Refer Image
                mBitmap = MediaStore.Images.Media.getBitmap(CONTEXT.getContentResolver(), mUri);
                // Save and share the refer image with the referral message
                SaveAndShare.save ((AppCompatActivity) CONTEXT,  mBitmap,
                        System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name),
                        getResources().getString(R.string.refer_friend),  session.LOGIN_RESPONSE().getReferralmessage() + "\n" +ref_url,true );
            }else if (v.getId() == R.id.ref_click) {
                referralinsightsclick();
            }else if (v.getId() == R.id.ref_count) {
                referralinsightsUsers();
            }
        } catch (Exception e) {
            // Tapping errors are recorded to Crashlytics with TAG as a log line before printing.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Summary request, sent once from onCreate. It sends the user's API token and asks for JSON.
     * Unlike the two panel requests it opens no progress dialog. Offline, it only shows a
     * no-network alert.
     */
    public void referralinsights() {
        try {
            //check Network
            boolean isNetwork = SessionManager.networkCheck.checkNow(CONTEXT);
            if (isNetwork) {
                //Send Input Parameters
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                //Send Request
                ReferralinsightsRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.REFERRAL_IN_SIGHTS_URL, params);

            } else {
                session.SHOW_ALERT(CONTEXT,Styles.ALERT,getString(R.string.oops),getString(R.string.no_network));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception"," == " +e);
        }
    }

    /**
     * Sent when the click panel is tapped. It shows a progress dialog first, which onStatus closes
     * when the reply arrives. The parameters are the same token and format as the summary request.
     */
    public void referralinsightsclick() {
        try {
            //check Network
            boolean isNetwork = SessionManager.networkCheck.checkNow(CONTEXT);
            if (isNetwork) {
                //Show Processing Dialog
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
                //Send Input Parameters
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                //Send Request
                ReferralinsightsClickRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.REFERRAL_IN_SIGHTS_CLICKS_URL, params);

            } else {
                session.SHOW_ALERT(CONTEXT,Styles.ALERT,getString(R.string.oops),getString(R.string.no_network));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception"," == " +e);
        }
    }

    /**
     * Sent when the users panel is tapped. It follows the same steps as the click request but uses
     * the users request class and URL.
     */
    public void referralinsightsUsers() {
        try {
            //check Network
            boolean isNetwork = SessionManager.networkCheck.checkNow(CONTEXT);
            if (isNetwork) {
                //Show Processing Dialog
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, Styles.PROGRESS, 0, false);
                //Send Input Parameters
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
                params.put(AppConfig.FORMAT, AppConfig.JSON);
                //Send Request
                ReferralinsightsUsersRequest.getInstance(CONTEXT).serverRequest(requestListener, AppConfig.REFERRAL_IN_SIGHTS_USERS_URL, params);

            } else {
                session.SHOW_ALERT(CONTEXT,Styles.ALERT,getString(R.string.oops),getString(R.string.no_network));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception"," == " +e);
        }
    }


    /**
     * Single callback for all three requests. It closes any open dialog, then branches on the
     * status string. Counters are read back from the session and list rows from
     * Constant.REFER_CLICK, so the request classes must store data there before reporting.
     */
    @Override
    public void onStatus(String status, String message) {
        try {
            // Needed because the first summary reply can arrive before any dialog has been
            // created.
            if (dialog != null)
                //DISMISS DIALOG
                dialog.dismissDialog();
            // REF_CLICK refreshes the three counters from values the request stored in the
            // session.
            if (status.equals("REF_CLICK")) {
                click_count.setText(session.getReferralClickCount());
                create_count.setText(session.getUserCreatedCount());
                total_rewards.setText(session.getTotalRewards());
            }else if (status.equals("REF_COUNT")) {
                // An empty list leaves the grid as it was, so old rows stay on screen.
                if (Constant.REFER_CLICK.size() > 0) {
                    // Mode "C" marks the shared list as click rows. The REF_USERS branch below
                    // builds the same adapter with "U".
                    referAdapter = new ReferAdapter(CONTEXT, Constant.REFER_CLICK, "C");
                    referAdapter.notifyDataSetChanged();
                    gridview_refer.setAdapter(referAdapter);
                }
            }else if (status.equals("REF_USERS")) {
                if (Constant.REFER_CLICK.size() > 0) {
                    referAdapter = new ReferAdapter(CONTEXT, Constant.REFER_CLICK, "U");
                    referAdapter.notifyDataSetChanged();
                    gridview_refer.setAdapter(referAdapter);
                }
            }else if (status.equals("FAILED")) {
                // FAILED and ERROR both show an alert with the generic oops title and the server
                // message.
                session.SHOW_ALERT(CONTEXT,Styles.FAILED,getString(R.string.oops),message);
            }else if (status.equals("ERROR")) {
                session.SHOW_ALERT(CONTEXT,Styles.FAILED,getString(R.string.oops),message);
            }else {
                // Any other status is shown as the alert title
                session.SHOW_ALERT(CONTEXT,Styles.FAILED,status,message);
            }
        } catch (Exception e) {
            // Errors while updating the UI are logged and recorded but otherwise ignored.
            Log.e("Exception"," == " +e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    static {
        // Runs once when the class is loaded. It lets AppCompat inflate vector drawables from
        // resources throughout the process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled  (true);
    }
}
