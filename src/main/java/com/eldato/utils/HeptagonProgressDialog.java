package com.eldato.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.eldato.R;

/**
 * Manages Progress dialogs
 */
public class HeptagonProgressDialog {

    private static Dialog progressDialogObj = null;

    /**
     * The context and isCancellable only take effect when no dialog is cached. Later calls reuse
     * the cached dialog as built.
     */
    public static Dialog showLoader(Context context, boolean isCancellable) {
        if (progressDialogObj == null) {
            progressDialogObj = new Dialog(context);
            progressDialogObj.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialogObj.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialogObj.setCancelable(isCancellable);
            progressDialogObj.setContentView(R.layout.dialog_progress);
            progressDialogObj.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (progressDialogObj == dialog)
                        progressDialogObj = null;
                }
            });
        }

        if (progressDialogObj != null && !progressDialogObj.isShowing())
            progressDialogObj.show();
        return progressDialogObj;
    }

    /**
     * The cached dialog is released here only if the given dialog is showing; a dialog closed by
     * the user is released as well. After that, showLoader builds a new one.
     */
    public static void dismissLoader(Dialog dialogObj) {
        if (dialogObj != null && dialogObj.isShowing()) {
            dialogObj.dismiss();
            progressDialogObj = null;
        }
    }
}
