/*
 * A dialog that shows a loading layout with a message. It is built through the nested Builder:
 * create() themes the dialog with R.style.Dialog, inflates R.layout.loading, and writes the tips
 * string into its tv_tips text view. The caller then shows the returned dialog.
 */
package com.tencent.wyp.utils.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wyp.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Supplies both the inflater service and the context for the themed dialog.
         */
        private Context context;
        private String tips;

        public Builder(Context context, String tips) {
            this.context = context;
            this.tips=tips;
        }

        /**
         * Create the custom dialog
         */
        public LoadingDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final LoadingDialog dialog = new LoadingDialog(context, R.style.Dialog);
            // Inflated with no parent, so the root's XML layout params are not applied. The width
            // and height come from the LayoutParams passed when the view is added below.
            View layout = inflater.inflate(R.layout.loading, null);
            TextView tv_tips = (TextView)layout.findViewById(R.id.tv_tips);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            // Set after the view is attached; a null tips string leaves the text empty.
            tv_tips.setText(tips);
            return dialog;
        }
    }
}
