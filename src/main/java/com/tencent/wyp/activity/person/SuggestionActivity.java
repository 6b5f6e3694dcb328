/*
 * Collects feedback text and a phone number and sends them through SuggestionService together with
 * the user's session id. A submit is rejected with a hint when the trimmed feedback is shorter
 * than five characters. Otherwise both fields are emptied and the request is sent; the callback
 * either thanks the user, or restores the text and reports the failure.
 */
package com.tencent.wyp.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.person.SuggestionService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.HintDialog;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseActivity {
    private EditText ed_suggetion;
    private EditText et_tel;
    private SuggestionService mSuggService;

    @Override
    public int setBodyLayout() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_commit).setOnClickListener(this);
        ed_suggetion = (EditText) findViewById(R.id.ed_sugg);
        et_tel = (EditText) findViewById(R.id.ed_tel);
        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText("意见反馈");
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                MtaHelper.traceEvent("FeedbackPage_submit");
                String sugg = ed_suggetion.getText().toString().trim();
                // The text is trimmed first, so padding does not count: "  abcd  " trims to 4
                // characters and is refused, while "abcde" passes. The phone field is not checked.
                if (sugg == null || sugg.length() < 5) {
                    HintDialog.showDialog(SuggestionActivity.this, "至少输入5个字哦");
                    break;
                }
                // The number is sent untrimmed and may be empty.
                String tel = et_tel.getText().toString();
                // Both fields are cleared before the request finishes. On failure onFail puts the
                // text back into fields that are still empty and shows a message.
                ed_suggetion.setText("");
                et_tel.setText("");
                postSuggestion(tel, sugg);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void postSuggestion(final String tel, final String suggetion) {
        // One service instance is created on the first submit and reused for later ones.
        if (mSuggService == null)
            mSuggService = new SuggestionService();
        mSuggService.postSuggestion(tel, suggetion, UserInfoUtils.getSessionId(this), new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                HintDialog.showDialog(SuggestionActivity.this, "多谢您的宝贵意见");
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // Each field is checked on its own; if the user has already typed new text there,
                // that text is kept and the submitted copy is dropped.
                if (ed_suggetion.getText().length() == 0) {
                    ed_suggetion.setText(suggetion);
                }
                if (et_tel.getText().length() == 0) {
                    et_tel.setText(tel);
                }
                HintDialog.showDialog(SuggestionActivity.this, "提交失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begin and end share the page name FeedbackPage, so the stats service can pair them.
        StatService.trackBeginPage(getApplicationContext(), "FeedbackPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(getApplicationContext(), "FeedbackPage");
    }

}
