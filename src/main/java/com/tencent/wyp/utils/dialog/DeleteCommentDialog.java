/*
 * Builds the popups for acting on a comment: an action sheet with report and an optional delete, a
 * network check, a delete confirmation and the server request that deletes the comment. Choosing
 * delete in showChoiceDelete runs isNetworkAvailable, which leads to showDeleteDialog or
 * showNetErrorDialog. Confirming calls postDelete, which tells other screens by broadcast. The
 * type argument only selects which analytics event is traced, and reportType is passed on to the
 * report screen. No state is kept between calls, and every dialog is created fresh.
 */
package com.tencent.wyp.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.tencent.wyp.activity.hitmovie.ReportActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.person.InteractionMessageDao;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.person.DeleteCommentService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;

/**
 * DeleteCommentDialog
 *
 */
public class DeleteCommentDialog {

    /**
     * Delete confirmation popup
     * @param activity
     */
    public static void showDeleteDialog(final Activity activity,final TrendsBean mTrendsBean) {
        AlertDialog dialog = new AlertDialog(activity);
        dialog.builder();
        dialog.setMsg("确认要删除这条影评吗？");
        dialog.setCancelable(false);
        // The cancel button's handler is empty, so no extra code runs when it is pressed.
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This event is traced whatever type opened the sheet, so deletes started from
                // other screens are also recorded here under the friend-comments name.
                MtaHelper.traceEvent("FriendComments_delete");
                postDelete(mTrendsBean, activity);
            }
        });
        dialog.show();
    }

    /**Network error popup
     * @param activity
     */
    public static void showNetErrorDialog(final Activity activity) {
        AlertDialog dialog = new AlertDialog(activity);
        dialog.builder();
        dialog.setMsg("网络错误");
        dialog.setCancelable(false);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * Action sheet with report and, optionally, delete
     * @param activity
     */
    public static void showChoiceDelete(final int type,final Activity activity, final TrendsBean trendsBean,
                                        boolean isDelete,
                                        final int reportType){

        // A touch outside the sheet closes it. The report item is added whether or not isDelete is
        // set, and it is added before the delete item.
        ActionSheetDialog dialog = new ActionSheetDialog(activity).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("举报",
                ActionSheetDialog.SheetItemColor.C1,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Types 1, 2, 3, 5, 6, -1 and -2 each map to one event name. Any other
                        // type, such as 4, traces nothing, and the report screen still opens.
                        if(type == 1){
                            MtaHelper.traceEvent("FriendComments_report");
                        }else if(type == 3){
                            MtaHelper.traceEvent("Me_report");
                        }else if(type == 2){
                            MtaHelper.traceEvent("WorldComments_report");
                        }else if(type == 5){
                            MtaHelper.traceEvent("FilmInfo_friend_report");
                        }else if(type == 6){
                            MtaHelper.traceEvent("FilmInfo_world_report");
                        }else if(type == -1){
                            MtaHelper.traceEvent("Music_comment_report");
                        }else if(type == -2){
                            MtaHelper.traceEvent("CommentDetail_report");
                        }
                        // The intent is built on the application context but started from the
                        // activity. The bean goes under the key mTrendsBean and reportType under
                        // report_type.
                        Intent mReportActivityIntent = new Intent(WypApplication.getInstance(), ReportActivity.class);
                        mReportActivityIntent.putExtra("mTrendsBean", trendsBean);
                        mReportActivityIntent.putExtra("report_type", reportType);
                        activity.startActivity(mReportActivityIntent);


                    }
                });if(isDelete){
            dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.C1,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if(type == 1){
                                MtaHelper.traceEvent("FriendComments_delete");
                            }else if(type == 3){
                                MtaHelper.traceEvent("Me_delete");
                            }else if(type == 2){
                                MtaHelper.traceEvent("WorldComments_delete");
                            }else if(type ==5){
                                MtaHelper.traceEvent("FilmInfo_friend_delete");
                            }else if(type ==6){
                                MtaHelper.traceEvent("FilmInfo_world_delete");
                            }else if(type == -1){
                                MtaHelper.traceEvent("Music_comment_delete");
                            }else if(type == -2){
                                MtaHelper.traceEvent("CommentDetail_delete");
                            }

                            // The network is checked before the confirmation appears, so an
                            // offline user gets the error popup and no request is attempted.
                            if(isNetworkAvailable(activity)){
                                showDeleteDialog(activity, trendsBean);
                            }else{
                                showNetErrorDialog(activity);
                            }



                        }
                    });
        }
        dialog.show();
    }

    /**
     * Detect network status
     * @param activity
     * @return
     */
    public static boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // Get the connectivity manager to query network state
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            //get all network connection information
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            // Returns true at the first network in CONNECTED state. A null or empty array, or no
            // connected entry, falls through to false. For example, Wi-Fi disconnected and mobile
            // connected gives true on the second entry.
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // Check whether this network is connected
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * delete comments
     * @param bean MTrendsBean
     */
    public static void postDelete(final TrendsBean bean,final Activity activity) {
        // A new service object is made for each delete, and the bean's comment ID, film ID, score
        // and action ID are passed as the request's fields.
        DeleteCommentService delService = new DeleteCommentService();
        // On success DELETE_COMMENT_ACTION is broadcast with the bean and the details page is
        // closed. On failure the comment stays where it is shown.
        delService.deleteComService(bean.getCommentId(), bean.getFilmId(),
                bean.getScore(), bean.getActionId(), new ResponseHandler() {
                    @Override
                    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                        // Receivers must filter on this exact action string to get the bean
                        // attached under mTrendsBean.
                        Intent intent = new Intent("com.tencent.wyp.fragment.DELETE_COMMENT_ACTION");
                        intent.putExtra("mTrendsBean", bean);
                        activity.sendBroadcast(intent);

                        // Only the details page closes itself after a successful delete; any other
                        // calling activity stays open.
                        if(activity instanceof  TrendsDetailsActivity){
                            ((TrendsDetailsActivity)activity).finish();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errInfo) {
                        // On failure only the toast is shown and the request is not retried.
                        Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Delete the stored interaction messages for the comment's ID
     * @param bean comment to remove
     */
    private static void deleteCommentFromDb(TrendsBean bean) {
        // The ID is read on the calling thread. The DAO deletion runs on a new thread so the
        // database work does not block the caller, and no result or error is reported back.
        final String commentId = bean.getCommentId();
        final InteractionMessageDao dao = new InteractionMessageDao();
        new Thread(new Runnable() {
            @Override
            public void run() {
                dao.deleteByCommentId(commentId);
            }
        }).start();
    }
}
