/*
 * Hosts the main dashboard: one of three fragments (home, tasks, profile) sits in the content
 * frame, and the bottom navigation switches between them and rebuilds a matching header. Each
 * switch keeps exactly one fragment reference non-null, so network success and failure callbacks
 * reach only the visible tab. The home fragment calls back with quick links and feedback data,
 * which drive a floating quick-action menu and a feedback popup. Quick actions can open screens,
 * send email, open URLs or show an SOS call dialog, and some of them log the activity with the
 * current location. The static page_type records the current tab so that onResume can rebuild it.
 */
package com.eldato.dashboard;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.WebViewForAUrl;
import com.eldato.dashboard.badges.EmployeeListActivity;
import com.eldato.dashboard.feedback.FeedbackAdapter;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.DashboardResult;
import com.eldato.mytab.ApplyLeaveActivity;
import com.eldato.push.HepPushRegistrationIntentService;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragments reach the activity through the three listener interfaces, and methods such as
 * setQuickLinks, feedbackResponceList, hideFeedBackLayout and navigateYouTab receive those
 * callbacks.
 */
public class DashboardActivity extends HeptagonBaseActivity implements TasksFragment.OnFragmentInteractionListener, HomeFragment.OnFragmentInteractionListener, MyFragment.OnFragmentInteractionListener {
    DashboardResult.Session mSession;
    /**
     * A single request code, 114, is used by both permission-result overrides to recognise the
     * call-permission request made from the SOS dialog.
     */
    public final int INTENT_PERMISSION_CALL = 114;
    public String[] callPermission = {Manifest.permission.CALL_PHONE};
    RecyclerView rv_floating_action;
    QuickLinksAdapter quickLinksAdapter;
    Dialog homeProgressDialog;
    /**
     * sosMobileNumber stays empty until "Call now" is tapped in the SOS dialog. The non-empty
     * checks in the permission callbacks rely on that, so no call is placed before a number has
     * been chosen.
     */
    String sosMobileNumber = "", emailAddress = "";
    /**
     * This flag limits each feedback round to one scheduled thank-you and hide. The first tap
     * clears it, and the delayed runnable sets it back to true.
     */
    boolean flagClickListener = true;
    private BottomNavigationView bnv_dashboard_menu;
    private LinearLayout ll_header_layout;
    private ImageView iv_logo, iv_notification;
    private HomeFragment fragmentHome;
    private TasksFragment fragmentTask;
    private MyFragment fragmentYou;
    ImageView fab_quick_settings;
    private TextView tv_title, tv_notification_count;
    LinearLayout ll_dashboard_feedback_popup, ll_dash_feedback;
    TextView tv_feedback_thanks;
    /**
     * isFloatIconOpened mirrors whether the quick-link list is showing. isFeedBackOpened becomes
     * true only when the feedback bar is tapped, and hideFeedBackLayout checks it.
     */
    boolean isFeedBackOpened = false, isFloatIconOpened = false;
    Calendar calendarNow = Calendar.getInstance();
    DashboardResult.Dashboard dashboard = new DashboardResult().new Dashboard();
    /**
     * The adapter holds this same list instance. setQuickLinks therefore refills it in place with
     * clear and addAll instead of replacing it, or the adapter would keep showing stale items.
     */
    List<DashboardResult.QuickLink> quickLinks = new ArrayList<>();
    FrameLayout fl_content;
    RelativeLayout rl_floating_parent;
    /**
     * The open icon starts as an empty string and the close icon starts as null. Both get real
     * values only once setQuickLinks runs.
     */
    String quick_links_open_icon = "", quick_links_close_icon;
    /**
     * page_type is static, so it outlives a single activity instance within the process. It holds
     * "HOME", "TASK" or "YOU", and onResume treats an empty value as home.
     */
    private static String page_type = "";
    View view_divider_top;
    View view_divider_top_shadow;

    @Override
    public boolean callLocationMain() {
        return true;
    }

