/*
 * Shows the installed version name and lets the user check the server for a newer build. The
 * update click starts a version query and a loading dialog, and both the success and failure
 * callbacks dismiss that dialog. On success, the installed name, read in initView into verson, is
 * compared with the server's version. showDialog then offers either a two-button prompt that
 * downloads from the returned URL or a single acknowledgement. onResume and onPause bracket the
 * page for statistics tracking.
 */
package com.tencent.wyp.activity.person;

import android.view.View;
import android.widget.TextView;

import com.tencent.common.utils.AppInfo;
import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.QueryVersionResp;
import com.tencent.wyp.service.person.QueryVersionService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.dialog.AlertDialog;
import com.tencent.wyp.utils.loadapk.LoadDownApk;

/**
 * App介绍
 */
public class AppIntroduceActivity extends BaseActivity {

    /**App当前版本号 */
    private TextView appVersion;
    /**查询版本的服务*/
    private QueryVersionService mQueryVersionService;
    /**当前版本*/
    private String verson;
    @Override
    public int setBodyLayout() {
        return R.layout.activity_app_introduce;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.app_update:
                MtaHelper.traceEvent("APPInfo_check_update");
                // Both callbacks of this query dismiss the loading dialog opened on the next line.
                queryVersion();
                showLoadingDialog();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.app_update).setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        appVersion = (TextView) findViewById(R.id.app_introduce_version);
        ((TextView)findViewById(R.id.title_name)).setText("App介绍");

        findViewById(R.id.title_back).setOnClickListener(this);
        // verson is filled here and read later by the version comparison, so initView must run
        // before any update check.
        verson = AppInfo.getAppVersionName(UiHelper.getContext());
        appVersion.setText("当前版本：影咖" + verson);
    }

    private void queryVersion(){
        // The service is created on the first check and reused for later checks.
        if(mQueryVersionService == null){
            mQueryVersionService = new QueryVersionService();

        }
        mQueryVersionService.queryVersion(new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                QueryVersionResp resp = (QueryVersionResp)respMsg;
                boolean updated = true;
                dismissLoadingDialog();
                // The versions are compared part by part as numbers. 0 or more means the installed
                // version is at or after the server's. For example, "2.1.0" vs "2.2.0" gives a
                // negative result, so an update is offered.
                updated = AppInfo.compareVersionName(verson, resp.getVersion().getValue())>=0;
                String dialogInfo = updated ? "当前已是最新版本，无需更新" : "检查到新版本，是否更新？";
                // The update flag is the opposite of updated. The download URL is passed in both
                // cases but is used only when an update is offered.
                showDialog(dialogInfo, updated ? false:true, resp.getUpdateUrl().getValue());
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // On failure only the loading dialog closes, and no message is shown.
                dismissLoadingDialog();
            }
        });
    }

    private void showDialog(String dialogInfo, boolean update,
                            final String updateUrl) {
        AlertDialog mDialog = new AlertDialog(this);
        mDialog.builder();
        mDialog.setMsg(dialogInfo);
        mDialog.setCancelable(false);
        // When an update is offered, the dialog gets a dismiss button and a download button;
        // otherwise it gets a single acknowledgement button.
        if (update) {
            mDialog.setNegativeButton("暂不更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mDialog.setPositiveButton("更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL captured from the response is handed to LoadDownApk, with this
                    // activity as the context.
                    LoadDownApk.downLoadFile(updateUrl, AppIntroduceActivity.this);
                }
            });
        } else {
            mDialog.setPositiveButton("知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        mDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPause, so the begin and end calls pair up.
        StatService.trackBeginPage(getApplicationContext(),"AppInformation");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(getApplicationContext(),"AppInformation");
    }
}
