/*
 * Shows a full-screen, non-cancelable success dialog over BadgesCardActivity that plays a single
 * check-in animation with the success text. When the animation ends, the dialog dismisses itself,
 * sets RESULT_OK with an empty intent on the activity, and finishes the activity. Whoever started
 * that activity for a result therefore gets the result only after the animation completes. The
 * pageFrom value is checked, but both branches pick the same animation and text.
 */
package com.eldato.dashboard.badges;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.eldato.R;

public class BadgesSubmitSuccessDialog extends Dialog {

    private BadgesCardActivity checkInActivity;

    String pageFrom = "";

    public BadgesSubmitSuccessDialog(BadgesCardActivity activity, String pageFrom1) {
        super(activity, R.style.MyDialog_FULLSCREEN);

        this.checkInActivity = activity;
        pageFrom = pageFrom1;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Cannot be closed by back or outside taps, so the usual way out is the end of the
        // animation.
        setCancelable(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (getWindow() != null) getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // set the content of the dialog
        setContentView(R.layout.dialog_check_in_out_success);
        final LottieAnimationView lav_animation = findViewById(R.id.lav_animation);
        final TextView tv_status = findViewById(R.id.tv_status);

        // Any pageFrom containing "check_in" takes the first branch. Both branches load the same
        // file and string, so the output does not change.
        if (pageFrom.contains("check_in")) {
            lav_animation.setAnimation("checkin.json");
            tv_status.setText(checkInActivity.getString(R.string.dialog_badges_success));
        } else {
            lav_animation.setAnimation("checkin.json");
            tv_status.setText(checkInActivity.getString(R.string.dialog_badges_success));
        }

        lav_animation.playAnimation();
        // Each tick of this 1500 ms animator sets the animation's progress to the animator's
        // value, going from 0 to 1.
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(1500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lav_animation.setProgress((float) animation.getAnimatedValue());
            }
        });
        va.start();

        // once the animation finishes, close the dialog and return OK to the activity
        lav_animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The dialog is closed before the activity finishes, so its window is gone before
                // the activity tears down.
                dismiss();

                Intent intent = new Intent();
                // The result intent carries no extras, so the caller only learns that the result
                // was OK.
                checkInActivity.setResult(Activity.RESULT_OK, intent);

                checkInActivity.finish();

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });


        setTitle("");

        initViews();

    }


    /**
     * Only dismisses the dialog. Unlike the end of the animation, it sets no result and leaves the
     * activity running.
     */
    public void closeDialog() {
        dismiss();
    }

    private void initViews() {


    }


}
