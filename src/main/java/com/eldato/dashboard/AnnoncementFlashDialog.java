/*
 * Shows a full-width announcement dialog over DashboardActivity and fills it from the banner
 * inside a FlashBanners object. The dialog cannot be cancelled, so its skip and link controls are
 * the only ways out. Each control reports the user's choice through the activity's callPostData to
 * api/flash_banners, sending skip_flag 1 for skip and 2 for the link, and then dismisses the
 * dialog. The skip control always does this. The link control acts only when the banner's flash
 * link is non-empty, and it then also opens that link. onCreate sets up the window and content,
 * and only then does initViews bind and fill the views.
 */
package com.eldato.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldato.R;
import com.eldato.models.dashboard.DashboardResult;
import com.eldato.utils.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnoncementFlashDialog extends Dialog {

    /**
     * Kept as the concrete dashboard type because the click handlers call its callPostData and
     * also use it to start the link intent.
     */
    DashboardActivity context;
    /**
     * Every text and image URL shown comes from getBanner() on this object, which is read again on
     * each use.
     */
    DashboardResult.FlashBanners flash_banners;

    ImageView iv_flash_image, iv_profile, iv_annoncement, iv_annoncement_bg;
    TextView tv_annoncement_title, tv_skip, tv_event_name, tv_name, tv_timing, tv_watch_it, tv_message;

    public AnnoncementFlashDialog(DashboardActivity context, DashboardResult.FlashBanners flash_banners) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.flash_banners = flash_banners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_annoncement_flash);

        // With both turned off, back presses and outside taps leave the dialog open.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (getWindow() != null) {
            // The width fills the screen and the height wraps the inflated layout.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // findViewById only finds the views after setContentView, so binding has to follow it.
        initViews();

    }

    private void initViews() {

        iv_flash_image = (ImageView) findViewById(R.id.iv_flash_image);
        iv_profile = (ImageView) findViewById(R.id.iv_profile);
        iv_annoncement = (ImageView) findViewById(R.id.iv_annoncement);
        iv_annoncement_bg = (ImageView) findViewById(R.id.iv_annoncement_bg);
        tv_annoncement_title = (TextView) findViewById(R.id.tv_annoncement_title);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        tv_event_name = (TextView) findViewById(R.id.tv_event_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_timing = (TextView) findViewById(R.id.tv_timing);
        tv_watch_it = (TextView) findViewById(R.id.tv_watch_it);
        tv_message = (TextView) findViewById(R.id.tv_message);

        // All four images load from banner URLs with the same two false options; the later calls
        // do not depend on the earlier ones.
        ImageUtils.loadImage(context, iv_flash_image, flash_banners.getBanner().getHeaderIcon(), false, false);
        ImageUtils.loadImage(context, iv_profile, flash_banners.getBanner().getImage(), false, false);
        ImageUtils.loadImage(context, iv_annoncement, flash_banners.getBanner().getBodyIcon(), false, false);
        ImageUtils.loadImage(context, iv_annoncement_bg, flash_banners.getBanner().getBackgroundImage(), false, false);

        tv_annoncement_title.setText(flash_banners.getBanner().getTitle());
        tv_event_name.setText(flash_banners.getBanner().getBodyContent());
        tv_name.setText(flash_banners.getBanner().getBodySubContent());
        tv_timing.setText(flash_banners.getBanner().getBodySubContent1());
        tv_message.setText(flash_banners.getBanner().getDescription());
        tv_watch_it.setText(flash_banners.getBanner().getLinkTitle());

        tv_watch_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty flash link makes this tap do nothing, and the dialog stays open.
                if (!flash_banners.getBanner().getFlashLink().equals("")) {
                    JSONObject jobj = new JSONObject();
                    try {
                        // The value 2 marks the link choice, as opposed to 1 from the skip
                        // control.
                        jobj.put("skip_flag", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.callPostData("api/flash_banners", jobj, false, false);
                    // Dismissing before startActivity means the dialog is already gone when the
                    // user returns from the viewer.
                    dismiss();

                    // ACTION_VIEW with the parsed URI lets whichever installed app handles that
                    // URI scheme open it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(flash_banners.getBanner().getFlashLink()));
                    context.startActivity(intent);
                }
            }
        });

        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jobj = new JSONObject();
                try {
                    // Skip always reports 1 and closes the dialog, whatever the link holds.
                    jobj.put("skip_flag", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                context.callPostData("api/flash_banners", jobj, false, false);
                dismiss();
            }
        });
    }
}
