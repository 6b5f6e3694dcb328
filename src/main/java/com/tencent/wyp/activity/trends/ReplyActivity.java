/*
 * Collects a reply to a trend item through an emoticon keyboard bar and posts it, updating the
 * TrendsBean from the intent optimistically. postReply(String) starts the request, appends a local
 * reply, raises the reply count and broadcasts the bean. The success handler swaps that last entry
 * for one stamped with the server time; the fail handler removes it and lowers the count. Both
 * handlers broadcast again and finish. Drafts are saved on pause and restored on resume, keyed by
 * comment id plus the target user id.
 */
package com.tencent.wyp.activity.trends;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.bean.trends.ReplyBean;
import com.tencent.wyp.bean.trends.ReplyListBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.emoji.bean.EmoticonBean;
import com.tencent.wyp.emoji.interf.IView;
import com.tencent.wyp.emoji.utils.AppBean;
import com.tencent.wyp.emoji.utils.AppsAdapter;
import com.tencent.wyp.emoji.utils.EmoticonsUtils;
import com.tencent.wyp.emoji.utils.ImMsgBean;
import com.tencent.wyp.emoji.view.EmoticonsEditText;
import com.tencent.wyp.emoji.view.EmoticonsToolBarView;
import com.tencent.wyp.emoji.view.XhsEmoticonsKeyBoardBar;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.Reply;
import com.tencent.wyp.protocol.msg.AddReplyReq;
import com.tencent.wyp.protocol.msg.AddReplyResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.PostReplyService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.data.EditTextDataUtils;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.Date;

public class ReplyActivity extends BaseActivity {

    private View vIsEditor;
    private XhsEmoticonsKeyBoardBar kv_bar;
    private EmoticonsEditText edit_reply;
    private TrendsBean mTrendsBean;
    private String reply_name;
    private InputMethodManager imm;
    private TextView mEmotionTv;
    private static String TAG = "EmotionTestActivity";
    /**
     * Origin code from the intent extra "mType"; 1 and 5 choose which tracking event a send
     * records, and other values record none.
     */
    private int mType;
    /**
     * Id of the user being replied to; kept with reply_name in the edit text's tag and used as
     * part of the draft key.
     */
    private String mUserId;
    @Override
    public int setBodyLayout() {
        return R.layout.activity_reply;
    }

