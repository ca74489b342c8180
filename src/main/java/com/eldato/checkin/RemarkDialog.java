/*
 * Asks for a free-text remark in a transparent dialog whose title, hint and button text come from
 * the caller. The done button checks the entry and passes it on, with this dialog, to the
 * RemarkDialogCallBackClickListener only when it is non-empty and at least three characters long.
 * Otherwise an alert explains the problem and the dialog stays open.
 */
package com.eldato.checkin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.RemarkDialogCallBackClickListener;
import com.eldato.utils.NativeUtils;

public class RemarkDialog extends Dialog {
    private Context context;
    private RecyclerView rv_dialog_text;
    TextView tv_title, tv_done;
    String title, hint, buttonText;
    EditText et_reason;
    private RemarkDialogCallBackClickListener mCallBack;

    public RemarkDialog(Context context, String title, String hint, String buttonText, RemarkDialogCallBackClickListener mCallBack) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.title = title;
        this.hint = hint;
        this.buttonText = buttonText;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request must come before setContentView, which is the last of the window
        // setup steps.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (null != this.getWindow())
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(R.layout.dialog_remark);
        setTitle("");
        initViews();
    }


    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_done = (TextView) findViewById(R.id.tv_done);
        et_reason = (EditText) findViewById(R.id.et_reason);
        tv_title.setText(title);
        et_reason.setHint(hint);
        tv_done.setText(buttonText);
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: an empty field shows the remark alert, then a length
                // under 3 shows the length alert. For example, "ok" (2) is rejected and "yes" (3)
                // is accepted.
                if (NativeUtils.isEmptyText(et_reason)) {
                    NativeUtils.commonHepAlert(context, context.getString(R.string.dialog_remark_alert), false);
                } else if (NativeUtils.getText(et_reason).length() < 3) {
                    NativeUtils.commonHepAlert(context, context.getString(R.string.dialog_remark_length_alert), false);
                } else {
                    // The dialog is not dismissed here, so the callback or closeDialog has to
                    // close it.
                    mCallBack.onSelect(RemarkDialog.this, NativeUtils.getText(et_reason));
                }
            }
        });
    }

    public void closeDialog() {
        this.dismiss();
    }
}
