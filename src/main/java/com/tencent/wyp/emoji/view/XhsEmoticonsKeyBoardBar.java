package com.tencent.wyp.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.wyp.R;

/**
 * The emoticon keyboard with its own input line (et_chat) and send button: the send button hands
 * the input's text, tags included, to the listener's OnSendBtnClick.
 */
public class XhsEmoticonsKeyBoardBar extends EmoticonsKeyBoardBar {

    public interface KeyBoardBarViewListener extends EmoticonsKeyBoardBar.KeyBoardBarViewListener {
    }

    public EmoticonsEditText et_chat;

    public XhsEmoticonsKeyBoardBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_keyboardbar_xhs);
        et_chat = (EmoticonsEditText) findViewById(R.id.et_chat);
        setEtchat(et_chat);
        findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnSendBtnClick(et_chat.getText().toString());
                }
            }
        });
    }

    /**
     * Removes the emoticon or character before the cursor.
     */
    public void del() {
        deleteBeforeCursor(et_chat);
    }
}
