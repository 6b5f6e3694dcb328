/*
 * Settings screen with four notification switches, links to feedback and to the app introduction,
 * and a logout. Each switch starts from the value UserInfoUtils reports; on every change it logs
 * an event through MtaHelper and passes the new value to the matching UserInfoUtils setter. Clicks
 * go through a double-click filter before they are dispatched. Logout asks for confirmation,
 * clears stored preferences and restarts at WXEntryActivity in a fresh task.
 */
package com.tencent.wyp.activity.person;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.common.utils.NoDoubleClickUtils;
import com.tencent.stat.StatService;
import com.tencent.utils.SharedPreferencesUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.AlertDialog;
import com.tencent.wyp.view.switchbtn.SwitchButton;
import com.tencent.wyp.wxapi.WXEntryActivity;

/**
 *   通知、意见反馈
 */
public class SettingActivity extends BaseActivity {
    /**
     * One switch per notification kind, each tied to its own UserInfoUtils getter and setter.
     */
    private SwitchButton mThumbNotifySwitchButton;
    private SwitchButton mReplyNotifySwitchButton;
    private SwitchButton mSystemNotifySwitchButton;
    private SwitchButton mNewCommentNotifySwitchButton;
    @Override
    public int setBodyLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        mThumbNotifySwitchButton =(SwitchButton) findViewById(R.id.sb_thumb_notify);
        mReplyNotifySwitchButton = (SwitchButton) findViewById(R.id.sb_reply_notify);
        mSystemNotifySwitchButton = (SwitchButton) findViewById(R.id.sb_system_notify);
        mNewCommentNotifySwitchButton = (SwitchButton) findViewById(R.id.sb_newcomment_notify);
        // States are set before any listener is attached, so restoring the stored values logs no
        // events and writes nothing back.
        mSystemNotifySwitchButton.setCheckedImmediately(UserInfoUtils.isOpenSystemNotity(getApplicationContext()));
        mThumbNotifySwitchButton.setCheckedImmediately(UserInfoUtils.isOpenThumbNotity(getApplicationContext()));
        mReplyNotifySwitchButton.setCheckedImmediately(UserInfoUtils.isOpenReplyNotity(getApplicationContext()));
        mNewCommentNotifySwitchButton.setCheckedImmediately(UserInfoUtils.isOpenNewCommentNotity(getApplicationContext()));
        ((TextView)findViewById(R.id.title_name)).setText("设置");
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.person_app_introduce).setOnClickListener(this);
        findViewById(R.id.suggestion).setOnClickListener(this);
        findViewById(R.id.exsit_app).setOnClickListener(this);
        // Each listener hands the new checked value straight to its UserInfoUtils setter, using
        // this activity as the context, as soon as the switch moves.
        mSystemNotifySwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                MtaHelper.traceEvent("Setting_system_notification");
                UserInfoUtils.setOpenSystemNotity(SettingActivity.this,isChecked);
            }
        });
        mThumbNotifySwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                MtaHelper.traceEvent("Setting_support_notification");
                UserInfoUtils.setOpenThumbNotity(SettingActivity.this,isChecked);
            }
        });
        mReplyNotifySwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView,final boolean isChecked) {
                MtaHelper.traceEvent("Setting_reply_notification");
                UserInfoUtils.setOpenReplyNotity(SettingActivity.this,isChecked);
            }
        });

        mNewCommentNotifySwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView,final boolean isChecked) {
                MtaHelper.traceEvent("Setting_friend_notification");
                UserInfoUtils.setOpenNewCommentNotity(SettingActivity.this,isChecked);
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        // When NoDoubleClickUtils reports a repeated click, the whole switch is skipped, back
        // button included, so a quick second tap does nothing.
        if(!NoDoubleClickUtils.isDoubleClick())
        switch (v.getId()) {
            case R.id.suggestion:
                MtaHelper.traceEvent("Setting_feedback");
                Intent intent = new Intent(SettingActivity.this, SuggestionActivity.class);
                startActivity(intent);
                break;
            case R.id.person_app_introduce:
                MtaHelper.traceEvent("Setting_APPInfo");
                Intent mouduleIntent = new Intent(SettingActivity.this, AppIntroduceActivity.class);
                startActivity(mouduleIntent);
                break;
            case R.id.exsit_app:
                MtaHelper.traceEvent("Setting_exit");
                // Logout is not done here; it waits for the dialog's positive button.
                showDialog();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void showDialog() {
        // This is the app's own dialog class, not the platform AlertDialog, and builder() is
        // called before its message and buttons are set.
        final AlertDialog dialog = new AlertDialog(SettingActivity.this);
        dialog.builder();
        dialog.setMsg("是否注销登录？");
        dialog.setCancelable(false);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are cleared first, so WXEntryActivity starts without the values
                // stored before.
                SharedPreferencesUtils.clearData(WypApplication.getInstance());
                Intent mRestartIntent = new Intent(SettingActivity.this, WXEntryActivity.class);
                // CLEAR_TASK takes effect only together with NEW_TASK. The pair removes every
                // activity in the current task, so Back cannot return to the screens from before
                // logout.
                mRestartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mRestartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mRestartIntent);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begin and end use the same page name, Setting, so the stats service can pair them.
        StatService.trackBeginPage(getApplicationContext(), "Setting");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(getApplicationContext(), "Setting");
    }
}
