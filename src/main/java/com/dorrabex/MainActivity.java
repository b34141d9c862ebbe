/*
 * Shows this app's own log output in a TextView. onCreate loads six level colours from resources,
 * then getLogcat starts a worker thread that dumps the logcat buffer and keeps the lines
 * containing this process's ID. The worker wraps each kept line in an HTML font tag coloured by
 * its level letter and hands the joined markup to the TextView on the UI thread. The colour fields
 * and the TextView must be assigned before getLogcat runs, because the worker reads them. Any
 * exception while reading is logged to Crashlytics under TAG.
 */
package com.dorrabex;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {

    public static final String TAG = "Logcat";
    public TextView logcat;
    public int verboseColor, debugColor, errorColor, infoColor, warningColor, consoleColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        logcat = (TextView) findViewById(R.id.logcat);
        verboseColor = getResources().getColor(R.color.defaultVerboseColor);
        debugColor = getResources().getColor(R.color.defaultDebugColor);
        errorColor = getResources().getColor(R.color.defaultErrorColor);
        infoColor = getResources().getColor(R.color.defaultInfoColor);
        warningColor = getResources().getColor(R.color.defaultWarningColor);
        consoleColor = getResources().getColor(R.color.defaultConsoleColor);
        // Called last so that the TextView and every colour field are already set when the worker
        // thread reads them.
        getLogcat();
    }

    public final void getLogcat() {

        // The dump is read and parsed on a thread of its own, so a large buffer does not hold up
        // the UI thread; only the finished text is set from the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    String pid = Integer.toString(android.os.Process.myPid());//getting application's process ID
                    // With -d, logcat prints the current buffer and exits, so readLine reaches end
                    // of stream instead of waiting. The threadtime format puts the pid column and
                    // a single level letter between spaces on each line.
                    String[] command = {"logcat", "-d", "-v", "threadtime"};

                    Process process = Runtime.getRuntime().exec(command);

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));


                    StringBuilder log = new StringBuilder();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        // A line is kept when the pid digits appear anywhere in its text.
                        if (line.contains(pid)) {

                            // Lines whose level is none of I, E, D or W, for example V, keep the
                            // verbose colour. The first matching check wins.
                            int color = verboseColor;
                            if (line.contains(" I ")) {

                                color = infoColor;
                            } else if (line.contains(" E ")) {

                                color = errorColor;
                            } else if (line.contains(" D ")) {

                                color = debugColor;
                            } else if (line.contains(" W ")) {

                                color = warningColor;
                            }
                            String colorFinal1 = Integer.toHexString(color).toUpperCase();
                            // drop the alpha byte
                            String colorFinal2 = colorFinal1.substring(2);
                            // Html.fromHtml collapses plain newlines, so two br tags are what
                            // separate the entries on screen.
                            log.append("<font color=\"#" + colorFinal2 + "\">" + line + "</font><br><br>");
                        }
                    }

                    // Set log to TextView

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs once, after the whole dump has been read and formatted.
                            logcat.setText(Html.fromHtml(log.toString()));
                        }
                    });

                } catch (Exception ex) {

                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        }).start();
    }
}
