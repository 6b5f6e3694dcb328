/*
 * Lets the user report a comment, a reply or a user by picking one of five fixed reasons and then
 * confirming in a dialog. initView reads the target bean and the report type from the intent
 * extras and derives the id to report. Tapping a list row only records the selection in the
 * adapter. The submit click checks that a row is selected, then showAffirmReport builds a
 * confirmation message and, on confirm, sends the id, the selected row index and the type through
 * ReportService. A successful response shows a toast and closes the page after a delay, while a
 * failure only shows a toast.
 */
package com.tencent.wyp.activity.hitmovie;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.adapter.hotmovie.ReportListAdapter;
import com.tencent.wyp.bean.trends.ReplyBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.ReportResp;
import com.tencent.wyp.service.ReportService;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.dialog.AlertDialog;

import java.util.ArrayList;

/**
 * 举报页面
 */
public class ReportActivity extends BaseActivity {

    /** 列表控件 */
    private ListView mReportListView;
    /** 数据列表 */
    private ArrayList<String> mReportInfoList;
    /** 适配器 */
    private ReportListAdapter mReportAdapter;
    /** 评论实体类 */
    private TrendsBean mTrendsBean;
    /**举报服务**/
    private ReportService mReportService;
    /** 回复Bean实体类 */
    private ReplyBean mReplyBean;
    /** 举报对象id */
    private String reportID;
    /** 举报类型：0 评论，2 回复，3 用户 */
    private int reportType;
    @Override
    public int setBodyLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        Bundle bd = intent.getExtras();
        mTrendsBean = (TrendsBean) bd.getSerializable("mTrendsBean");
        mReplyBean = (ReplyBean) bd.getSerializable("mReplyBean");
        // The type defaults to 0 (comment) when the extra is absent, so in that case mTrendsBean
        // must be present in the extras for the comment id to be read.
        reportType = bd.getInt("report_type",0);
        // Only types 0, 2 and 3 set reportID. Type 3 uses an empty id, and any other value leaves
        // the field unset.
        switch (reportType){
            case 0:
                reportID = mTrendsBean.getCommentId();
                break;
            case 2:
                reportID = mReplyBean.getReplyId();
                break;
            case 3:
                reportID = "";
                break;
        }
        Log.d("TAG",reportID);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit_report).setOnClickListener(this);
        mReportListView = (ListView) findViewById(R.id.lv_report_list);
        // The row order defines the reason code sent to the server, because the selected position
        // is passed as-is: "广告欺诈" is 0 and "其它" is 4. Reordering or inserting rows changes the
        // codes.
        mReportInfoList = new ArrayList<String>();
        mReportInfoList.add("广告欺诈");
        mReportInfoList.add("版权侵权");
        mReportInfoList.add("含有反动内容");
        mReportInfoList.add("含有色情内容");
        mReportInfoList.add("其它");
        mReportAdapter = new ReportListAdapter(mReportInfoList,this);
        mReportListView.setAdapter(mReportAdapter);
        mReportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is kept only in the adapter, and onClickEvent reads it back with
                // getSelectedIndex.
                mReportAdapter.setSelectedIndex(position);
                mReportAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_report:
                final int selectPosition = mReportAdapter.getSelectedIndex();
                // A value of -1 is treated as no row chosen, so the confirmation dialog opens only
                // after a choice.
                if(selectPosition == -1){
                    UiHelper.showToast("您还没有选择举报原因");
                }else {
                    showAffirmReport(selectPosition);
                }
                break;
        }
    }
    private void showAffirmReport(final int reason){
        AlertDialog dialog = new AlertDialog(this);
        dialog.builder();
        // For type 3 both strings stay empty, so the message holds only the reason text.
        String nName = "";
        String type = "";
        if(reportType == 0){
            nName =mTrendsBean.getNickname();
            type = "评论";
        }else if(reportType == 2){
            nName = mReplyBean.getNickname();
            type = "回复";
        }
        // For example, reporting a reply by nickname "A" with row 1 selected gives 您要举报"A"的回复版权侵权.
        dialog.setMsg("您要举报\""+nName+"\"的" + type+covertCommentReason(reason));
        dialog.setCancelable(false);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A new service instance is created each time the dialog is built.
        mReportService = new ReportService();
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason sent is the list position, not its text. reportType is passed with
                // it, so the same call covers comments, replies and users.
                mReportService.reportComment(reportID, reason, reportType,new ResponseHandler() {
                    @Override
                    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                        ReportResp resp = (ReportResp)respMsg;
                        UiHelper.showToast("举报成功");
                        // The 1500 ms delay keeps the success toast visible before the page
                        // closes.
                        UiHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }

                    @Override
                    public void onFail(int errCode, String errInfo) {
                        // On failure the page stays open, so the user can submit again.
                        UiHelper.showToast("举报失败，请稍后重试");
                    }
                });
            }
        });
        dialog.show();
    }
    private String covertCommentReason(int reason) {
        // The bounds check turns an out-of-range index into an empty string instead of an
        // exception. For example, 4 gives "其它" and 5 gives "".
        if(reason >= 0 && reason < mReportInfoList.size()){
            return mReportInfoList.get(reason);
        }
        return "";
    }
}