    /**
     * Routes the response to the first non-null fragment in the order home, profile, tasks. The
     * three fragment-switch methods null the other two references, so at most one is set, and
     * responses to this activity's own posts also go to that fragment.
     */
    @Override
    public void onSuccessResponse(String response_url, String response) {
        if (fragmentHome != null) {
            fragmentHome.onSuccessResponse(response_url, response);
        } else if (fragmentYou != null) {
            fragmentYou.onSuccessResponse(response_url, response);
        } else if (fragmentTask != null) {
            fragmentTask.onSuccessResponse(response_url, response);
        }
    }

    /**
     * Uses the same single-fragment routing as onSuccessResponse, so a failure is delivered only
     * to the tab currently shown.
     */
    @Override
    public void onFailureResponse(String response_url, String response) {
        if (fragmentHome != null) {
            fragmentHome.onFailureResponse(response_url, response);
        } else if (fragmentYou != null) {
            fragmentYou.onFailureResponse(response_url, response);
        } else if (fragmentTask != null) {
            fragmentTask.onFailureResponse(response_url, response);
        }
    }


    /**
     * Location updates stop at the first fix where both coordinates are non-zero. A fix with
     * either coordinate at 0 keeps updates running.
     */
    @Override
    public void onLocationResponse() {
        if (latitude != 0 && longitude != 0) {
            stopLocationUpdates();
        }
    }

