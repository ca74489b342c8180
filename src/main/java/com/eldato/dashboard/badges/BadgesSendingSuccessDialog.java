/*
 * Shows a full-screen, non-cancelable dialog over BadgesCardActivity that loops a mail-sent
 * animation with a "Sending....." label. Back presses and outside taps cannot close it, so the
 * owner has to call closeDialog (or dismiss) when the send finishes. The animation restarts every
 * time it ends, so it keeps running for as long as the dialog is open.
 */
package com.eldato.dashboard.badges;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.eldato.R;

public class BadgesSendingSuccessDialog extends Dialog {

    private BadgesCardActivity checkInActivity;

    String pageFrom = "";

    public BadgesSendingSuccessDialog(BadgesCardActivity activity, String pageFrom1) {
        // The full-screen dialog style comes from the app's resources.
        super(activity, R.style.MyDialog_FULLSCREEN);

        this.checkInActivity = activity;
        pageFrom = pageFrom1;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCancelable(false);

        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Makes the window full width, with a height that fits the content.
        if (getWindow() != null) getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // set the content of the dialog
        setContentView(R.layout.dialog_badges_sending);
        final LottieAnimationView lav_animation = findViewById(R.id.lav_animation);
        final TextView tv_status = findViewById(R.id.tv_status);

        lav_animation.setAnimation("mailsent.json");
        tv_status.setText("Sending.....");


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

        // keep replaying the animation until the dialog is closed
        lav_animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lav_animation.playAnimation();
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
     * Dismisses the dialog without touching the activity.
     */
    public void closeDialog() {
        dismiss();
    }

    private void initViews() {


    }


}
