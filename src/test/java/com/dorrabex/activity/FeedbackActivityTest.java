/*
 * Sends feedback from the screen as retailer 9000000001 and checks what the test server keeps. On
 * success it keeps an entry with the spinner's title and the screen clears the text. When a bad
 * token gets the request refused, the text stays on screen. When the category or message is
 * missing, nothing is sent.
 */
package com.dorrabex.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrabex.AppTest;
import com.dorrabex.R;
import com.dorrabex.appsession.SessionManager;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J67: send feedback. */
public class FeedbackActivityTest extends AppTest {

    private static FeedbackActivity open() {
        login("9000000001", "retail@123");
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /**
     * Only a showing SweetAlertDialog counts, so a dismissed one from an earlier step is not taken
     * as the current answer.
     */
    private static SweetAlertDialog sweet() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog && d.isShowing() ? (SweetAlertDialog) d : null;
    }

    @Test
    public void feedbackIsStored() {
        FeedbackActivity a = open();
        ((Spinner) a.findViewById(R.id.feedback)).setSelection(1);
        // Runs queued main-looper work so the spinner's selection reaches the screen before
        // submit; position 1 is stored as the title Suggestion.
        idleFor(0);
        ((TextView) a.findViewById(R.id.input_text)).setText("Please add a dark theme");
        a.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> sweet() != null);
        assertEquals("Thank you for your feedback", sweet().getContentText());
        // The newest entry is the last in the list, since feedback from earlier tests in the same
        // JVM stays on the shared server.
        Map<String, String> f = server.feedbacks().get(server.feedbacks().size() - 1);
        assertEquals("9000000001", f.get("user"));
        assertEquals("Suggestion", f.get("title"));
        assertEquals("Please add a dark theme", f.get("message"));
        assertEquals("", text(a, R.id.input_text));
    }

    @Test
    public void refusedFeedbackKeepsTheText() {
        FeedbackActivity a = open();
        // Replacing the saved token makes the server refuse the request, which this test needs.
        new SessionManager(a).setApiToken("expired");
        ((Spinner) a.findViewById(R.id.feedback)).setSelection(1);
        idleFor(0);
        ((TextView) a.findViewById(R.id.input_text)).setText("Please add a dark theme");
        a.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> sweet() != null);
        assertEquals("Please add a dark theme", text(a, R.id.input_text));
    }

    @Test
    public void emptyMessageOrNoCategoryIsRefused() {
        FeedbackActivity a = open();
        int before = server.feedbacks().size();
        ((Spinner) a.findViewById(R.id.feedback)).setSelection(2);
        idleFor(0);
        a.findViewById(R.id.btn_submit).performClick();
        // Position 2 with an empty message fails on the message, shown as the layout's error,
        // before any request.
        assertEquals(a.getString(R.string.err_msg_text),
                String.valueOf(((TextInputLayout) a.findViewById(R.id.input_layout_text)).getError()));
        ((Spinner) a.findViewById(R.id.feedback)).setSelection(0);
        idleFor(0);
        ((TextView) a.findViewById(R.id.input_text)).setText("Hello");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(a.getString(R.string.select_feed), sweet().getContentText());
        // Waits long enough for a stray request to arrive before checking that the count is
        // unchanged.
        idleFor(500);
        assertEquals(before, server.feedbacks().size());
    }
}