    /**
     * This is the base class's boolean permission callback. The call is placed only when
     * permission was granted and a number has already been chosen in the SOS dialog.
     */
    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
        switch (requestCode) {
            case INTENT_PERMISSION_CALL:
                if (isGranted && !sosMobileNumber.equals("")) {
                    makeCall();
                }
                break;
        }
    }


    /**
     * The framework permission callback calls makeCall whenever a number is set, whatever the
     * grant result. makeCall checks CALL_PHONE again itself, so a denial ends there without a
     * call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case INTENT_PERMISSION_CALL:
                if (!sosMobileNumber.equals("")) {
                    makeCall();
                }
                break;
        }
    }

    /**
     * Finds the views, wires the bottom navigation, the quick-link list and its click handling,
     * requests a push token, and sets up the floating button. It finishes by building the home
     * header and fragment, which must come after the view lookups above.
     */
    @Override
    protected void initViews() {
        view_divider_top = findViewById(R.id.view_divider_top);
        view_divider_top_shadow = findViewById(R.id.view_divider_top_shadow);
        bnv_dashboard_menu = findViewById(R.id.bnv_dashboard_menu);
        ll_header_layout = findViewById(R.id.ll_header_layout);
        iv_logo = findViewById(R.id.iv_logo);
        iv_notification = findViewById(R.id.iv_notification);
        tv_notification_count = findViewById(R.id.tv_notification_count);
        tv_title = findViewById(R.id.tv_title);
        ll_dash_feedback = findViewById(R.id.ll_dash_feedback);

        fab_quick_settings = findViewById(R.id.fab_quick_settings);
        rv_floating_action = findViewById(R.id.rv_floating_action);
        rl_floating_parent = findViewById(R.id.rl_floating_parent);
        fl_content = findViewById(R.id.fl_content);


        bnv_dashboard_menu.setOnNavigationItemSelectedListener(mItemSelectedListener);

        // The quick-link list is vertical and sits above the floating button inside the overlay.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_floating_action.setLayoutManager(linearLayoutManager);
        quickLinksAdapter = new QuickLinksAdapter(this, quickLinks);
        rv_floating_action.setAdapter(quickLinksAdapter);

        // The fall-down layout animation is set and scheduled once here, at setup.
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        rv_floating_action.setLayoutAnimation(animation);
        rv_floating_action.scheduleLayoutAnimation();


        // Each click branches on the item's type string with exact, case-sensitive matches: "Send
        // Badge", "Apply Leave", "call", "email" or "redirect". Any other type does nothing, so
        // the menu stays open.
        quickLinksAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int Position) {
                // Position indexes directly into the shared quickLinks list, so the adapter must
                // show the same list that setQuickLinks fills.
                if (quickLinks.get(Position).getType().equals("Send Badge")) {
                    hideFloatingButton();
                    ProjectUtils.firebaseEventTracking(DashboardActivity.this, "QuickActionButtonClick", "Send Badge", "DashboardActivity");
                    Intent intent = new Intent(DashboardActivity.this, EmployeeListActivity.class);
                    startActivity(intent);
                } else if (quickLinks.get(Position).getType().equals("Apply Leave")) {
                    hideFloatingButton();
                    ProjectUtils.firebaseEventTracking(DashboardActivity.this, "QuickActionButtonClick", "Apply Leave", "DashboardActivity");
                    Intent intent = new Intent(DashboardActivity.this, ApplyLeaveActivity.class);
                    startActivity(intent);
                } else if (quickLinks.get(Position).getType().equals("call")) {
                    ProjectUtils.firebaseEventTracking(DashboardActivity.this, "QuickAction-Covid-Call", "Button", "DashboardActivity");
                    // The SOS dialog gets the link's redirection_link as the phone number and its
                    // activity_id for logging. The call itself happens only after "Call now" and
                    // the permission check.
                    showSosDialog(quickLinks.get(Position).getSubject()
                            , quickLinks.get(Position).getContent()
                            , quickLinks.get(Position).getRedirection_link()
                            , quickLinks.get(Position).getActivity_id()
                            , quickLinks.get(Position).getPop_up_icon());
                    hideFloatingButton();
                } else if (quickLinks.get(Position).getType().equals("email")) {
                    hideFloatingButton();
                    callLocationMain();
                    ProjectUtils.firebaseEventTracking(DashboardActivity.this, "QuickAction-Covid-Email", "Button", "DashboardActivity");
                    // The email and redirect actions log the activity id together with the
                    // latitude and longitude the base class currently holds.
                    callUpdateCovidLog(quickLinks.get(Position).getActivity_id());
                    // Uses ACTION_SENDTO with a bare "mailto:" URI so that only email apps match.
                    // The link's redirection_link becomes the single recipient. When no app
                    // resolves, nothing is started and the user gets no feedback.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{quickLinks.get(Position).getRedirection_link()});
                    intent.putExtra(Intent.EXTRA_SUBJECT, quickLinks.get(Position).getSubject());
                    intent.putExtra(Intent.EXTRA_TEXT, quickLinks.get(Position).getContent());
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else if (quickLinks.get(Position).getType().equals("redirect")) {
                    hideFloatingButton();
                    callLocationMain();

                    ProjectUtils.firebaseEventTracking(DashboardActivity.this, "QuickAction-Covid-Redirect", "Button", "DashboardActivity");
                    callUpdateCovidLog(quickLinks.get(Position).getActivity_id());

                    // Only an external_browser_flag of exactly 1 opens Custom Tabs. Any other
                    // value loads the URL in the in-app web view as a web page with downloads off.
                    if (quickLinks.get(Position).getExternal_browser_flag() == 1) {
                        NativeUtils.openUrlInCustomTabs(DashboardActivity.this, quickLinks.get(Position).getRedirection_link());
                    } else {
                        Intent intent = new Intent(DashboardActivity.this, WebViewForAUrl.class);
                        intent.putExtra("URL", quickLinks.get(Position).getRedirection_link());
                        intent.putExtra("DOWNLOAD_FLAG", false);
                        intent.putExtra("IS_WEB_URL", true);
                        startActivity(intent);
                    }
                }
            }
        });

        // Marks home as the starting tab before the header and fragment are built at the end of
        // initViews.
        page_type = "HOME";

        // Push-token registration is skipped when the stored update flag equals "Y". A successful
        // fetch stores the token and clears the flag. The registration service is queued only for
        // a logged-in user.
        if (!HeptagonPreferenceManager.getString("com_heptagon_people_deskpush_update_flag", "").equals("Y")) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(DashboardActivity.this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    // The token task finishes asynchronously and may complete after the activity
                    // is gone. This check skips saving and registering in that case.
                    if (!isDestroyed()) {
                        String mToken = instanceIdResult.getToken();
                        if (mToken != null && !mToken.equals("")) {
                            NativeUtils.ErrorLog("FirebaseRegistrationIntentService", "Push Token " + mToken);
                            HeptagonPreferenceManager.setString("com_heptagon_people_deskpush_token", mToken);
                            HeptagonPreferenceManager.setString("com_heptagon_people_deskpush_update_flag", "");
                            if (NativeUtils.isLogin()) {
                                Intent serviceIntent = new Intent();
                                HepPushRegistrationIntentService.enqueueWork(DashboardActivity.this, serviceIntent);
                            }
                        }
                    }
                }
            });
        }

        // Tapping the dimmed overlay outside the list closes the quick-action menu.
        rl_floating_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFloatIconOpened = false;
                hideFloatingButton();
            }
        });

        // Toggles the open state, but opens the menu only when links exist. With zero links the
        // toggle sets the flag to true, and then hideFloatingButton sets it straight back to
        // false.
        fab_quick_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFloatIconOpened = !isFloatIconOpened;
                ProjectUtils.firebaseEventTracking(DashboardActivity.this, "QuickActionButtonClick", "Button", "DashboardActivity");
                if (isFloatIconOpened && quickLinks.size() > 0) {
                    showFloatingButton();
                } else {
                    hideFloatingButton();
                }
            }
        });

        setHomeHeaderSetup();
        homeFragment();
    }

    /**
     * Builds a transparent, cancelable dialog showing the link's subject, content and icon. Cancel
     * only dismisses it. "Call now" logs the activity, saves the number and asks for CALL_PHONE,
     * and the permission-result overrides above then place the call.
     */
    private void showSosDialog(String subject, String content, final String mobileNumber, final int activity_id, String icon) {
        final Dialog alertBox = new Dialog(this, R.style.MyDialog_TRANSPARENT);
        alertBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(alertBox.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertBox.setCancelable(true);
        alertBox.setContentView(R.layout.dialog_sos_call_alert);
        TextView tv_title = alertBox.findViewById(R.id.tv_title);
        TextView tv_message = alertBox.findViewById(R.id.tv_message);
        TextView tv_call_now = alertBox.findViewById(R.id.tv_call_now);
        TextView tv_cancel = alertBox.findViewById(R.id.tv_cancel);
        ImageView iv_icon = alertBox.findViewById(R.id.iv_icon);


        tv_title.setText(subject);
        tv_message.setText(content);
        ImageUtils.loadImage(this, iv_icon, icon, false, false);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertBox.dismiss();
            }
        });

        tv_call_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertBox.dismiss();
                callLocationMain();
                callUpdateCovidLog(activity_id);
                // The number is saved only here, so cancelling leaves any earlier number in place.
                sosMobileNumber = mobileNumber;
                checkPermission(INTENT_PERMISSION_CALL, callPermission);
            }
        });

        alertBox.show();

    }


    /**
     * ACTION_CALL dials straight away instead of opening the dialer, which needs CALL_PHONE at
     * runtime. Without that permission the method returns silently.
     */
    public void makeCall() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + sosMobileNumber));
        if (ActivityCompat.checkSelfPermission(DashboardActivity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Posts the popup id to mark a thank-you popup as handled. A JSONException is only printed,
     * and the post is still sent with whatever the object holds.
     */
    public void updateThankYouDialog(int Popup_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("update_thank_you_popup_id", Popup_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/update_thank_you_popup", jsonObject, false, false);
    }

    /**
     * Closes the quick-action menu. The content becomes clickable again and the overlay stops
     * catching taps, so touches pass through to the fragment. The button gets its open icon back
     * and rotates back to 0 degrees. Tab switches also call this, which leaves the menu closed.
     */
    void hideFloatingButton() {
        isFloatIconOpened = false;
        rl_floating_parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        rv_floating_action.setVisibility(View.GONE);
        fl_content.setClickable(true);
        rl_floating_parent.setClickable(false);
        ImageUtils.loadImage(this, fab_quick_settings, quick_links_open_icon, false, false);
        ViewCompat.animate(fab_quick_settings).rotation(0f).withLayer().setDuration(1000).setInterpolator(new OvershootInterpolator(1.f)).start();

    }

    /**
     * Opens the menu. The overlay takes taps away from the content and is tinted semi-transparent
     * black (alpha A8). The button shows the close icon and rotates to 270 degrees over 1000 ms
     * with an overshoot.
     */
    void showFloatingButton() {
        isFloatIconOpened = true;
        rv_floating_action.setVisibility(View.VISIBLE);
        fl_content.setClickable(false);
        rl_floating_parent.setClickable(true);
        ImageUtils.loadImage(this, fab_quick_settings, quick_links_close_icon, false, false);
        rl_floating_parent.setBackgroundColor(Color.parseColor("#A8000000"));
        ViewCompat.animate(fab_quick_settings).rotation(270f).withLayer().setDuration(1000).setInterpolator(new OvershootInterpolator(1.f)).start();

    }

    /**
     * Rebuilds the header and fragment of the tab stored in page_type, but only when
     * dashboardUpdateFlag is set. homeFragment sets that flag to true, so once home has been
     * shown, every resume swaps in a new fragment instance for the current tab unless other code
     * clears the flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (HeptagonSessionManager.dashboardUpdateFlag) {
            if (page_type.equals("") || page_type.equals("HOME")) {
                setHomeHeaderSetup();
                homeFragment();
            } else if (page_type.equals("TASK")) {
                setHeaderSetup();
                taskFragment();
            } else if (page_type.equals("YOU")) {
                setYouHeaderSetup();
                youFragment();
            }

        }
    }


    /**
     * Shows the stored company name left-aligned, and hides the title when the name is empty. It
     * loads the company logo and sets the notification badge. The badge hides only when the stored
     * count is exactly "0". Any other value, including an empty string, is shown as the badge text
     * with the coloured bell.
     */
    public void setHomeHeaderSetup() {
        page_type = "HOME";
        if (HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_name").equals("")) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv_title.setPadding(0, 0, NativeUtils.convertDpToPx(this, 15), 0);
            tv_title.setText(HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_name"));
        }
        ll_header_layout.setVisibility(View.VISIBLE);
        iv_logo.setVisibility(View.VISIBLE);
        ImageUtils.loadImage(this, iv_logo, HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo"), false, false);
        iv_notification.setVisibility(View.VISIBLE);
        if (!HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_notify_count").equals("0")) {
            tv_notification_count.setText(HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_notify_count"));
            tv_notification_count.setVisibility(View.VISIBLE);
            iv_notification.setImageResource(R.drawable.ic_icon_app_notification);
        } else {
            tv_notification_count.setVisibility(View.GONE);
            iv_notification.setImageResource(R.drawable.ic_icon_app_notification_gray);
        }

        // Each header setup sets this listener again, replacing the earlier one, so the bell
        // always opens notifications whichever tab is active.
        iv_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotification();
            }
        });
    }

    /**
     * Hides the badge on screen before opening the notification list. The stored count is not
     * changed here, so the next header setup shows the badge again from preferences.
     */
    private void openNotification() {
        ProjectUtils.firebaseEventTracking(this, "ButtonClick", "Notification Icon", "DashboardActivity");
        tv_notification_count.setVisibility(View.GONE);
        startActivity(new Intent(DashboardActivity.this, NotificationActivity.class));
    }

    /**
     * The profile header hides the logo and centres the title. The logo image still loads into the
     * hidden view, and the title text is left as it was.
     */
    public void setYouHeaderSetup() {
        page_type = "YOU";
        ll_header_layout.setVisibility(View.VISIBLE);
        iv_logo.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setPadding(0, 0, NativeUtils.convertDpToPx(this, 15), 0);
        ImageUtils.loadImage(this, iv_logo, HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo"), false, false);

        iv_notification.setVisibility(View.VISIBLE);
        if (!HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_notify_count").equals("0")) {
            tv_notification_count.setText(HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_notify_count"));
            tv_notification_count.setVisibility(View.VISIBLE);
            iv_notification.setImageResource(R.drawable.ic_icon_app_notification);
        } else {
            tv_notification_count.setVisibility(View.GONE);
            iv_notification.setImageResource(R.drawable.ic_icon_app_notification_gray);
        }

        iv_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotification();
            }
        });
    }

    /**
     * The tasks header shows the logo without reloading it and centres the title, keeping the
     * existing title text and padding.
     */
    public void setHeaderSetup() {
        page_type = "TASK";
        ll_header_layout.setVisibility(View.VISIBLE);
        iv_logo.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setGravity(Gravity.CENTER);

        iv_notification.setVisibility(View.VISIBLE);
        if (!HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_notify_count").equals("0")) {
            tv_notification_count.setText(HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_notify_count"));
            tv_notification_count.setVisibility(View.VISIBLE);
            iv_notification.setImageResource(R.drawable.ic_icon_app_notification);
        } else {
            tv_notification_count.setVisibility(View.GONE);
            iv_notification.setImageResource(R.drawable.ic_icon_app_notification_gray);
        }

        iv_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotification();
            }
        });
    }

    /**
     * Hands the dashboard layout to the base class's onCreate overload. The view lookups and
     * wiring live in initViews instead of here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_dashboard);
    }


    /**
     * Nulls the profile and tasks references so that network callbacks reach only the new home
     * fragment. It also sets dashboardUpdateFlag. The floating button's visibility is not restored
     * here, so after a visit to another tab it stays hidden until setQuickLinks receives a
     * non-empty list.
     */
    private void homeFragment() {
        view_divider_top.setVisibility(View.VISIBLE);
        view_divider_top_shadow.setVisibility(View.VISIBLE);
        fragmentYou = null;
        fragmentTask = null;
        HeptagonSessionManager.dashboardUpdateFlag = true;
        fragmentHome = HomeFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content, fragmentHome);
        transaction.commit();
    }

    /**
     * Closes the quick-action menu and feedback popup first, then replaces the content with a new
     * tasks fragment. Only that fragment's reference stays set. The floating button is hidden on
     * this tab.
     */
    private void taskFragment() {
        hideFloatingButton();
        hideFeedBackLayout();
        view_divider_top.setVisibility(View.GONE);
        view_divider_top_shadow.setVisibility(View.GONE);
        fragmentHome = null;
        fragmentYou = null;
        fragmentTask = TasksFragment.newInstance("", "");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content, fragmentTask);
        transaction.commit();
        fab_quick_settings.setVisibility(View.GONE);
    }

    /**
     * Works the same way as taskFragment, but for the profile tab. It leaves only fragmentYou
     * non-null and hides the floating button.
     */
    private void youFragment() {
        hideFloatingButton();
        hideFeedBackLayout();
        view_divider_top.setVisibility(View.GONE);
        view_divider_top_shadow.setVisibility(View.GONE);
        fragmentHome = null;
        fragmentTask = null;
        fragmentYou = MyFragment.newInstance("", "");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_content, fragmentYou);
        transaction.commit();
        fab_quick_settings.setVisibility(View.GONE);
    }

    /**
     * Ignores the Uri and always restores the home header.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        setHomeHeaderSetup();
    }

    /**
     * isFeedBackOpened becomes true only in the feedback-bar click, which runs after
     * ll_dashboard_feedback_popup has been looked up. So the popup is assigned whenever this
     * branch runs.
     */
    @Override
    public void hideFeedBackLayout() {
        if (isFeedBackOpened) {
            ll_dashboard_feedback_popup.setVisibility(View.GONE);
            isFeedBackOpened = false;
        }
    }


    /**
     * Selects the profile item in the bottom navigation and shows the profile fragment, so both
     * the highlighted tab and the content switch together.
     */
    @Override
    public void navigateYouTab() {
        bnv_dashboard_menu.setSelectedItemId(R.id.action_profile);
        youFragment();
    }

    /**
     * Returns true for the three known items so the navigation marks them selected. Any other id
     * returns false and leaves the selection unchanged.
     */
    BottomNavigationView.OnNavigationItemSelectedListener mItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_home:
                    setHomeHeaderSetup();
                    ProjectUtils.firebaseEventTracking(DashboardActivity.this, "ButtonClick", "Home", "DashboardActivity");
                    homeFragment();
                    return true;
                case R.id.action_task:
                    setHeaderSetup();
                    ProjectUtils.firebaseEventTracking(DashboardActivity.this, "ButtonClick", "Explore", "DashboardActivity");
                    taskFragment();
                    return true;
                case R.id.action_profile:
                    setYouHeaderSetup();
                    ProjectUtils.firebaseEventTracking(DashboardActivity.this, "ButtonClick", "Profile", "DashboardActivity");
                    youFragment();
                    return true;
            }
            return false;
        }
    };

    /**
     * Refills the shared list in place and stores both icons for later open and close calls. With
     * an empty list the adapter is not notified, but the button is hidden, so the stale list
     * cannot be opened. The icon and rotation are then set again to match whether the menu is open
     * now.
     */
    @Override
    public void setQuickLinks(List<DashboardResult.QuickLink> quick_links, String open_icon, String close_icon) {
        callLocationMain();
        quickLinks.clear();
        quickLinks.addAll(quick_links);

        if (quick_links.size() > 0) {
            fab_quick_settings.setVisibility(View.VISIBLE);
            quickLinksAdapter.notifyDataSetChanged();
        } else {
            fab_quick_settings.setVisibility(View.GONE);
        }

        quick_links_open_icon = open_icon;
        quick_links_close_icon = close_icon;

        if (isFloatIconOpened) {
            ImageUtils.loadImage(this, fab_quick_settings, close_icon, false, false);
            ViewCompat.animate(fab_quick_settings).rotation(270f).withLayer().setDuration(1000).setInterpolator(new OvershootInterpolator(1.f)).start();
        } else {
            ImageUtils.loadImage(this, fab_quick_settings, open_icon, false, false);
            ViewCompat.animate(fab_quick_settings).rotation(0f).withLayer().setDuration(1000).setInterpolator(new OvershootInterpolator(1.f)).start();
        }

    }

    /**
     * Does nothing unless a feedback-hours preference is stored. When feedback_flag is 1 and the
     * current time passes the hours comparison, it shows the feedback bar and fills a horizontal
     * list. isFragments picks the list view, and only the bottom list (isFragments false) gets a
     * click callback that posts the choice. Otherwise the bar is hidden.
     */
    @Override
    public void feedbackResponceList(final List<DashboardResult.ListResponceArrays> feedbackArrays, final String title, boolean isFragments, Integer feedback_flag, final String shift_date) {
        calendarNow = Calendar.getInstance();
        tv_feedback_thanks = findViewById(R.id.tv_feedback_thanks);
        tv_feedback_thanks.setVisibility(View.GONE);

        if (!HeptagonPreferenceManager.getString("com_heptagon_people_deskfeedback_hours", "").equals("")) {
            // feedback_flag is an Integer, and == 1 unboxes it, so the caller must pass a non-null
            // value.
            if (feedback_flag == 1 && ProjectUtils.timeComparisionForFeedBack(ProjectUtils.checkInOutDurationInt(calendarNow), HeptagonPreferenceManager.getString("com_heptagon_people_deskfeedback_hours", ""))) {
                ll_dash_feedback.setVisibility(View.VISIBLE);
                ll_dashboard_feedback_popup = findViewById(R.id.ll_dashboard_feedback_popup);
                RecyclerView rv_feedback_list;
                // The two modes fill different lists: rv_feedback_list without a callback, and
                // rv_feedback_list_bottom with one.
                if (isFragments)
                    rv_feedback_list = (RecyclerView) this.findViewById(R.id.rv_feedback_list);
                else
                    rv_feedback_list = (RecyclerView) this.findViewById(R.id.rv_feedback_list_bottom);
                FeedbackAdapter.FeedbackAdapterCallBack feedbackAdapterCallBack = null;
                if (!isFragments) {
                    feedbackAdapterCallBack = new FeedbackAdapter.FeedbackAdapterCallBack() {
                        @Override
                        public void feedbackClickListener(int Id) {

                            // The adapter's Id is used as an index into feedbackArrays. The
                            // server-side id of that entry is posted as a string together with the
                            // shift date.
                            DashboardResult.ListResponceArrays listResponceArrays = feedbackArrays.get(Id);
                            Integer id = listResponceArrays.getId();
                            postUserFeedback("" + id, shift_date);

                            // Only the first tap in a round shows the thanks text and schedules
                            // the hide, 3000 ms later. Further taps in that window still post
                            // feedback but schedule nothing. When the runnable runs it resets the
                            // flag and slides the popup and bar away.
                            if (flagClickListener) {
                                tv_feedback_thanks.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        flagClickListener = true;
                                        Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.feedback_slide_down);
                                        ll_dashboard_feedback_popup.startAnimation(animSlideUp);
                                        ll_dashboard_feedback_popup.setVisibility(View.GONE);
                                        ll_dash_feedback.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            }
                            flagClickListener = false;
                        }
                    };
                }
                rv_feedback_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rv_feedback_list.setAdapter(new FeedbackAdapter(this, feedbackArrays, isFragments, feedbackAdapterCallBack));
                TextView tv_feedback_title = this.findViewById(R.id.tv_feedback_title);
                TextView tv_feedback_title2 = this.findViewById(R.id.tv_feedback_title2);
                tv_feedback_title.setText(title);
                tv_feedback_title2.setText(title);

                // Tapping the bar marks feedback as open and calls this method again with
                // isFragments false, so the bottom list is rebuilt with the posting callback. It
                // then slides the popup up, but only if the popup is hidden.
                ll_dash_feedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isFeedBackOpened = true;
                        feedbackResponceList(feedbackArrays, title, false, 1, shift_date);
                        Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.feedback_slide_up);
                        if (ll_dashboard_feedback_popup.getVisibility() == View.GONE) {
                            ll_dashboard_feedback_popup.startAnimation(animSlideUp);
                            ll_dashboard_feedback_popup.setVisibility(View.VISIBLE);
                        }
                    }
                });

            } else {
                ll_dash_feedback.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the activity id with whatever latitude and longitude the base class holds at call
     * time. onLocationResponse stops updates after the first non-zero fix, so later calls reuse
     * that fix. Any exception is only printed.
     */
    public void callUpdateCovidLog(int activity_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longtitude", longitude);

            callPostData("api/covid_log", jsonObject, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen feedback id and shift date. The response comes back through
     * onSuccessResponse, which passes it to the current fragment.
     */
    private void postUserFeedback(String id, String shift_date) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("feedback_id", id);
            jsonObject.put("feedback_date", shift_date);
            callPostData("api/employee_feedback_update", jsonObject, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back always asks for confirmation first. Yes finishes the activity, and No leaves everything
     * as it is. Since super is never called, back never pops fragments.
     */
    @Override
    public void onBackPressed() {
        NativeUtils.callNativeAlert(this, null, "", getString(R.string.alert_dialog_exit_msg),
                true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialogs) {
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialogs) {

                    }
                });
    }

}
