/*
 * Turns server error codes into one of four reused alert dialogs: re-login, forced update, a fixed
 * exception notice and an error message. Each dialog is held in a static field and created on
 * first use with the activity passed at that time. It is rebuilt only when it is not already
 * showing, so repeated errors do not stack popups. clearDialogs drops all four references so that
 * the next call builds each dialog again against whatever activity it is given.
 */
package com.tencent.wyp.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.utils.SharedPreferencesUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.trends.ReplyActivity;
import com.tencent.wyp.bean.QueryVersionBean;
import com.tencent.wyp.global.ErrorCodeConstants;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.loadapk.LoadDownApk;
import com.tencent.wyp.wxapi.WXEntryActivity;

/**
 * Error code tip
 */
public class ErrorCodeDialog {
    /**
     * error Code broad cast action
     */
    public static final String ERROR_CODE_ACTION = "com.tencent.wyp.broadcast.ERROR_CODE_ACTION";
    /**
     * login and update tips
     */
    private static AlertDialog mLoginDialog, mUpdateDialog;
    /**
     * error tips
     */
    public static AlertDialog errorDialog, dialog;

    /**
     * Analysis error code
     *
     * @param activity
     * @param responseCode
     * @param queryVersionBean
     */
    public static void analysisErrorCode(Activity activity, int responseCode,
                                         QueryVersionBean queryVersionBean) {
        // The token and session codes all lead to the re-login prompt, and ERR_FORCE_UPDATE to the
        // forced update. Any other code only reaches the log below.
        switch (responseCode) {
            case ErrorCodeConstants.ERROR_TOKEN_ERROR:
                showLoginDialog(activity);
                break;
            case ErrorCodeConstants.ERROR_TOKEN_TIME_OUT:
                showLoginDialog(activity);
                break;
            case ErrorCodeConstants.ERROR_INVALID_TOKEN:
                showLoginDialog(activity);
                break;
            case ErrorCodeConstants.ERR_REFRESH_ACCESSTOKEN:
                showLoginDialog(activity);
                break;
            case ErrorCodeConstants.ERR_MEMCACHED_GETSESSION:
                showLoginDialog(activity);
                break;
            case ErrorCodeConstants.ERR_FORCE_UPDATE:
                showUpdateDialog(activity, queryVersionBean);
                break;
            // Comments are too fast
            case ErrorCodeConstants.ERR_PUBLISH:
                // Both content errors go through showErrorDialog, so confirming them also closes
                // the page when the caller is a ReplyActivity.
                String errorTip = activity.getResources().getString(R.string.comment_frequently);
                showErrorDialog(errorTip, activity);
                break;
            // Comment contains sensitive words
            case ErrorCodeConstants.ERR_ILLICIT_SENSITIVE_WORDS:
                String errorInfo = activity.getResources().getString(R.string.illicit_sensitive_words);
                showErrorDialog(errorInfo, activity);
                break;
            default:
                break;
        }
        // Every code, handled or not, is logged after the switch under the tag ERROR_CODE_ACTION.
        Log.d("ERROR_CODE_ACTION", responseCode + "");
    }

    /**
     * Display a dialog box for mandatory updates
     *
     * @param activity
     */
    public static void showUpdateDialog(final Activity activity, final QueryVersionBean bean) {
        // The first activity passed owns the cached dialog. Later calls with a different activity
        // reuse that dialog until clearDialogs resets the field.
        if (mUpdateDialog == null) {
            mUpdateDialog = new AlertDialog(activity);
        }
        // While the dialog is already visible the call does nothing, so a second update code
        // neither rebuilds it nor puts in a newer bean.
        if (!mUpdateDialog.isShowing()) {
            mUpdateDialog.builder();
            // With a null bean, or an empty title or description, the texts set by builder() are
            // kept, and the update button does nothing.
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getmVersionTitle())) {
                    mUpdateDialog.setTitle(bean.getmVersionTitle());
                }
                if (!TextUtils.isEmpty(bean.getmVersionDesc())) {
                    mUpdateDialog.setMsg(bean.getmVersionDesc());
                }
            }
            mUpdateDialog.setCancelable(false);
            mUpdateDialog.setPositiveButton("强制更新", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        LoadDownApk.downLoadFile(bean.getmUpdateUrl(), activity);
                    }
                }
            });
            mUpdateDialog.setNegativeButton("暂不更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining a forced update ends the whole process, not just this activity.
                    System.exit(0);
                }
            });
            mUpdateDialog.show();
        }
    }

    /**
     * Display a dialog box to login again
     *
     * @param context
     */
    public static void showLoginDialog(final Context context) {
        // A user who is not logged in gets no prompt, so token errors on requests made without a
        // login show nothing.
        if (!UserInfoUtils.isLogin(WypApplication.getInstance())) {
            return;
        }
        if (mLoginDialog == null) {
            // The cast requires context to be an Activity when the dialog is first created; any
            // other Context type throws ClassCastException here.
            mLoginDialog = new AlertDialog((Activity) context);
        }
        if (!mLoginDialog.isShowing()) {
            mLoginDialog.builder();
            mLoginDialog.setTitle(R.string.tips);
            mLoginDialog.setMsg("身份信息已过期，重新授权");
            mLoginDialog.setCancelable(false);
            // The listener keeps the context of the call that last rebuilt the dialog. If that
            // context is WXEntryActivity, confirming does nothing; otherwise saved preferences are
            // cleared and the login screen starts.
            mLoginDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Go to the login page
                    if (!(context instanceof WXEntryActivity)) {
                        // data reset
                        SharedPreferencesUtils.clearData(WypApplication.getInstance());
                        context.startActivity(new Intent(
                                WypApplication.getInstance(), WXEntryActivity.class));
                    }
                }
            });
            mLoginDialog.show();
        }
    }

    /**
     * Exception dialog
     *
     * @param context
     */
    public static void showDialog(final Activity context) {
        if (dialog == null) {
            dialog = new AlertDialog(context);
        }
        if (!dialog.isShowing()) {
            dialog.builder();
            dialog.setTitle(R.string.tips);
            // The message comes from a string resource, so unlike showErrorDialog this text is
            // always the same.
            dialog.setMsg(context.getResources().getString(R.string.dialog_content));
            dialog.setCancelable(false);
            dialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Error prompt dialog
     *
     * @param errorInfo
     * @param context
     */
    public static void showErrorDialog(String errorInfo, final Activity context) {
        if (errorDialog == null) {
            errorDialog = new AlertDialog(context);
        }
        // If an error dialog is already showing, the new errorInfo is dropped, not queued.
        if (!errorDialog.isShowing()) {
            errorDialog.builder();
            errorDialog.setTitle(R.string.tips);
            errorDialog.setMsg(errorInfo);
            errorDialog.setCancelable(false);
            errorDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close the reply page on confirm
                    if (context instanceof ReplyActivity) {
                        context.finish();
                    }
                }
            });
            errorDialog.show();
        }
    }

    /**
     * Only drops the references: a dialog still on screen is not dismissed here, and the next call
     * to each method creates a new instance.
     */
    public static void clearDialogs() {
        errorDialog = null;
        mLoginDialog = null;
        mUpdateDialog = null;
        dialog = null;
    }
}