    /**
     * initExtra runs first because the hint, the tag and the later draft key all depend on the
     * extras.
     */
    @Override
    public void initView() {
        initExtra();

        edit_reply = (EmoticonsEditText) findViewById(R.id.et_chat);
        vIsEditor = findViewById(R.id.is_editor);
        initkv_bar();
        vIsEditor.setOnClickListener(this);

        edit_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shows the is_editor overlay when a touch on the input ends; returning false lets
                // the edit text still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    vIsEditor.setVisibility(View.VISIBLE);

                }
                return false;
            }
        });
        // With a reply target, the hint names it and the tag holds [name, user id]; postReply
        // checks the hint for "回复" to pick this target and reads the tag for its values.
        if (!TextUtils.isEmpty(reply_name)) {
            edit_reply.setHint("回复" + reply_name + ":");
            ArrayList<String> info = new ArrayList<String>();
            info.add(reply_name);
            info.add(mUserId);
            edit_reply.setTag(info);
        }

        edit_reply.setFocusable(true);
        edit_reply.setFocusableInTouchMode(true);
        edit_reply.requestFocus();
        // Focus is requested and the soft keyboard forced open so typing can start at once.
        if(imm == null){
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        edit_reply.requestFocus();
        imm.showSoftInput(edit_reply, InputMethodManager.SHOW_FORCED);
    }

    private void initExtra() {
        Intent intent = getIntent();
        mTrendsBean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
        reply_name = intent.getStringExtra("reply_name");
        mUserId = intent.getStringExtra("mUserId");
        mType = intent.getIntExtra("mType", 0);

    }

    /**
     * Empty content does nothing. The text is cleared and the request started before the local
     * reply is appended; both response handlers assume that reply is the last entry in the list.
     */
    private void postReply(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Clearing the text before finish means onPause saves an empty draft after a send.
            edit_reply.setText("");
            String hintStr = "";
            if (edit_reply.getHint() != null) {
                hintStr = edit_reply.getHint() + "";
            }
            if (hintStr.contains("回复")) {
                ArrayList<String> info = (ArrayList<String>) edit_reply.getTag();
                if(info !=null && info.size()==2){
                    postReply(content, info.get(0), info.get(1));
                }
            } else {
                postReply(content, "", "");
            }
            Reply reply = new Reply();
            reply.getContent().setValue(content);
            if(edit_reply.getTag()!=null){
                ArrayList<String> info = (ArrayList<String>) edit_reply.getTag();
                reply.getOpreplyUser().setValue(info.get(0));
                reply.getOpreplyUserid().setValue(info.get(1));
            }
            reply.getHeadimgUrl().setValue(UserInfoUtils.getUserAvatarUrl(this));
            reply.getUserId().setValue(UserInfoUtils.getUnionId(this));
            reply.getNickName().setValue(UserInfoUtils.getUserName(this));
            // Time in whole seconds as text, so 12345 ms gives "12"; on success the server's reply
            // time replaces it.
            reply.getTime().setValue(new Date().getTime()/1000+"");
            ReplyBean replyb = new ReplyBean(reply);
            ReplyListBean mReplyListBean = mTrendsBean.getReplyListBean();
            mReplyListBean.getList().add(replyb);
            mTrendsBean.setReplyCount(mTrendsBean.getReplyCount() + 1);

            // Lets receivers of this action show the pending reply and new count before the server
            // answers.
            Intent intent = new Intent("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION");
            intent.putExtra("mTrendsBean", mTrendsBean);
            sendBroadcast(intent);
        }
    }

    /**
     * Records the tracking event for mType, then sends the reply with the trend's ids and author
     * plus the optional target; empty strings mean a reply to the trend itself.
     */
    private void postReply(String content, String opreply_user, String opreply_userId) {
        if (mType==1) {
            MtaHelper.traceEvent("FriendComments_send");
        }else if (mType==5){
            MtaHelper.traceEvent("FilmInfo_friend_send");
        }
        PostReplyService mPostReplyService = new PostReplyService();
        mPostReplyService.postReply(mTrendsBean.getFilmId(), mTrendsBean.getCommentId(), mTrendsBean.getActionId(), mTrendsBean.getNickname(), mTrendsBean.getUserId(), opreply_user, opreply_userId, content, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                AddReplyReq req = (AddReplyReq) reqMsg;
                Reply reply = new Reply();
                reply.getContent().setValue(req.getContent().getValue());
                reply.getOpreplyUserid().setValue(req.getOpreplyUserid().getValue());
                reply.getOpreplyUser().setValue(req.getOpreplyUser().getValue());

                AddReplyResp resp  =(AddReplyResp) respMsg;
                reply.getTime().setValue(resp.getReplyTime().getValue());
                reply.getHeadimgUrl().setValue(UserInfoUtils.getUserAvatarUrl(ReplyActivity.this));
                reply.getUserId().setValue(UserInfoUtils.getUnionId(ReplyActivity.this));
                reply.getNickName().setValue(UserInfoUtils.getUserName(ReplyActivity.this));

                ReplyBean replyb = new ReplyBean(reply);
                ReplyListBean mReplyListBean = mTrendsBean.getReplyListBean();
                // Replaces the optimistic last entry with a reply carrying the request's content
                // and target and the server's reply time; the count was already raised, so it is
                // left alone.
                mReplyListBean.getList().set(mReplyListBean.getList().size() - 1, replyb);

                Intent intent = new Intent("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION");
                intent.putExtra("mTrendsBean", mTrendsBean);
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // Undoes the optimistic append and the count increment, broadcasts the restored
                // bean, shows a toast and closes.
                ReplyListBean mReplyListBean = mTrendsBean.getReplyListBean();
                mReplyListBean.getList().remove(mReplyListBean.getList().size() - 1);
                mTrendsBean.setReplyCount(mTrendsBean.getReplyCount() - 1);

                Intent intent = new Intent("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION");
                intent.putExtra("mTrendsBean", mTrendsBean);
                sendBroadcast(intent);
                Toast.makeText(ReplyActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });


    }

    /**
     * Sets up the emoticon keyboard bar: its builder, an apps panel built from two parallel string
     * arrays, toolbar panel switching and keyboard-state handling.
     */
    private void initkv_bar() {

        kv_bar = (XhsEmoticonsKeyBoardBar) findViewById(R.id.kv_bar);

        // 设置Adapter
        kv_bar.setBuilder(EmoticonsUtils.getBuilder(this));

        //添加上按钮
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toolBtnView = inflater.inflate(R.layout.view_toolbtn_right_simple, null);
        toolBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kv_bar.del();
            }
        });
        View view = inflater.inflate(R.layout.view_apps, null);
        kv_bar.add(view);

        GridView gv_apps = (GridView) view.findViewById(R.id.gv_apps);
        ArrayList<AppBean> mAppBeanList = new ArrayList<>();
        String[] funcArray = getResources().getStringArray(R.array.apps_func);
        String[] funcIconArray = getResources().getStringArray(R.array.apps_func_icon);
        // funcIconArray is read with the same index, so it needs at least as many entries as
        // funcArray.
        for (int i = 0; i < funcArray.length; i++) {
            AppBean bean = new AppBean();
            bean.setId(i);
            bean.setIcon(funcIconArray[i]);
            bean.setFuncName(funcArray[i]);
            mAppBeanList.add(bean);
        }
        AppsAdapter adapter = new AppsAdapter(this, mAppBeanList);
        gv_apps.setAdapter(adapter);


        kv_bar.getEmoticonsToolBarView().addOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(int position) {
                // Toolbar positions 3, 4 and 5 show the panel of the same index; other positions
                // do nothing here.
                if (position == 3) {
                    kv_bar.show(3);
                } else if (position == 4) {
                    kv_bar.show(4);
                } else if (position == 5) {
                    kv_bar.show(5);
                }
            }


        });

        kv_bar.getEmoticonsPageView().addIViewListener(new IView() {


            @Override
            public void onItemClick(EmoticonBean bean) {


                if (bean.getEventType() == 2L) {
                    ImMsgBean imMsgBean = new ImMsgBean();
                    imMsgBean.setContent(bean.getIconUri());
                    imMsgBean.setMsgType(12);

                }
            }

            @Override
            public void onItemDisplay(EmoticonBean bean) {

            }

            @Override
            public void onPageChangeTo(int position) {

            }
        });
        kv_bar.setOnKeyBoardBarViewListener(new XhsEmoticonsKeyBoardBar.KeyBoardBarViewListener() {
            @Override
            public void OnKeyBoardStateChange(int state, int height) {
                if (state == 102 && height == 0) {  //键盘收起
                    if (kv_bar.isFuncInput) {
                        kv_bar.isFuncInput = false;   //忽略掉功能模块切换出现的键盘硬性消失
                    } else { //点击键盘外区域 关闭聊天输入界面
                        finish();
                    }
                }
            }

            @Override
            public void OnSendBtnClick(String msg) {
                //发送回复
                Log.d(TAG, "msg： " + msg);
                // The empty check uses the raw message and the blank check the trimmed one: "  "
                // passes the first and fails the second. A valid message is posted untrimmed.
                String msgInfo = msg.trim();
                if (TextUtils.isEmpty(msg)) {
                    showDialog("字数错误，回复可输入1-5000字");
                } else if (msgInfo.length() == 0) {
                    showDialog("回复不可以全是空格");
                } else {

                    postReply(msg);

                }
            }

            @Override
            public void OnVideoBtnClick() {

            }

            @Override
            public void OnMultimediaBtnClick() {

            }
        });

    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.is_editor:
                finish();
                break;

        }
    }

    /**
     * Non-cancelable dialog whose only button closes the activity, so either validation error ends
     * the reply screen.
     */
    private void showDialog(String info) {
        AlertDialog dialog = new AlertDialog(this);
        dialog.builder();
        dialog.setCancelable(false);
        dialog.setMsg(info);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();

    }

    /**
     * Restores the draft for this comment and target and puts the cursor at its end. The key is
     * the comment id concatenated with mUserId; by Java string rules, a null mUserId adds "null".
     */
    @Override
    protected void onResume() {
        super.onResume();
        edit_reply.setText(EditTextDataUtils.getReplyEditTextData(this, mTrendsBean.getCommentId() + mUserId));
        edit_reply.setSelection(EditTextDataUtils.getReplyEditTextData(this, mTrendsBean.getCommentId() + mUserId).length());
        edit_reply.requestFocus();
    }

    /**
     * Saves the current text under the same key, so leaving without sending keeps the draft for
     * the next visit.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EditTextDataUtils.setReplyEditTextData(this, mTrendsBean.getCommentId() + mUserId, edit_reply.getText().toString());
    }




}
