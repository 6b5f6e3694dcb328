/*
 * Drives the emoticon keyboard bar end to end: emoticon data is set up, the bar is attached to an
 * activity, an emoticon is tapped into the chat field, and the text is sent. The sent text is then
 * checked against StringHelper's length counting and its conversion of the tag into an image.
 */
package com.tencent.wyp.emoji.view;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.GridView;

import com.tencent.wyp.R;
import com.tencent.wyp.emoji.utils.EmoticonsUtils;
import com.tencent.wyp.utils.base.StringHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class XhsEmoticonsKeyBoardBarTest {

    /**
     * An emoticon tapped on the keyboard is sent as its tag, which StringHelper counts as one
     * character and shows as the emoticon's picture.
     */
    @Test
    public void tappedEmoticonIsSentAsTagThatStringHelperRenders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The emoticon data is set up before getBuilder, which the bar's panel is built from.
        EmoticonsUtils.initEmoticonsDB(activity);
        final XhsEmoticonsKeyBoardBar bar = new XhsEmoticonsKeyBoardBar(activity, null);
        bar.setBuilder(EmoticonsUtils.getBuilder(activity));
        activity.setContentView(bar);
        final String[] sent = new String[1];
        bar.setOnKeyBoardBarViewListener(new XhsEmoticonsKeyBoardBar.KeyBoardBarViewListener() {
            public void OnKeyBoardStateChange(int state, int height) {
            }

            public void OnSendBtnClick(String msg) {
                sent[0] = msg;
            }

            public void OnVideoBtnClick() {
            }

            public void OnMultimediaBtnClick() {
            }
        });

        // With the caret at 2, the end of "好看", the tapped emoticon's tag goes in after the two
        // characters.
        bar.et_chat.setText("好看");
        bar.et_chat.setSelection(2);
        bar.findViewById(R.id.btn_face).performClick();
        // Runs the posted main-thread work, so the emoticon pages exist before the first grid is
        // read.
        ShadowLooper.idleMainLooper();
        GridView page = (GridView) bar.getEmoticonsPageView().getChildAt(0);
        page.performItemClick(page.getChildAt(0), 0, 0);
        bar.et_chat.append("!");
        bar.findViewById(R.id.btn_send).performClick();

        assertEquals("好看[e]emoji_0x1f604[/e]!", sent[0]);
        // The sent text is 23 chars: 2 for "好看", 20 for the tag, and 1 for "!". lengthByEmojString
        // gives 19, the tag's length less one, so 23 − 19 = 4 visible characters.
        assertEquals(4, sent[0].length() - StringHelper.lengthByEmojString(sent[0]));
        SpannableString shown = StringHelper.convertEmotion(activity, sent[0]);
        ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // The image replaces the tag right after "好看", so the span starts at index 2.
        assertEquals(2, shown.getSpanStart(spans[0]));
        assertNotNull(spans[0].getDrawable());
    }
}
