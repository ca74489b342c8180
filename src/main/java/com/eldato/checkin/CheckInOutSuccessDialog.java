/*
 * Shows a success dialog over CheckInActivity after a check-in or check-out, playing a Lottie
 * animation with a status line. When the animation ends, the dialog closes, DashboardActivity
 * opens, and the check-in activity is finished together with the activities below it that share
 * its affinity.
 */
package com.eldato.checkin;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.models.dashboard.DashboardResult;

import java.util.Calendar;

public class CheckInOutSuccessDialog extends Dialog {
    private CheckInActivity checkInActivity;
    String pageFrom;
    Calendar calendarNow;
    DashboardResult.Session mSession;


    public CheckInOutSuccessDialog(final CheckInActivity CheckInActivity, String pageFrom, Calendar calendarNow, DashboardResult.Session session) {
        super(CheckInActivity, R.style.MyDialog_TRANSPARENT);
        this.checkInActivity = CheckInActivity;
        this.pageFrom = pageFrom;
        this.calendarNow = calendarNow;
        this.mSession = session;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature is called before setContentView, as Android requires. The
        // transparent background leaves only the layout's own drawing visible.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps can't close it. The only ways out here are the animation's end or
        // closeDialog.
        this.setCancelable(false);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (null != this.getWindow())
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(R.layout.dialog_check_in_out_success);
        LottieAnimationView lav_animation = findViewById(R.id.lav_animation);
        TextView statusText = findViewById(R.id.tv_status);
        // Because of contains, any pageFrom holding check_in, such as check_in_selfi, gets the
        // check-in text. Every other value, check_out included, gets the check-out text, and both
        // branches use the same animation file.
        if (pageFrom.contains("check_in")) {
            lav_animation.setAnimation("checkin.json");
            statusText.setText(checkInActivity.getString(R.string.dialog_success_check_in));
        } else {
            lav_animation.setAnimation("checkin.json");
            statusText.setText(checkInActivity.getString(R.string.dialog_success_check_out));
        }
        lav_animation.playAnimation();
        // Drives the progress from 0 to 1 over 1500 ms. With the default accelerate-decelerate
        // interpolator, the progress is 0.5 at 750 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lav_animation.setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        lav_animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dialog is dismissed before the activity finishes so it is not left on a
                // closing activity. finishAffinity then also closes the activities below it in
                // this task that share its affinity, so back does not return to the check flow.
                dismiss();
                Intent intent = new Intent(checkInActivity, DashboardActivity.class);
                checkInActivity.startActivity(intent);
                checkInActivity.finishAffinity();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        setTitle("");
        initViews();
    }

    public void closeDialog() {
        this.dismiss();
    }


    private void initViews() {

    }


}
