/*
 * Builds the dashboard home feed as a RecyclerView of mixed cards, one card per
 * DashboardResult.Dashboard entry. The entry's type string picks both the layout and the binding
 * code. getItemViewType turns that string into one of the TYPE_ codes, onCreateViewHolder inflates
 * the matching row and holder, and onBindViewHolder fills the holder from the entry at the same
 * position and wires its taps. Taps start activities through the host DashboardActivity. Check-in,
 * check-out and OCM taps first copy the entry, the session index or the OCM data into
 * HeptagonSessionManager and only then launch anything. Holders are recycled, so several bind
 * paths reset visibility or remove old child views before filling them again.
 */
package com.eldato.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldato.R;
import com.eldato.WebViewForAUrl;
import com.eldato.camera.CameraActivity;
import com.eldato.checkin.CheckInActivity;
import com.eldato.dashboard.badges.BadgesActivity;
import com.eldato.dashboard.workpermit.WorkPermitSurveyActivity;
import com.eldato.models.dashboard.DashboardResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.tasks.surveys.SurveysActivity;
import com.eldato.tasks.surveys.SurveysListActivity;
import com.eldato.teamleader.TeamLeaderActivity;
import com.eldato.utils.HeptagonConstant;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * The adapter does not copy the list it is given. getItemCount and every bind read mDashboardList
 * directly, so the caller must notify the adapter after it changes that list.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes are returned by getItemViewType and matched in both onCreateViewHolder and
     * onBindViewHolder, so all three places must agree. A type string with no code here yields -1,
     * which falls through to EmptyViewHolder.
     */
    private final int TYPE_ATTENDANCE = 0;
    private final int TYPE_ANNOUNCEMENT = 1;
    private final int TYPE_EXPLORER = 2;
    private final int TYPE_TL = 3;
    private final int TYPE_TEAM_STATS = 4;
    private final int TYPE_ANNOUNCE_EVENTS = 5;
    private final int TYPE_SURVEY = 6;
    private final int TYPE_BADGES = 7;
    private final int TYPE_COVID_BANNER = 8;
    /**
     * Host activity. It serves as the Context for inflation, image loading, string lookup and
     * alerts, and every tap starts its activity through it.
     */
    private final DashboardActivity dashboardActivity;
    private final List<ListDialogResponse> iamOffData = new ArrayList<>();
    /**
     * Attendance types handed to HeptagonSessionManager each time a check-in or check-out flow
     * starts from the attendance card.
     */
    private List<DashboardResult.AttendanceType> attendanceTypeList = new ArrayList<>();
    /**
     * Intent extra keys read by TeamStatsActivity: the index of the chosen stat, and the whole
     * stat list sent as a Serializable.
     */
    public static final String TEAMSTATSPOSITION = "TEAMSTATSPOSITION";
    public static final String TEAMSTATSLIST = "TEAMSTATSLIST";
    /**
     * Feed entries in display order. A RecyclerView position is used directly as an index into
     * this list.
     */
    private List<DashboardResult.Dashboard> mDashboardList = new ArrayList<>();
    private DashboardResult.DashboardIcons dashboardIcons;

    /**
     * Keeps the caller's lists by reference in place of the empty defaults declared on the fields,
     * so later changes the caller makes to them show up in this adapter.
     */
    public HomeAdapter(DashboardActivity dashboardActivity, List<DashboardResult.Dashboard> mDashboardList, List<DashboardResult.AttendanceType> attendanceTypeList) {
        this.mDashboardList = mDashboardList;
        this.dashboardActivity = dashboardActivity;
        this.attendanceTypeList = attendanceTypeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType. Each known code inflates its own row layout,
        // attached to parent only for layout parameters, and wraps it in the holder its bind case
        // expects.
        switch (viewType) {
            case TYPE_ATTENDANCE:
                view = layoutInflater.inflate(R.layout.row_home_attendance, parent, false);
                return new AttendanceViewHolder(view);

            case TYPE_ANNOUNCEMENT:
                view = layoutInflater.inflate(R.layout.row_home_announcement, parent, false);
                return new DetailsViewHolder(view);
            case TYPE_BADGES:
                view = layoutInflater.inflate(R.layout.row_home_badges, parent, false);
                return new BadgesViewHolder(view);
            case TYPE_EXPLORER:
                view = layoutInflater.inflate(R.layout.row_home_exploremenu, parent, false);
                return new ExploreMenuViewHolder(view);
            case TYPE_TL:
                view = layoutInflater.inflate(R.layout.row_home_tl, parent, false);
                return new TLActivityViewHolder(view);
            case TYPE_TEAM_STATS:
                view = layoutInflater.inflate(R.layout.row_tl_team_stats, parent, false);
                return new YourTeamStatsViewHolder(view);
            case TYPE_ANNOUNCE_EVENTS:
                view = layoutInflater.inflate(R.layout.row_adapter_announcements, parent, false);
                return new AnnouncementsViewHolder(view);
            case TYPE_SURVEY:
                view = layoutInflater.inflate(R.layout.row_home_survey, parent, false);
                return new SurveyiewHolder(view);
            case TYPE_COVID_BANNER:
                view = layoutInflater.inflate(R.layout.row_home_covid_banner, parent, false);
                return new CovidBannerViewHolder(view);

        }
        // Any code without a case above, in practice -1 for an unknown type string, gets the
        // platform's simple list item. onBindViewHolder has no case for it, so the row stays
        // blank.
        view = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same code used at creation. Each case checks the holder class before
        // casting, so a holder of the wrong kind is skipped instead of throwing
        // ClassCastException.
        final Resources resources = dashboardActivity.getResources();
        switch (getItemViewType(position)) {
            case TYPE_ATTENDANCE:
                if (holder instanceof AttendanceViewHolder) {
                    final AttendanceViewHolder mAttendanceViewHolder = (AttendanceViewHolder) holder;
                    // The employee name comes from stored preference JSON, not from the feed
                    // entry, and gets two leading spaces before display.
                    mAttendanceViewHolder.tv_employee_name.setText("  " + HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_name"));
                    // shift_flag 1 shows the shift block with the check-in controls, time labels
                    // and OCM strip. Any other value shows only the image, date and the server's
                    // no-shift text.
                    if (mDashboardList.get(position).getShift_flag() == 1) {
                        mAttendanceViewHolder.ll_employee_shift.setVisibility(View.VISIBLE);
                        //  Employee has shift - Case-1

                        mAttendanceViewHolder.tv_no_shift_alert.setVisibility(View.GONE);
                        // The heading background is made transparent only in the shift case. The
                        // no-shift branch leaves whatever background the layout or an earlier bind
                        // gave it.
                        mAttendanceViewHolder.ll_home_attendance_heading.setBackgroundResource(R.color.transparent);
                        // An empty image string skips the load, so the icon keeps the drawable it
                        // already shows.
                        if (!mDashboardList.get(position).getImage().equals("")) {
                            ImageUtils.loadImage(dashboardActivity, mAttendanceViewHolder.iv_check_in_icon, mDashboardList.get(position).getImage(), false, false);
                        }
                        // Takes the date part of the shift start and parses it as day-month-year.
                        // If parsing fails the exception is printed, and c keeps the current date
                        // and time from Calendar.getInstance, so the day, month and weekday values
                        // below fall back to today.
                        String getNextWeekDate = NativeUtils.getDateFromDateTime(mDashboardList.get(position).getShift_start_time());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        Calendar c = Calendar.getInstance();
                        try {
                            c.setTime(simpleDateFormat.parse(getNextWeekDate));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SimpleDateFormat day = new SimpleDateFormat("dd", Locale.ENGLISH);
                        SimpleDateFormat month = new SimpleDateFormat("MMM", Locale.ENGLISH);
                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and that
                        // number goes to NativeUtils.getCurrentDay. Day and month are formatted
                        // with an English locale, while %tB uses the default locale's full month
                        // name.
                        int dm = c.get(Calendar.DAY_OF_WEEK);
                        String dD = day.format(c.getTime());
                        String mD = month.format(c.getTime());
                        String currentDayString = NativeUtils.getCurrentDay(dm);
                        String curDate = new Formatter().format("%tB", c).toString();
                        // The OCM button acts only when ocm_flag is 1. It stores the question
                        // model, the flag and the survey flag in the HeptagonSessionManager
                        // singleton before getOcmStatus opens the question dialog. The position
                        // captured here is the one bound at this time.
                        mAttendanceViewHolder.tv_ocm_button_text.setOnClickListener(v -> {
                            if (mDashboardList.get(position).getOcm_flag() == 1) {
                                HeptagonSessionManager.getInstance().ocmModelQues = mDashboardList.get(position).getOcmModelQues();
                                HeptagonSessionManager.getInstance().ocmFlag = mDashboardList.get(position).getOcm_flag();
                                HeptagonSessionManager.getInstance().ocmSurveyFlag = mDashboardList.get(position).getOcm_survey_flag();
                                getOcmStatus();
                            }
                        });
                        mAttendanceViewHolder.tv_date.setText(mDashboardList.get(position).getCurrent_date());
                        // ocm_flag 1 shows the work-permit strip with the title and button text
                        // from the entry. Any other value hides the strip, and the listener above
                        // would ignore a tap anyway.
                        if (mDashboardList.get(position).getOcm_flag() == 1) {
                            mAttendanceViewHolder.ll_work_permit.setVisibility(View.VISIBLE);
                            mAttendanceViewHolder.tv_ocm_title.setText(mDashboardList.get(position).getOcm_title());
                            mAttendanceViewHolder.tv_ocm_button_text.setText(mDashboardList.get(position).getOcm_button_text());
                        } else {
                            mAttendanceViewHolder.ll_work_permit.setVisibility(View.GONE);
                        }
                        String currentTime = (String) DateFormat.format("hh:mm AA", Calendar.getInstance().getTime());
                        // checkSession returns two indexes into the sessions list. Element 0 picks
                        // the session whose state drives the button. Element 1 is consulted at tap
                        // time only when element 0 is negative, and each element is used only when
                        // it is 0 or more.
                        int[] selectionPosition = ProjectUtils.checkSession(mDashboardList.get(position).getSessions());
                        NativeUtils.ErrorLog("selectionPosition", " selectionPosition " + selectionPosition[0] + " " + selectionPosition[1]);
                        // The nested checks map the chosen session to a display. If check-in is
                        // not enabled, the button is hidden. If it is enabled but not yet done,
                        // CHECK IN shows with the sun icon. If checked in with check-out enabled
                        // but not done, CHECK OUT shows with the moon icon. If checked in and
                        // checked out, the button hides and the checkout message shows. If checked
                        // in without check-out enabled, the button hides.
                        if (selectionPosition[0] >= 0) {
                            DashboardResult.Session mSession = mDashboardList.get(position).getSessions().get(selectionPosition[0]);
                            if (ProjectUtils.checkCheckInEnable(mSession)) {
                                if (ProjectUtils.isCheckedIn(mSession)) {
                                    if (ProjectUtils.checkCheckOutEnable(mSession)) {
                                        if (ProjectUtils.isCheckedOut(mSession)) {
                                            // Set Checkout
                                            mAttendanceViewHolder.cv_check_in.setVisibility(View.GONE);
                                            // The checkout message is only ever made visible here.
                                            // Other branches leave it in whatever state it already
                                            // has.
                                            mAttendanceViewHolder.tv_tv_checkout_message.setVisibility(View.VISIBLE);

                                        } else {
                                            // Do Checkout
                                            mAttendanceViewHolder.cv_check_in.setVisibility(View.VISIBLE);
                                            // The label text set here is exactly what the tap
                                            // handler below compares, so changing this string
                                            // changes which path a tap takes.
                                            mAttendanceViewHolder.tv_home_inout.setText("CHECK OUT");
                                            mAttendanceViewHolder.iv_home_inout.setImageResource(R.drawable.ic_checkout_moon);

                                        }
                                    } else {
                                        mAttendanceViewHolder.cv_check_in.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Do checkin
                                    mAttendanceViewHolder.cv_check_in.setVisibility(View.VISIBLE);
                                    mAttendanceViewHolder.tv_home_inout.setText("CHECK IN");
                                    mAttendanceViewHolder.iv_home_inout.setImageResource(R.drawable.ic_check_in_sun);
                                }
                            } else {
                                mAttendanceViewHolder.cv_check_in.setVisibility(View.GONE);

                            }
                        } else {
                            // With no usable session at element 0, the button stays visible, so a
                            // tap can report when check-in opens or that check-in has already
                            // happened.
                            mAttendanceViewHolder.cv_check_in.setVisibility(View.VISIBLE);
                        }
                        // The tap path is chosen from the label text, not from session state. The
                        // labels set above and the "check in" comparison must stay in step,
                        // because any other text, after trimming and lowercasing, goes down the
                        // check-out path.
                        mAttendanceViewHolder.cv_check_in.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mAttendanceViewHolder.tv_home_inout.getText().toString().trim().toLowerCase().equals("check in")) {
                                    // Records the tap through the shared event-tracking helper
                                    // before any branch runs, so the event is logged even when the
                                    // tap ends in an alert.
                                    ProjectUtils.firebaseEventTracking(dashboardActivity, "CheckInButtonClick", "CheckInButton", "DashboardActivity");
                                    if (selectionPosition[0] >= 0) {
                                        // Publishes the entry, the attendance types and the
                                        // session index to HeptagonSessionManager before the
                                        // check-in screen can start.
                                        HeptagonSessionManager.dashboard = mDashboardList.get(position);
                                        HeptagonSessionManager.attendanceTypeList = attendanceTypeList;
                                        HeptagonSessionManager.sessionPosition = selectionPosition[0];
                                        DashboardResult.Session mSession = mDashboardList.get(position).getSessions().get(selectionPosition[0]);
                                        // Session state is checked again at tap time. An already
                                        // checked-in session gets the already-checked-in alert
                                        // instead of a second check-in. If check-in is not
                                        // enabled, nothing happens beyond the tracking call.
                                        if (ProjectUtils.checkCheckInEnable(mSession)) {
                                            if (ProjectUtils.isCheckedIn(mSession)) {
                                                String msg = dashboardActivity.getString(R.string.adp_home_check_in_already_alert);
                                                NativeUtils.commonHepAlert(dashboardActivity, msg, false);
                                            } else {
                                                callCheckInActivity(mSession);
                                            }
                                        }
                                    } else if (selectionPosition[1] >= 0) {
                                        // Element 1 names a session whose check-in time, moved
                                        // earlier by its early grace period, is reported as the
                                        // time check-in becomes available.
                                        DashboardResult.Session mSession = mDashboardList.get(position).getSessions().get(selectionPosition[1]);
                                        String msg;
                                        Calendar currentCal = Calendar.getInstance();
                                        Calendar calendar = Calendar.getInstance();
                                        // If a parse fails, the exception is printed and both
                                        // calendars keep the current time. The alert then shows
                                        // now minus the grace period.
                                        try {
                                            currentCal.setTime(HeptagonConstant.commonFormat.parse(mSession.getCheckInTime()));
                                            calendar.setTime(HeptagonConstant.commonFormat.parse(mSession.getCheckInTime()));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // The grace value is in seconds. A check-in at 09:00:00
                                        // with getEarlyGraceTime 900 gives 08:45 in the message,
                                        // which is the alert string plus a space plus the
                                        // formatted time.
                                        calendar.add(Calendar.SECOND, -mSession.getEarlyGraceTime());
                                        String mTime = resources.getString(R.string.adp_home_check_in_time_alert) + " " + NativeUtils.getTimeFromCalendar(calendar);

                                        msg = mTime;

                                        NativeUtils.commonHepAlert(dashboardActivity, msg, false);
                                    } else {
                                        // Neither index points to a session, so the user is told
                                        // check-in has already been done.
                                        String msg = dashboardActivity.getString(R.string.adp_home_check_in_already_alert);
                                        NativeUtils.commonHepAlert(dashboardActivity, msg, false);
                                    }
                                } else {
                                    ProjectUtils.firebaseEventTracking(dashboardActivity, "CheckOutButtonClick", "CheckOutButton", "DashboardActivity");
                                    // Check-out goes ahead only when element 0 names a session
                                    // that is checked in. Every other case ends after the tracking
                                    // call without any message.
                                    if (selectionPosition[0] >= 0) {
                                        DashboardResult.Session mSession = mDashboardList.get(position).getSessions().get(selectionPosition[0]);
                                        if (ProjectUtils.isCheckedIn(mSession)) {
                                            HeptagonSessionManager.dashboard = mDashboardList.get(position);
                                            HeptagonSessionManager.attendanceTypeList = attendanceTypeList;
                                            HeptagonSessionManager.sessionPosition = selectionPosition[0];
                                            // Selfie flag 1 sends the user to the front camera for
                                            // a human-image capture. Otherwise CheckInActivity
                                            // opens directly. Both intents carry FROM as
                                            // check_out.
                                            if (mSession.getCheckOutSelfieFlag() == 1) {
                                                Intent intent = new Intent(dashboardActivity, CameraActivity.class);
                                                intent.putExtra("FROM", "check_out");
                                                intent.putExtra("IS_FRONT", true);
                                                intent.putExtra("IS_HUMAN_IMAGE", true);
                                                dashboardActivity.startActivity(intent);

                                            } else {
                                                Intent intent = new Intent(dashboardActivity, CheckInActivity.class);
                                                intent.putExtra("FROM", "check_out");
                                                dashboardActivity.startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        // Only the first session feeds the time labels. If it is checked in and
                        // not checked out, the check-in time and shift end show. Any other state
                        // shows the shift window from check-in to check-out time. An exception
                        // while reading or formatting is printed and leaves the labels as they
                        // were.
                        try {
                            List<DashboardResult.Session> mSessions = mDashboardList.get(position).getSessions();

                            // An empty sessions list skips both layouts, so neither time block is
                            // changed on this bind.
                            if (mSessions.size() > 0) {
                                if (mSessions.get(0).getCheckedInflag() == 1 && mSessions.get(0).getCheckedOutFlag() == 0) {
                                    mAttendanceViewHolder.ll_check_in_shift.setVisibility(View.VISIBLE);
                                    mAttendanceViewHolder.ll_shift.setVisibility(View.GONE);

                                    mAttendanceViewHolder.tv_checked_in_time.setText("Checked in at " + NativeUtils.getTimeFromDateTime(mDashboardList.get(position).getSessions().get(0).getCheckedInTime()));
                                    mAttendanceViewHolder.tv_shift_end_time.setText("Shift ends at " + NativeUtils.getTimeFromDateTime(mDashboardList.get(position).getSessions().get(0).getCheckOutTime()));
                                } else {
                                    mAttendanceViewHolder.ll_check_in_shift.setVisibility(View.GONE);

                                    mAttendanceViewHolder.ll_shift.setVisibility(View.VISIBLE);
                                    mAttendanceViewHolder.tv_time.setText(NativeUtils.getTimeFromDateTime(mDashboardList.get(position).getSessions().get(0).getCheckInTime()));
                                    mAttendanceViewHolder.tv_time_to.setText(NativeUtils.getTimeFromDateTime(mDashboardList.get(position).getSessions().get(0).getCheckOutTime()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //  Employee Dont have shift - Case-2
                        mAttendanceViewHolder.ll_employee_shift.setVisibility(View.GONE);

                        mAttendanceViewHolder.tv_no_shift_alert.setVisibility(View.VISIBLE);
                        if (!mDashboardList.get(position).getImage().equals("")) {
                            ImageUtils.loadImage(dashboardActivity, mAttendanceViewHolder.iv_check_in_icon, mDashboardList.get(position).getImage(), false, false);
                        }

                        mAttendanceViewHolder.tv_date.setText(mDashboardList.get(position).getCurrent_date());
                        mAttendanceViewHolder.tv_no_shift_alert.setText(mDashboardList.get(position).getNo_shift_text());
                    }

                }
                break;
            case TYPE_ANNOUNCEMENT:
                if (holder instanceof DetailsViewHolder) {
                    final DetailsViewHolder mDetailsViewHolder = (DetailsViewHolder) holder;
                    // Only the first announcement is shown. An empty list leaves the heading,
                    // content, date and image views unchanged.
                    if (mDashboardList.get(position).getAnnouncements().size() > 0) {
                        if (mDashboardList.get(position).getAnnouncements().get(0).getAnnouncementImage().equals("")) {
                            mDetailsViewHolder.iv_details_image.setVisibility(View.GONE);
                        } else {
                            mDetailsViewHolder.iv_details_image.setVisibility(View.VISIBLE);
                            // Posted so that it runs after the view has been laid out and has a
                            // measured width. The height becomes half that width with integer
                            // division, so 1080 px gives 540 and 1081 also gives 540.
                            // LinearLayout.LayoutParams assumes the image's parent is a
                            // LinearLayout.
                            mDetailsViewHolder.iv_details_image.post(new Runnable() {
                                public void run() {
                                    int img_width = mDetailsViewHolder.iv_details_image.getMeasuredWidth();
                                    int img_height = img_width / 2;
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, img_height);
                                    mDetailsViewHolder.iv_details_image.setLayoutParams(layoutParams);
                                    // The image URL is read from the list when the runnable runs,
                                    // not when it was posted.
                                    ImageUtils.loadImage(dashboardActivity, mDetailsViewHolder.iv_details_image, mDashboardList.get(position).getAnnouncements().get(0).getAnnouncementImage(), false, false);

                                }
                            });
                        }

                        // getCreatedAt is shown as is in the duration field. No date formatting
                        // happens here.
                        mDetailsViewHolder.tv_announce_duration.setText(mDashboardList.get(position).getAnnouncements().get(0).getCreatedAt());
                        mDetailsViewHolder.tv_details_heading.setText(mDashboardList.get(position).getAnnouncements().get(0).getSubject());
                        mDetailsViewHolder.tv_details_content.setText(mDashboardList.get(position).getAnnouncements().get(0).getMessage());
                    }
                }
                break;
            case TYPE_SURVEY:
                if (holder instanceof SurveyiewHolder) {
                    final SurveyiewHolder surveyiewHolder = (SurveyiewHolder) holder;
                    if (!mDashboardList.get(position).getImage().equals("")) {
                        ImageUtils.loadImage(dashboardActivity, surveyiewHolder.iv_survey_icon, mDashboardList.get(position).getImage(), false, false);
                    }
                    // A null or empty value list hides the survey card. Otherwise only the first
                    // survey's name and days-ago text are shown, however many surveys the list
                    // holds.
                    final List<DashboardResult.Value> mValue = mDashboardList.get(position).getValue();
                    if (mValue == null || mValue.size() <= 0) {
                        surveyiewHolder.cv_surveys.setVisibility(View.GONE);
                    } else {
                        if (mValue.size() > 0) {
                            surveyiewHolder.cv_surveys.setVisibility(View.VISIBLE);
                            surveyiewHolder.tv_due_date.setText(mValue.get(0).getDays_ago());
                            surveyiewHolder.tv_survey_name.setText(mValue.get(0).getSurveyName());
                            // Take-survey opens the first survey in SurveysActivity through
                            // startActivityForResult with SurveysListActivity.INTENT_SURVEY as the
                            // request code, so the result comes back to DashboardActivity. Tapping
                            // elsewhere on the card uses the survey-list listener set in the
                            // holder.
                            surveyiewHolder.ll_take_survey.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mValue.size() > 0) {
                                        ProjectUtils.firebaseEventTracking(dashboardActivity, "Survey List", "Survey", "DashboardActivity");
                                        Intent intent = new Intent(dashboardActivity, SurveysActivity.class);
                                        intent.putExtra("SURVEY_ID", mValue.get(0).getSurveyId());
                                        intent.putExtra("FROM", "NORMAL");
                                        dashboardActivity.startActivityForResult(intent, SurveysListActivity.INTENT_SURVEY);
                                    }
                                }
                            });
                        } else {
                            surveyiewHolder.cv_surveys.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case TYPE_BADGES:
                if (holder instanceof BadgesViewHolder) {
                    BadgesViewHolder badgesViewHolder = (BadgesViewHolder) holder;
                    if (!mDashboardList.get(position).getImage().equals("")) {
                        ImageUtils.loadImage(dashboardActivity, badgesViewHolder.iv_badges_icon, mDashboardList.get(position).getImage(), false, false);
                    }
                    // At most the first two badges fill the two slots. A slot, with its divider,
                    // is made visible only when its entry is non-null. An empty list hides the
                    // whole badge card.
                    List<DashboardResult.BadgesList> mBadgesList = mDashboardList.get(position).getBadgesList();
                    if (mBadgesList.size() != 0) {
                        badgesViewHolder.cv_batches.setVisibility(View.VISIBLE);
                        if (mBadgesList.get(0) != null) {
                            badgesViewHolder.ll_first_batch.setVisibility(View.VISIBLE);
                            badgesViewHolder.vw_divider_first_badge.setVisibility(View.VISIBLE);
                            DashboardResult.BadgesList mBadges = mBadgesList.get(0);
                            // The picture loaded into the slot is the receiver's profile URL, and
                            // it loads only when the badge image string is non-null and non-empty.
                            if (mBadges.getBadgeImage() != null && !mBadges.getBadgeImage().equals("")) {
                                ImageUtils.loadImage(dashboardActivity, badgesViewHolder.iv_batch1, mBadges.getReceiveProfile(), false, false);
                            }
                            badgesViewHolder.tv_batch_name1.setText(mBadges.getReceiverName());
                            badgesViewHolder.tv_batch_message1.setText(mBadges.getMessage());
                        }
                        if (mBadgesList.size() > 1 && mBadgesList.get(1) != null) {
                            badgesViewHolder.ll_second_batch.setVisibility(View.VISIBLE);
                            badgesViewHolder.vw_divider.setVisibility(View.VISIBLE);
                            DashboardResult.BadgesList mBadges = mBadgesList.get(1);
                            if (mBadges.getBadgeImage() != null && !mBadges.getBadgeImage().equals("")) {
                                ImageUtils.loadImage(dashboardActivity, badgesViewHolder.iv_batch2, mBadges.getReceiveProfile(), false, false);
                            }
                            badgesViewHolder.tv_batch_name2.setText(mBadges.getReceiverName());
                            badgesViewHolder.tv_batch_message2.setText(mBadges.getMessage());
                        }
                    } else {
                        badgesViewHolder.cv_batches.setVisibility(View.GONE);
                    }


                }
                break;
            case TYPE_EXPLORER:
                if (holder instanceof ExploreMenuViewHolder) {
                    final ExploreMenuViewHolder mExploreMenuViewHolder = (ExploreMenuViewHolder) holder;
                    // Both removal calls clear the rows that a recycled holder still contains from
                    // its last bind, so rows do not pile up on each rebind.
                    mExploreMenuViewHolder.ll_explore.removeAllViewsInLayout();
                    mExploreMenuViewHolder.ll_explore.removeAllViews();
                    // Each inflated row holds two menu cards
                    for (int i = 0; i < mDashboardList.get(position).getExploreList().size(); i++) {
                        final DashboardResult.Dashboard dashboard = mDashboardList.get(position);
                        LayoutInflater inflater = (LayoutInflater) dashboardActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Inflated with no parent, so the root layout parameters in the XML are
                        // dropped, and addView later gives the row the container's default
                        // parameters.
                        View view = inflater.inflate(R.layout.row_home_sub_exploremenu, null);

                        final CardView cv_menu1 = view.findViewById(R.id.cv_menu1);
                        final CardView cv_menu2 = view.findViewById(R.id.cv_menu2);
                        final LinearLayout ll_bg1 = view.findViewById(R.id.ll_bg1);
                        final LinearLayout ll_bg2 = view.findViewById(R.id.ll_bg2);
                        final ImageView iv_icon1 = view.findViewById(R.id.iv_icon1);
                        final ImageView iv_icon2 = view.findViewById(R.id.iv_icon2);
                        final TextView tv_title1 = view.findViewById(R.id.tv_title1);
                        final TextView tv_title2 = view.findViewById(R.id.tv_title2);
                        cv_menu1.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(dashboardActivity, iv_icon1, dashboard.getExploreList().get(i).getIcon(), false, false);

                        tv_title1.setText(dashboard.getExploreList().get(i).getTitle());
                        // Colour strings come without a leading '#', so "FF9800" becomes "#FF9800"
                        // before Color.parseColor. A null or empty colour keeps the drawable's own
                        // fill. The background must be a GradientDrawable or the cast throws, and
                        // a malformed colour makes parseColor throw IllegalArgumentException.
                        if (dashboard.getExploreList().get(i).getColor() != null && !dashboard.getExploreList().get(i).getColor().equals(""))
                            ((GradientDrawable) ll_bg1.getBackground()).setColor(Color.parseColor("#" + dashboard.getExploreList().get(i).getColor()));
                        // The listener is an anonymous class and cannot capture i, which changes
                        // later in this same iteration, so it gets its own final copy of the
                        // index.
                        final int itemIndex = i;
                        cv_menu1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent;
                                // Only "policies" and "holidays" open screens. Every other type
                                // string shows the coming-soon dialog. The type is read from the
                                // entry when the card is tapped.
                                switch (dashboard.getExploreList().get(itemIndex).getType()) {
                                    case "policies":
                                        intent = new Intent(dashboardActivity, PoliciesActivity.class);
                                        dashboardActivity.startActivity(intent);
                                        break;

                                    case "holidays":
                                        intent = new Intent(dashboardActivity, HolidaysActivity.class);
                                        dashboardActivity.startActivity(intent);
                                        break;

                                    default:
                                        NativeUtils.comingSoonDialog(dashboardActivity);
                                        break;
                                }

                            }
                        });
                        // Moves to the partner item for the right-hand card. The header's
                        // increment then steps past it to the next pair.
                        i++;
                        if (i < dashboard.getExploreList().size()) {
                            cv_menu2.setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(dashboardActivity, iv_icon2, dashboard.getExploreList().get(i).getIcon(), false, false);
                            tv_title2.setText(dashboard.getExploreList().get(i).getTitle());
                            if (dashboard.getExploreList().get(i).getColor() != null && !dashboard.getExploreList().get(i).getColor().equals(""))
                                ((GradientDrawable) ll_bg2.getBackground()).setColor(Color.parseColor("#" + dashboard.getExploreList().get(i).getColor()));
                            // A second final copy, taken after the increment, so the right-hand
                            // card resolves its own item and not the left one.
                            final int itemIndex2 = i;
                            cv_menu2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent;
                                    switch (dashboard.getExploreList().get(itemIndex2).getType()) {
                                        case "policies":
                                            intent = new Intent(dashboardActivity, PoliciesActivity.class);
                                            dashboardActivity.startActivity(intent);
                                            break;

                                        case "holidays":
                                            intent = new Intent(dashboardActivity, HolidaysActivity.class);
                                            dashboardActivity.startActivity(intent);
                                            break;

                                        default:
                                            NativeUtils.comingSoonDialog(dashboardActivity);
                                            break;
                                    }

                                }
                            });
                        } else {
                            // With an odd item count, the last row hides its right-hand card,
                            // because no partner item exists.
                            cv_menu2.setVisibility(View.GONE);
                        }

                        // Each row is appended in order, so the container ends up with the ceiling
                        // of size/2 rows, for example 3 rows for 5 items.
                        mExploreMenuViewHolder.ll_explore.addView(view);
                    }
                }
                break;
            case TYPE_TL:
                if (holder instanceof TLActivityViewHolder) {
                    final TLActivityViewHolder tlActivityViewHolder = (TLActivityViewHolder) holder;
                    if (!mDashboardList.get(position).getImage().equals("")) {
                        ImageUtils.loadImage(dashboardActivity, tlActivityViewHolder.iv_teamlead_icon, mDashboardList.get(position).getImage(), false, false);
                    }
                    // A count of zero hides the counter instead of showing 0.
                    if (mDashboardList.get(position).getTlActivityCount() == 0) {
                        tlActivityViewHolder.tv_count.setVisibility(View.GONE);
                    } else {
                        tlActivityViewHolder.tv_count.setVisibility(View.VISIBLE);
                        tlActivityViewHolder.tv_count.setText(String.valueOf(mDashboardList.get(position).getTlActivityCount()));
                    }
                }
                break;
            case TYPE_TEAM_STATS:
                if (holder instanceof YourTeamStatsViewHolder) {
                    final YourTeamStatsViewHolder yourTeamStatsViewHolder = (YourTeamStatsViewHolder) holder;
                    // Present and absent counts come from the entry itself, while mTeamStats gives
                    // the colours and the list sent to the detail screen.
                    final List<DashboardResult.TeamStat> mTeamStats = mDashboardList.get(position).getTeamStats();
                    int mPresentCount = mDashboardList.get(position).getPresent();
                    int mAbsentCount = mDashboardList.get(position).getAbsent();
                    yourTeamStatsViewHolder.tv_present_count.setText("" + mPresentCount);
                    yourTeamStatsViewHolder.tv_absent_count.setText("" + mAbsentCount);
                    // The total shown is the plain sum of the two counts: 12 present and 3 absent
                    // shows 15.
                    int totalCount = mPresentCount + mAbsentCount;
                    if (!mDashboardList.get(position).getImage().equals("")) {
                        ImageUtils.loadImage(dashboardActivity, yourTeamStatsViewHolder.iv_my_team_icon, mDashboardList.get(position).getImage(), false, false);
                    }
                    yourTeamStatsViewHolder.tv_my_team_stats_count.setText("" + totalCount);
                    int mPresentPos = -1;
                    int mAbsentPos = -1;
                    // Finds the stats titled present and absent, ignoring case and surrounding
                    // spaces. Each match colours its count with the stat's hex colour, prefixed
                    // with '#', and remembers its index. A title that is not found leaves its
                    // index at -1. If a title appears twice, the later one wins.
                    for (int i = 0; i < mTeamStats.size(); i++) {
                        if (mTeamStats.get(i).getTitle().trim().toLowerCase().equals("present")) {
                            yourTeamStatsViewHolder.tv_present_count.setTextColor(Color.parseColor("#" + mTeamStats.get(i).getColor()));
                            mPresentPos = i;
                        } else if (mTeamStats.get(i).getTitle().trim().toLowerCase().equals("absent")) {
                            yourTeamStatsViewHolder.tv_absent_count.setTextColor(Color.parseColor("#" + mTeamStats.get(i).getColor()));
                            mAbsentPos = i;
                        }
                    }
                    // The index is copied into a final variable so the listener can capture it.
                    // When it is -1, a tap only records the event and opens nothing.
                    final int finalPresentPos = mPresentPos;
                    yourTeamStatsViewHolder.cv_present.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProjectUtils.firebaseEventTracking(dashboardActivity, "My Team Button click", "My Team-Present", "DashboardActivity");
                            Intent intent;
                            if (finalPresentPos > -1) {
                                intent = new Intent(dashboardActivity, TeamStatsActivity.class);
                                intent.putExtra(TEAMSTATSPOSITION, finalPresentPos);
                                // The stat list goes as a Serializable extra, so the runtime list
                                // object must implement Serializable or the cast throws
                                // ClassCastException.
                                intent.putExtra(TEAMSTATSLIST, (Serializable) mTeamStats);
                                dashboardActivity.startActivity(intent);
                            }
                        }
                    });
                    final int finalAbsentPos = mAbsentPos;
                    yourTeamStatsViewHolder.cv_absent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProjectUtils.firebaseEventTracking(dashboardActivity, "My Team Button click", "My Team-Absent", "DashboardActivity");
                            Intent intent;
                            if (finalAbsentPos > -1) {
                                intent = new Intent(dashboardActivity, TeamStatsActivity.class);
                                intent.putExtra(TEAMSTATSPOSITION, finalAbsentPos);
                                intent.putExtra(TEAMSTATSLIST, (Serializable) mTeamStats);

                                dashboardActivity.startActivity(intent);
                            }
                        }
                    });
                    // Tapping the card body opens the stats screen at index 0 with the same list,
                    // whichever stat comes first.
                    yourTeamStatsViewHolder.ll_teamstats_task.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProjectUtils.firebaseEventTracking(dashboardActivity, "My Team card click", "My Team", "DashboardActivity");
                            Intent intent;
                            if (mTeamStats.size() > -1) {
                                intent = new Intent(dashboardActivity, TeamStatsActivity.class);
                                intent.putExtra(TEAMSTATSPOSITION, 0);
                                intent.putExtra(TEAMSTATSLIST, (Serializable) mTeamStats);
                                dashboardActivity.startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case TYPE_ANNOUNCE_EVENTS:
                if (holder instanceof AnnouncementsViewHolder) {
                    final AnnouncementsViewHolder mAnnouncementsViewHolder = (AnnouncementsViewHolder) holder;

                    if (mDashboardList.size() >= position) {
                        // Goes through every value of the entry. Each value fills the
                        // announcements card or the events card according to its type, compared in
                        // lower case. A later value of the same type overwrites whatever an
                        // earlier one set on the shared views.
                        if (mDashboardList.get(position).getType().equals("announcement_event")) {
                            for (int i = 0; i < mDashboardList.get(position).getValue().size(); i++) {
                                final DashboardResult.Value valueResult = mDashboardList.get(position).getValue().get(i);
                                if (valueResult.getType().toLowerCase().equals("announcements")) {
                                    mAnnouncementsViewHolder.cv_announcments.setVisibility(View.VISIBLE);
                                    if (!valueResult.getIcon().equals("")) {
                                        ImageUtils.loadImage(dashboardActivity, mAnnouncementsViewHolder.iv_announce_icon, valueResult.getIcon(), false, false);
                                    }
                                    mAnnouncementsViewHolder.tv_announce_titleTextView.setText(valueResult.getTitle() + "");
                                    // The message is read as HTML, so markup from the server is
                                    // rendered as styled text instead of shown raw.
                                    mAnnouncementsViewHolder.tv_annoncement_subject.setText(Html.fromHtml(valueResult.getMessage() + ""));
                                    mAnnouncementsViewHolder.tv_annoncement_time.setText(valueResult.getDays_ago() + "");
                                    // The count shown is the size of the whole value list, events
                                    // entries included, not only the announcements.
                                    mAnnouncementsViewHolder.tv_annoncement_count.setText(mDashboardList.get(position).getValue().size() + "");
                                    // A card tap passes this value's title to
                                    // AnnouncementActivity. The view-all tap below opens the same
                                    // screen without a title.
                                    mAnnouncementsViewHolder.ll_annoncement_card.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ProjectUtils.firebaseEventTracking(dashboardActivity, "Announcement card", "Announcement card", "DashboardActivity");
                                            Intent intent = new Intent(dashboardActivity, AnnouncementActivity.class);
                                            intent.putExtra("ANNOUNCEMENT_TITLE", valueResult.getTitle());
                                            dashboardActivity.startActivity(intent);
                                        }
                                    });
                                    mAnnouncementsViewHolder.ll_view_all_annoncement.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ProjectUtils.firebaseEventTracking(dashboardActivity, "Announcement card", "Announcement card", "DashboardActivity");
                                            Intent intent = new Intent(dashboardActivity, AnnouncementActivity.class);
                                            dashboardActivity.startActivity(intent);
                                        }
                                    });
                                    if (valueResult.getAnnouncementImage() != null && !valueResult.getAnnouncementImage().equals("")) {
                                        // Posted for the same reason as in the single-announcement
                                        // row: the view has a measured width by then, and the
                                        // height is set to half of it. The image container becomes
                                        // visible only when the runnable runs.
                                        mAnnouncementsViewHolder.iv_announ_image.post(new Runnable() {
                                            public void run() {
                                                mAnnouncementsViewHolder.ll_annoncement_image.setVisibility(View.VISIBLE);
                                                int img_width = mAnnouncementsViewHolder.iv_announ_image.getMeasuredWidth();
                                                int img_height = img_width / 2;
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT, img_height);
                                                mAnnouncementsViewHolder.iv_announ_image.setLayoutParams(layoutParams);
                                                NativeUtils.ErrorLog("Image", valueResult.getAnnouncementImage());
                                                // URLs ending in "gif" are loaded straight through
                                                // Glide. Every other URL goes through
                                                // ImageUtils.loadImage.
                                                if (valueResult.getAnnouncementImage().endsWith("gif")) {
                                                    Glide.with(dashboardActivity).load(valueResult.getAnnouncementImage()).into(mAnnouncementsViewHolder.iv_announ_image);
                                                } else {
                                                    ImageUtils.loadImage(dashboardActivity, mAnnouncementsViewHolder.iv_announ_image, valueResult.getAnnouncementImage(), false, false);

                                                }
                                            }
                                        });
                                    } else {
                                        // With no image URL, the image container is hidden, so a
                                        // recycled card does not keep showing the previous
                                        // announcement's picture.
                                        mAnnouncementsViewHolder.ll_annoncement_image.setVisibility(View.GONE);
                                    }
                                } else if (valueResult.getType().toLowerCase().equals("events")) {
                                    DashboardResult.Events events = valueResult.getEvents();
                                    // The background image loads before the empty check, so it is
                                    // requested even when the events card ends up hidden.
                                    ImageUtils.loadImage(dashboardActivity, mAnnouncementsViewHolder.iv_events_bg, valueResult.getBackground_image(), false, false);
                                    if ((events.getAnniversary() == null || events.getAnniversary().getEvent().size() == 0) && (events.getBirthday() == null || events.getBirthday().getEvent().size() == 0)) {
                                        // Hide the events card when both lists are empty
                                        mAnnouncementsViewHolder.cv_events.setVisibility(View.GONE);
                                    } else {
                                        mAnnouncementsViewHolder.cv_events.setVisibility(View.VISIBLE);
                                        // The birthday section opens EventsDetailsActivity on its
                                        // default page. The anniversary section passes
                                        // viewpager_position 1.
                                        mAnnouncementsViewHolder.ll_birthday.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(dashboardActivity, EventsDetailsActivity.class);
                                                dashboardActivity.startActivity(intent);
                                            }
                                        });
                                        mAnnouncementsViewHolder.ll_work_anniversaries.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(dashboardActivity, EventsDetailsActivity.class);
                                                intent.putExtra("viewpager_position", 1);
                                                dashboardActivity.startActivity(intent);
                                            }
                                        });
                                        UserListAdapter adapter;


                                        // The birthday section shows for one or more events. If
                                        // anniversaries are also present, the list adapter gets
                                        // false and the heading is centred. On its own it gets
                                        // true, the heading is start-aligned, and a single event
                                        // reads "1 " followed by the type text.
                                        if (events.getBirthday() != null && events.getBirthday().getEvent().size() >= 1) {
                                            mAnnouncementsViewHolder.ll_birthday.setVisibility(View.VISIBLE);
                                            mAnnouncementsViewHolder.tv_birthday.setText(events.getBirthday().getType());

                                            List<DashboardResult.Event> event = events.getBirthday().getEvent();
                                            // A new horizontal layout manager and adapter are
                                            // attached on every bind, so the inner list always
                                            // reflects the current entry's events.
                                            LinearLayoutManager manager = new LinearLayoutManager(dashboardActivity, RecyclerView.HORIZONTAL, false);
                                            mAnnouncementsViewHolder.rv_birthday_events_list.setLayoutManager(manager);
                                            if (events.getAnniversary() != null && events.getAnniversary().getEvent().size() > 0) {
                                                adapter = new UserListAdapter(dashboardActivity, event, false);
                                                mAnnouncementsViewHolder.tv_birthday.setGravity(Gravity.CENTER);
                                            } else {
                                                adapter = new UserListAdapter(dashboardActivity, event, true);
                                                mAnnouncementsViewHolder.tv_birthday.setGravity(Gravity.START);
                                                if (events.getBirthday().getEvent().size() == 1) {
                                                    mAnnouncementsViewHolder.tv_birthday.setText("1 " + events.getBirthday().getType());
                                                }
                                            }
                                            mAnnouncementsViewHolder.rv_birthday_events_list.setAdapter(adapter);
                                            // The overlap decoration is added only while none
                                            // exists. The inner RecyclerView survives across
                                            // binds, and adding again would stack decorations and
                                            // make each bind multiply the overlap.
                                            if (mAnnouncementsViewHolder.rv_birthday_events_list.getItemDecorationCount() == 0) {
                                                mAnnouncementsViewHolder.rv_birthday_events_list.addItemDecoration(new UserListAdapter.OverlapDecoration());
                                            }
                                        } else {
                                            mAnnouncementsViewHolder.ll_birthday.setVisibility(View.GONE);
                                        }
                                        // The anniversary section mirrors the birthday logic with
                                        // the two lists swapped: it is centred beside birthdays
                                        // and start-aligned with "1 " for a single event when
                                        // alone.
                                        if (events.getAnniversary() != null && events.getAnniversary().getEvent().size() >= 1) {
                                            mAnnouncementsViewHolder.ll_work_anniversaries.setVisibility(View.VISIBLE);
                                            mAnnouncementsViewHolder.tv_work_anniversary.setText(events.getAnniversary().getType());
                                            List<DashboardResult.Event> event = events.getAnniversary().getEvent();
                                            LinearLayoutManager manager = new LinearLayoutManager(dashboardActivity, RecyclerView.HORIZONTAL, false);
                                            mAnnouncementsViewHolder.rv_birthday_anniversaries_list.setLayoutManager(manager);
                                            if (events.getBirthday() != null && events.getBirthday().getEvent().size() > 0) {
                                                adapter = new UserListAdapter(dashboardActivity, event, false);
                                                mAnnouncementsViewHolder.tv_work_anniversary.setGravity(Gravity.CENTER);
                                            } else {
                                                adapter = new UserListAdapter(dashboardActivity, event, true);
                                                mAnnouncementsViewHolder.tv_work_anniversary.setGravity(Gravity.START);
                                                if (events.getAnniversary().getEvent().size() == 1) {
                                                    mAnnouncementsViewHolder.tv_work_anniversary.setText("1 " + events.getAnniversary().getType());
                                                }
                                            }
                                            mAnnouncementsViewHolder.rv_birthday_anniversaries_list.setAdapter(adapter);
                                            if (mAnnouncementsViewHolder.rv_birthday_anniversaries_list.getItemDecorationCount() == 0) {
                                                mAnnouncementsViewHolder.rv_birthday_anniversaries_list.addItemDecoration(new UserListAdapter.OverlapDecoration());
                                            }
                                        } else {
                                            mAnnouncementsViewHolder.ll_work_anniversaries.setVisibility(View.GONE);
                                        }
                                        // The events icon loads only when there is something to
                                        // show and the icon string is non-empty.
                                        if (!valueResult.getIcon().equals("")) {
                                            ImageUtils.loadImage(dashboardActivity, mAnnouncementsViewHolder.iv_events_icon, valueResult.getIcon(), false, false);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                break;
            case TYPE_COVID_BANNER:
                if (holder instanceof CovidBannerViewHolder) {
                    final CovidBannerViewHolder covidBannerViewHolder = (CovidBannerViewHolder) holder;
                    // A tap first passes the entry's activity id to
                    // DashboardActivity.callUpdateCovidLog, then opens the redirection link.
                    // external_browser_flag 1 uses a custom tab. Anything else uses the in-app
                    // WebViewForAUrl with downloads off and IS_WEB_URL set.
                    covidBannerViewHolder.cv_covid_banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProjectUtils.firebaseEventTracking(dashboardActivity, "QuickAction-Covid-Banner", "Button", "DashboardActivity");
                            dashboardActivity.callUpdateCovidLog(mDashboardList.get(position).getActivity_id());
                            if (mDashboardList.get(position).getExternal_browser_flag() == 1) {
                                NativeUtils.openUrlInCustomTabs(dashboardActivity, mDashboardList.get(position).getRedirection_link());
                            } else {
                                Intent intent = new Intent(dashboardActivity, WebViewForAUrl.class);
                                intent.putExtra("URL", mDashboardList.get(position).getRedirection_link());
                                intent.putExtra("DOWNLOAD_FLAG", false);
                                intent.putExtra("IS_WEB_URL", true);
                                dashboardActivity.startActivity(intent);
                            }
                        }
                    });
                    // The banner image loads after the listener is set. An empty image string
                    // leaves the previous picture in place.
                    if (!mDashboardList.get(position).getImage().equals("")) {
                        ImageUtils.loadImage(dashboardActivity, covidBannerViewHolder.iv_banner_image, mDashboardList.get(position).getImage(), false, false);
                    }
                }
                break;
        }
    }

    /**
     * Picks the check-in screen from the session's selfie flag. A flag of 1 opens the front camera
     * for a human-image capture, and any other value opens CheckInActivity. Both tag FROM as
     * check_in, matching the extras the check-out path sends with check_out.
     */
    private void callCheckInActivity(DashboardResult.Session mSession) {
        if (mSession.getCheckInSelfieFlag() == 1) {
            Intent intent = new Intent(dashboardActivity, CameraActivity.class);
            intent.putExtra("FROM", "check_in");
            intent.putExtra("IS_FRONT", true);
            intent.putExtra("IS_HUMAN_IMAGE", true);
            dashboardActivity.startActivity(intent);

        } else {
            Intent intent = new Intent(dashboardActivity, CheckInActivity.class);
            intent.putExtra("FROM", "check_in");
            dashboardActivity.startActivity(intent);
        }
    }

    /**
     * Opens the OCM question dialog through a static HomeFragment call. The bind code stores the
     * OCM questions and flags in HeptagonSessionManager before calling this.
     */
    private void getOcmStatus() {
        HomeFragment.openOcmQuestionDialog();
    }


    /**
     * Maps the entry's type string to a view-type code by exact, case-sensitive match.
     * "announcements" is the one exception and is lowercased first. Anything unmatched returns -1
     * and gets the empty holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDashboardList.get(position).getType().equals("attendance")) {
            return TYPE_ATTENDANCE;
        } else if (mDashboardList.get(position).getType().equals("tl_activity")) {
            return TYPE_TL;
        } else if (mDashboardList.get(position).getType().toLowerCase().equals("announcements")) {
            return TYPE_ANNOUNCEMENT;
        } else if (mDashboardList.get(position).getType().equals("explore_company")) {
            return TYPE_EXPLORER;
        } else if (mDashboardList.get(position).getType().equals("team_stats")) {
            return TYPE_TEAM_STATS;
        } else if (mDashboardList.get(position).getType().equals("announcement_event")) {
            return TYPE_ANNOUNCE_EVENTS;
        } else if (mDashboardList.get(position).getType().equals("survey_list")) {
            return TYPE_SURVEY;
        } else if (mDashboardList.get(position).getType().equals("badges")) {
            return TYPE_BADGES;
        } else if (mDashboardList.get(position).getType().equals("covid_banner")) {
            return TYPE_COVID_BANNER;
        } else {
            return -1;
        }

    }

    /**
     * One card per entry. An empty list shows nothing.
     */
    @Override
    public int getItemCount() {
        return mDashboardList.size();
    }


    /**
     * The whole row is clickable. The listener is set once at creation and does not depend on the
     * bound position: each tap records the event and opens TeamLeaderActivity.
     */
    public class TLActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_title;
        private final TextView tv_count;
        ImageView iv_teamlead_icon;

        private TLActivityViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);

            iv_teamlead_icon = (ImageView) itemView.findViewById(R.id.iv_teamlead_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ProjectUtils.firebaseEventTracking(dashboardActivity, "My Approvals Button click", "My Approvals", "DashboardActivity");
            Intent intent = new Intent(dashboardActivity, TeamLeaderActivity.class);
            dashboardActivity.startActivity(intent);
        }
    }

    /**
     * Sends the view-all text and the announcement body to the holder's own onClick, which
     * branches on the tapped view's id.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView iv_details_image;
        private final TextView tv_details_heading;
        private final TextView tv_details_content;
        private final TextView tv_details_view_all;
        private final TextView tv_announce_duration;
        private final LinearLayout ll_announce_details;

        private DetailsViewHolder(View itemView) {
            super(itemView);
            iv_details_image = (ImageView) itemView.findViewById(R.id.iv_details_image);
            tv_details_heading = (TextView) itemView.findViewById(R.id.tv_details_heading);
            tv_details_content = (TextView) itemView.findViewById(R.id.tv_details_content);
            tv_details_view_all = (TextView) itemView.findViewById(R.id.tv_details_view_all);
            tv_announce_duration = (TextView) itemView.findViewById(R.id.tv_announce_duration);
            ll_announce_details = (LinearLayout) itemView.findViewById(R.id.ll_announce_details);

            tv_details_view_all.setOnClickListener(this);
            ll_announce_details.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            // View-all opens the announcement list. The body opens the details of the first
            // announcement of the entry at this holder's current position.
            switch (v.getId()) {

                case R.id.tv_details_view_all:
                    intent = new Intent(dashboardActivity, AnnouncementActivity.class);
                    dashboardActivity.startActivity(intent);
                    break;
                case R.id.ll_announce_details:
                    // Reads the holder's position at tap time, not at bind time. NO_POSITION,
                    // which occurs while the item is being removed or is not laid out yet, skips
                    // the launch, and so does an empty announcement list.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && mDashboardList.get(getAdapterPosition()).getAnnouncements().size() > 0) {

                        intent = new Intent(dashboardActivity, AnnouncementDetailsActivity.class);
                        intent.putExtra("ANNOUNCEMENT_ID", mDashboardList.get(getAdapterPosition()).getAnnouncements().get(0).getId());
                        dashboardActivity.startActivity(intent);
                    }
                    break;

            }
        }
    }

    /**
     * Container that receives the paired explore rows built in onBindViewHolder. It is cleared at
     * the start of each bind.
     */
    public class ExploreMenuViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_explore;

        private ExploreMenuViewHolder(View itemView) {
            super(itemView);
            ll_explore = (LinearLayout) itemView.findViewById(R.id.ll_explore);
        }
    }

    /**
     * View references for the team stats card. The count colours and all three tap listeners are
     * set during binding, because they depend on the entry's stat list.
     */
    public class YourTeamStatsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_present_count, tv_absent_count;
        CardView cv_present, cv_absent;
        LinearLayout ll_teamstats_task;
        TextView tv_my_team_stats_count;
        ImageView iv_my_team_icon;

        private YourTeamStatsViewHolder(View view) {
            super(view);
            tv_present_count = (TextView) view.findViewById(R.id.tv_present_count);
            tv_absent_count = (TextView) view.findViewById(R.id.tv_absent_count);
            cv_present = (CardView) view.findViewById(R.id.cv_present);
            cv_absent = (CardView) view.findViewById(R.id.cv_absent);
            ll_teamstats_task = (LinearLayout) view.findViewById(R.id.ll_teamstats_task);
            tv_my_team_stats_count = (TextView) view.findViewById(R.id.tv_my_team_stats_count);
            iv_my_team_icon = (ImageView) view.findViewById(R.id.iv_my_team_icon);
        }
    }

    /**
     * Holds the views for both the announcements card and the events card, because one
     * announcement_event entry fills both from its value list.
     */
    public class AnnouncementsViewHolder extends RecyclerView.ViewHolder {
        CardView cv_announcments, cv_events;
        TextView tv_announce_titleTextView, tv_annoncement_subject, tv_annoncement_time, tv_annoncement_count;
        LinearLayout ll_view_all_annoncement, ll_annoncement_card, ll_annoncement_image;
        ImageView iv_announ_image, iv_announce_icon;
        TextView tv_events_title, tv_birthday, tv_work_anniversary;
        ImageView iv_events_icon, iv_events_bg;
        LinearLayout ll_birthday, ll_work_anniversaries;
        RecyclerView rv_birthday_events_list, rv_birthday_anniversaries_list;
        View vw_divider;

        private AnnouncementsViewHolder(View itemView) {
            super(itemView);
            cv_announcments = (CardView) itemView.findViewById(R.id.cv_announcments);
            cv_events = (CardView) itemView.findViewById(R.id.cv_events);
            tv_announce_titleTextView = (TextView) itemView.findViewById(R.id.tv_announce_title);
            iv_announ_image = (ImageView) itemView.findViewById(R.id.iv_announ_image);
            iv_announce_icon = (ImageView) itemView.findViewById(R.id.iv_announce_icon);
            tv_annoncement_subject = (TextView) itemView.findViewById(R.id.tv_annoncement_subject);
            tv_annoncement_time = (TextView) itemView.findViewById(R.id.tv_annoncement_time);
            ll_view_all_annoncement = (LinearLayout) itemView.findViewById(R.id.ll_view_all_annoncement);
            ll_annoncement_card = (LinearLayout) itemView.findViewById(R.id.ll_annoncement_card);
            ll_annoncement_image = (LinearLayout) itemView.findViewById(R.id.ll_annoncement_image);
            tv_annoncement_count = (TextView) itemView.findViewById(R.id.tv_annoncement_count);
            tv_events_title = (TextView) itemView.findViewById(R.id.tv_events_title);
            vw_divider = (View) itemView.findViewById(R.id.vw_divider);
            iv_events_icon = (ImageView) itemView.findViewById(R.id.iv_events_icon);
            tv_birthday = (TextView) itemView.findViewById(R.id.tv_birthday);
            tv_work_anniversary = (TextView) itemView.findViewById(R.id.tv_work_anniversary);
            ll_birthday = (LinearLayout) itemView.findViewById(R.id.ll_birthday);
            ll_work_anniversaries = (LinearLayout) itemView.findViewById(R.id.ll_work_anniversaries);
            iv_events_bg = (ImageView) itemView.findViewById(R.id.iv_events_bg);
            rv_birthday_events_list = (RecyclerView) itemView.findViewById(R.id.rv_birthday_events_list);
            rv_birthday_anniversaries_list = (RecyclerView) itemView.findViewById(R.id.rv_birthday_anniversaries_list);
        }
    }

    /**
     * Opens WorkPermitSurveyActivity with no extras.
     */
    private void openSurveyList() {
        Intent intent = new Intent(dashboardActivity, WorkPermitSurveyActivity.class);
        dashboardActivity.startActivity(intent);
    }

    /**
     * View references for the attendance card. The check-in and OCM listeners are attached during
     * binding, not here, because they depend on the session state of the bound entry.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_employee_name;
        private final TextView tv_date;
        private final TextView tv_time;
        private final TextView tv_alert_checkout;
        private final TextView tv_no_shift_alert;
        private final CardView cv_check_in;
        private final LinearLayout ll_employee_shift;
        private final TextView tv_time_to;
        private final LinearLayout ll_check_in_shift;
        private final ImageView iv_check_in_icon;
        private final TextView tv_checked_in_time;
        private final TextView tv_shift_end_time;
        private final TextView tv_home_inout;
        private final ImageView iv_home_inout;
        private final LinearLayout ll_shift;
        private final TextView tv_tv_checkout_message;
        private final TextView tv_ocm_title;
        private final TextView tv_ocm_button_text;
        private final LinearLayout ll_work_permit;
        private final LinearLayout ll_home_attendance_heading;
        LinearLayout ll_check_in;
        LinearLayout ll_home_inout;
        private ImageView iv_employee_image;

        private AttendanceViewHolder(View itemView) {
            super(itemView);
            tv_employee_name = (TextView) itemView.findViewById(R.id.tv_employee_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_alert_checkout = (TextView) itemView.findViewById(R.id.tv_alert_checkout);
            tv_no_shift_alert = (TextView) itemView.findViewById(R.id.tv_no_shift_alert);
            cv_check_in = (CardView) itemView.findViewById(R.id.cv_check_in);
            ll_employee_shift = (LinearLayout) itemView.findViewById(R.id.ll_employee_shift);
            ll_check_in = (LinearLayout) itemView.findViewById(R.id.ll_check_in);
            tv_time_to = (TextView) itemView.findViewById(R.id.tv_time_to);
            ll_check_in_shift = (LinearLayout) itemView.findViewById(R.id.ll_check_in_shift);
            iv_check_in_icon = (ImageView) itemView.findViewById(R.id.iv_check_in_icon);
            tv_checked_in_time = (TextView) itemView.findViewById(R.id.tv_checked_in_time);
            tv_shift_end_time = (TextView) itemView.findViewById(R.id.tv_shift_end_time);
            ll_home_inout = (LinearLayout) itemView.findViewById(R.id.ll_home_inout);
            tv_home_inout = (TextView) itemView.findViewById(R.id.tv_home_inout);
            iv_home_inout = (ImageView) itemView.findViewById(R.id.iv_home_inout);
            ll_shift = (LinearLayout) itemView.findViewById(R.id.ll_shift);
            tv_tv_checkout_message = (TextView) itemView.findViewById(R.id.tv_tv_checkout_message);
            tv_ocm_title = (TextView) itemView.findViewById(R.id.tv_ocm_title);
            tv_ocm_button_text = (TextView) itemView.findViewById(R.id.tv_ocm_button_text);
            ll_work_permit = (LinearLayout) itemView.findViewById(R.id.ll_work_permit);
            ll_home_attendance_heading = (LinearLayout) itemView.findViewById(R.id.ll_home_attendance_heading);


        }
    }

    /**
     * A tap anywhere on the card opens the full survey list. The take-survey strip gets its own
     * listener during binding, which opens the first survey directly.
     */
    public class SurveyiewHolder extends RecyclerView.ViewHolder {
        TextView tv_survey_name, tv_due_date;
        LinearLayout ll_take_survey;
        CardView cv_surveys;
        ImageView iv_survey_icon;

        private SurveyiewHolder(View itemView) {
            super(itemView);
            tv_survey_name = (TextView) itemView.findViewById(R.id.tv_survey_name);
            tv_due_date = (TextView) itemView.findViewById(R.id.tv_due_date);
            ll_take_survey = (LinearLayout) itemView.findViewById(R.id.ll_take_survey);
            cv_surveys = (CardView) itemView.findViewById(R.id.cv_surveys);
            iv_survey_icon = (ImageView) itemView.findViewById(R.id.iv_survey_icon);
            cv_surveys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(dashboardActivity, SurveysListActivity.class);
                    dashboardActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Blank holder for unknown type codes. onBindViewHolder has no case for it, so it shows the
     * empty platform row.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * View references for up to two badge slots, their dividers and the card icon, filled in
     * during binding.
     */
    public class BadgesViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_batch1, iv_batch2;
        TextView tv_batch_name1, tv_batch_message1, tv_batch_name2, tv_batch_message2;
        LinearLayout ll_second_batch;
        View vw_divider, vw_divider_first_badge;
        CardView cv_batches;
        LinearLayout ll_first_batch;
        ImageView iv_badges_icon;

        public BadgesViewHolder(View itemView) {
            super(itemView);
            iv_batch1 = (ImageView) itemView.findViewById(R.id.iv_batch1);
            iv_batch2 = (ImageView) itemView.findViewById(R.id.iv_batch2);
            tv_batch_name1 = (TextView) itemView.findViewById(R.id.tv_batch_name1);
            tv_batch_message1 = (TextView) itemView.findViewById(R.id.tv_batch_message1);
            tv_batch_name2 = (TextView) itemView.findViewById(R.id.tv_batch_name2);
            tv_batch_message2 = (TextView) itemView.findViewById(R.id.tv_batch_message2);
            ll_second_batch = (LinearLayout) itemView.findViewById(R.id.ll_second_batch);
            vw_divider = (View) itemView.findViewById(R.id.vw_divider);
            vw_divider_first_badge = (View) itemView.findViewById(R.id.vw_divider_first_badge);
            cv_batches = (CardView) itemView.findViewById(R.id.cv_batches);
            ll_first_batch = (LinearLayout) itemView.findViewById(R.id.ll_first_batch);
            iv_badges_icon = (ImageView) itemView.findViewById(R.id.iv_badges_icon);
            // Tapping the badge card records the event and opens BadgesActivity, whichever badges
            // are shown.
            cv_batches.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectUtils.firebaseEventTracking(dashboardActivity, "Badges card", "Badges card", "DashboardActivity");
                    Intent intent = new Intent(dashboardActivity, BadgesActivity.class);
                    dashboardActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * The banner's click listener is set during binding, because it needs the entry's link,
     * browser flag and activity id.
     */
    public class CovidBannerViewHolder extends RecyclerView.ViewHolder {
        CardView cv_covid_banner;
        ImageView iv_banner_image;

        public CovidBannerViewHolder(View itemView) {
            super(itemView);
            cv_covid_banner = itemView.findViewById(R.id.cv_covid_banner);
            iv_banner_image = itemView.findViewById(R.id.iv_banner_image);
        }
    }
}
