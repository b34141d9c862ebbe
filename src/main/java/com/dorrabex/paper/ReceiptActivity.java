/*
 * Shows one transaction receipt built from a JSON string passed in the launching intent and lets
 * the user share it as an image. The TYPE extra picks the labels for the five rows. The JSON fills
 * the values, the status text and its colour, the time, the remark and, for types other than "1",
 * the operator logo. The JSON's own "type" field decides whether two extra views are shown. The
 * share button renders the receipt container to a bitmap and hands it to SaveAndShare.
 */
package com.dorrabex.paper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.dorrabex.config.AppConfig;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import savebitmapandsharelib.SaveAndShare;

public class ReceiptActivity extends AppCompatActivity {

    public static final String TAG = ReceiptActivity.class.getSimpleName();
    public Context CONTEXT;
    public SessionManager session;
    /**
     * Defaults used when the intent has no extras: an empty JSON blanks the value rows, and TYPE
     * "0" selects the generic Number/Amount/Operator labels.
     */
    public String JSON = "", TYPE = "0";
    public ImageView op_logo;
    public TextView status, time, row1_text, row2_text, row3_text, row4_text, row5_text, row6_text, row7_text, row8_text,
            row9_text, row1_data, row2_data, row3_data, row4_data, row5_data, row6_data, row7_data, row8_data, row9_data,
            help_data, remarks_data;
    public RelativeLayout file_share;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_receipt);
        SessionManager sessionManager = new SessionManager(ReceiptActivity.this);
        // A separate SessionManager instance is used just for the cutout handling; session below
        // is the one kept for later reads such as the support contact.
        sessionManager.ApplyDisplayCutouts(getWindow(), getWindow().getDecorView());
        CONTEXT = ReceiptActivity.this;
        session = new SessionManager(CONTEXT);

        try {
            Bundle bundle = getIntent().getExtras();
            // bundle.get returns null for an absent key, so a bundle without TYPE or FORMAT sets
            // that field to null. The first TYPE.equals or JSON.isEmpty below then throws into the
            // outer catch, leaving the later setup, including the share listener, undone.
            if (bundle != null) {
                TYPE = (String) bundle.get(AppConfig.TYPE);
                JSON = (String) bundle.get(AppConfig.FORMAT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        op_logo = findViewById(R.id.op_logo);
        status = findViewById(R.id.status);
        time = findViewById(R.id.time);
        row1_text = findViewById(R.id.row1_text);
        row1_data = findViewById(R.id.row1_data);
        row2_text = findViewById(R.id.row2_text);
        row2_data = findViewById(R.id.row2_data);
        row3_text = findViewById(R.id.row3_text);
        row3_data = findViewById(R.id.row3_data);
        row4_text = findViewById(R.id.row4_text);
        row4_data = findViewById(R.id.row4_data);
        row5_text = findViewById(R.id.row5_text);
        row5_data = findViewById(R.id.row5_data);
        // Only rows 1 to 5 are looked up here; the row6 to row9 fields are never assigned and stay
        // null.
        remarks_data = findViewById(R.id.remarks_data);

        try {
            // "1" gives bank-transfer labels, "2" names the first row Sender, and any other value,
            // including the default "0", names it Number.
            if (TYPE.equals("1")) {
                row1_text.setText("Bank Name");
                row2_text.setText("A/C Name");
                row3_text.setText("A/C No.");
                row4_text.setText("IFSC Code");
                row5_text.setText("Amount");
            } else if (TYPE.equals("2")) {
                row1_text.setText("Sender");
                row2_text.setText("Amount");
                row3_text.setText("Operator");
                row4_text.setText("Ref ID");
                row5_text.setText("Txn ID");
            } else {
                row1_text.setText("Number");
                row2_text.setText("Amount");
                row3_text.setText("Operator");
                row4_text.setText("Ref ID");
                row5_text.setText("Txn ID");
            }

            if (!JSON.isEmpty()) {
                // Each getString below throws JSONException when its key is missing, and the outer
                // catch then skips all setup after that point, including the help text and the
                // share button.
                JSONObject json_status = new JSONObject(JSON);
                remarks_data.setText(json_status.getString("remark"));
                time.setText(json_status.getString("timestamp"));
                status.setText(json_status.getString("status"));
                // Both the configured success text and the literal "Accepted" get the success
                // colour, and a status matching none of the texts is shown in black. Comparisons
                // are exact and case-sensitive.
                if (json_status.getString("status").equals(AppConfig.SUCCESS_TEXT)) {
                    status.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                } else if (json_status.getString("status").equals("Accepted")) {
                    status.setTextColor(Color.parseColor(AppConfig.SUCCESS));
                } else if (json_status.getString("status").equals(AppConfig.PENDING_TEXT)) {
                    status.setTextColor(Color.parseColor(AppConfig.PENDING));
                } else if (json_status.getString("status").equals(AppConfig.REFUND_TEXT)) {
                    status.setTextColor(Color.parseColor(AppConfig.REFUND));
                } else if (json_status.getString("status").equals(AppConfig.FAILED_TEXT)) {
                    status.setTextColor(Color.parseColor(AppConfig.FAILED));
                } else {
                    status.setTextColor(Color.BLACK);
                }

                if (TYPE.equals("1")) {
                    row1_data.setText(json_status.getString("opname"));
                    row2_data.setText(json_status.getString("opimg"));
                    row3_data.setText(json_status.getString("number"));
                    row4_data.setText(json_status.getString("apirefid"));
                    // Type "1" loads no logo, so op_logo keeps the image from its layout.
                    row5_data.setText(AppConfig.RUPEE_SIGN + json_status.getString("amt"));
                } else {
                    row1_data.setText(json_status.getString("number"));
                    row2_data.setText(AppConfig.RUPEE_SIGN + json_status.getString("amt"));
                    row3_data.setText(json_status.getString("opname"));
                    row4_data.setText(json_status.getString("apirefid"));
                    row5_data.setText(json_status.getString("txnid"));
                    // Picasso loads the logo URL asynchronously; if the load fails, the
                    // cash_receipt drawable is shown.
                    Picasso.get().load(json_status.getString("opimg")).error(R.drawable.cash_receipt).into(op_logo);
                }

                // Prepaid, DTH, Banking and IMPS receipts remove bharat_con from the layout and
                // make b_assu invisible while it still takes space; every other type shows both.
                if (json_status.getString("type").equals(AppConfig.Prepaid) ||
                        json_status.getString("type").equals(AppConfig.DTH) ||
                        json_status.getString("type").equals(AppConfig.Banking) ||
                        json_status.getString("type").equals("IMPS")) {
                    findViewById(R.id.bharat_con).setVisibility(View.GONE);
                    findViewById(R.id.b_assu).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.bharat_con).setVisibility(View.VISIBLE);
                    findViewById(R.id.b_assu).setVisibility(View.VISIBLE);
                }
            } else {
                // Without JSON the value rows and the remark are cleared, while status and time
                // keep their layout text.
                row1_data.setText("");
                row2_data.setText("");
                row3_data.setText("");
                row4_data.setText("");
                row5_data.setText("");
                remarks_data.setText("");
            }

            help_data = findViewById(R.id.help_data);
            help_data.setText(session.getPrefSettingsSupportcontact());

            file_share = findViewById(R.id.file_share);
            // buildDrawingCache is called on click, but the bitmap that is shared comes from
            // getBitmapFromView, which draws the view itself.
            file_share.setDrawingCacheEnabled(true);

            findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button is hidden before the capture and shown again afterwards, so it
                    // stays out of the image if it sits inside file_share. The saved name is the
                    // current time in milliseconds, an underscore and the app name.
                    findViewById(R.id.share_btn).setVisibility(View.GONE);
                    file_share.buildDrawingCache();
                    Bitmap bm = getBitmapFromView(file_share);
                    SaveAndShare.save((AppCompatActivity) CONTEXT, bm, System.currentTimeMillis() + "_" + CONTEXT.getResources().getString(R.string.app_name),
                            CONTEXT.getResources().getString(R.string.share_transaction_title),
                            CONTEXT.getResources().getString(R.string.share_transaction), false);
                    findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size: first the background, or
     * solid white when there is none, then the view's own content on top. A 720x1280 view needs
     * 720*1280*4 = 3,686,400 bytes. A view that has not been laid out has zero width, so
     * createBitmap throws; the error is logged and null is returned.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = null;
        try {
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);

            view.draw(canvas);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();

        }
        return returnedBitmap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
