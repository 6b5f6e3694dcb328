/*
 * Drives the feedback screen against the test server rule, signed in as one user. Text under five
 * characters is refused with a hint and left in the field. A longer text with a phone number is
 * sent, clears the field and shows thanks. When the server is stopped before submitting, a failure
 * message appears and both fields keep their text.
 */
package com.tencent.wyp.activity.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tencent.wyp.R;
import com.tencent.wyp.ServerRule;
import com.tencent.wyp.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 意见反馈: at least 5 characters go to add_suggest; a shorter text is refused with a hint. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    @Rule
    public final ServerRule server = new ServerRule("code-u1");

    @Test
    public void feedbackIsSentAndATooShortOneRefused() throws Exception {
        SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        EditText text = screen.findViewById(R.id.ed_sugg);
        EditText tel = screen.findViewById(R.id.ed_tel);

        // "太短了 " is four characters including the trailing space, so it falls below the
        // five-character minimum and must stay in the field.
        text.setText("太短了 ");
        screen.findViewById(R.id.btn_commit).performClick();
        StartApp.dialogWith("至少输入5个字哦");
        assertEquals("太短了 ", text.getText().toString());

        // Seven characters, above the minimum, so this text is sent.
        text.setText("字幕太小看不清");
        tel.setText("13800000000");
        screen.findViewById(R.id.btn_commit).performClick();
        // The field is already empty right after the click, before the thanks dialog is awaited.
        assertTrue(text.getText().toString().isEmpty());
        StartApp.dialogWith("多谢您的宝贵意见");
    }

    /** A feedback that cannot be sent (no server) comes back into the fields, with a failure message. */
    @Test
    public void failedFeedbackIsPutBackWithAMessage() throws Exception {
        SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        EditText text = screen.findViewById(R.id.ed_sugg);
        EditText tel = screen.findViewById(R.id.ed_tel);
        // Stopping the server makes the submit below fail.
        server.stop();

        text.setText("字幕太小看不清");
        tel.setText("13800000000");
        screen.findViewById(R.id.btn_commit).performClick();
        StartApp.dialogWith("提交失败，请稍后重试");
        // Both the text and the phone number must be put back after the failure.
        assertEquals("字幕太小看不清", text.getText().toString());
        assertEquals("13800000000", tel.getText().toString());
    }
}
