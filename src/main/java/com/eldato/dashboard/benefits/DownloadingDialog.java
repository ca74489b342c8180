/*
 * A non-cancelable dialog in the full-screen style that holds a progress bar, shown while a
 * payslip download is queued. setProgress forwards a value to that bar, which is looked up only in
 * onCreate, so the dialog must have been created before progress is set.
 */
package com.eldato.dashboard.benefits;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.eldato.R;

public class DownloadingDialog extends Dialog {
    private Activity checkInActivity;
    ProgressBar pb_progress;

    public DownloadingDialog(Activity activity) {
        super(activity, R.style.MyDialog_FULLSCREEN);
        checkInActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses cannot close it, so whoever shows it must dismiss it.
        setCancelable(false);

        // Transparent background so only the layout's own drawing shows, with full screen width
        // and height that wraps the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        setContentView(R.layout.dialog_download);

        pb_progress = findViewById(R.id.pb_progress);

        setTitle("");

        initViews();
    }

    /**
     * pb_progress is null until onCreate has run.
     */
    public void setProgress(int prog) {
        pb_progress.setProgress(prog);
    }

    public void closeDialog() {
        dismiss();
    }

    private void initViews() {

    }
}
