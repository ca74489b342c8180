/*
 * Binds the flash list into RecyclerView rows. An attendance item shows a name, and when its
 * subtype is "Y" it also shows content rows whose buttons follow the state of the current session.
 * A survey item shows content rows whose buttons open a survey. Each bind rebuilds the row's child
 * views from the item's content. For attendance, the bind gets session indexes for the first shift
 * from ProjectUtils.checkSession and sets button visibility and click handling from them. Before a
 * check-in or check-out screen starts, the first shift, the attendance types and the session index
 * are written to static fields of HeptagonSessionManager. Items of any other type get a blank row.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.camera.CameraActivity;
import com.eldato.checkin.CheckInActivity;
import com.eldato.models.dashboard.DashboardResult;
import com.eldato.models.dashboard.FlashListResponse;
import com.eldato.tasks.surveys.SurveysActivity;
import com.eldato.utils.HeptagonConstant;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description : FlashDialogAdapter Show -Flash Menu List
 */
public class FlashDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType; any type string other than "attendance" or
     * "survey" maps to -1 instead.
     */
    private final int TYPE_ATTENDANCE = 0;
    private final int TYPE_SURVEY = 1;
    Activity context;
    /**
     * Held by reference; getItemCount and every bind read it directly.
     */
    List<FlashListResponse.FlashList> flashLists;
    /**
     * Replaced by the constructor argument, and used only to fill HeptagonSessionManager before
     * check-in or check-out.
     */
    List<DashboardResult.AttendanceType> attendanceTypeList = new ArrayList<>();

    public FlashDialogAdapter(Activity context, List<FlashListResponse.FlashList> flashLists,
                              List<DashboardResult.AttendanceType> attendanceTypeList) {
        this.context = context;


        this.flashLists = flashLists;
        this.attendanceTypeList = attendanceTypeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // Both known types share row_flash_main and AttendanceViewHolder, so the binding code, not
        // the layout, makes them differ.
        switch (viewType) {
            case TYPE_ATTENDANCE:
                return new AttendanceViewHolder(mInflater.inflate(R.layout.row_flash_main, parent, false));
            case TYPE_SURVEY:
                return new AttendanceViewHolder(mInflater.inflate(R.layout.row_flash_main, parent, false));
            default:
                // The -1 type gets a plain platform list row, which onBindViewHolder leaves
                // unbound.
                return new EmptyViewHolder(mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        // The type is worked out again from the item at this position, so it matches the holder
        // that onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_ATTENDANCE:
                AttendanceViewHolder attendanceViewHolder = (AttendanceViewHolder) viewholder;
                attendanceViewHolder.tv_name.setText(flashLists.get(position).getEmpName());
                // Subtype "N" marks a collapsed attendance header: only the name is set, and the
                // else branch hides the title and the content.
                if (flashLists.get(position).getSubType().equals("Y")) {
                    attendanceViewHolder.tv_title.setText(flashLists.get(position).getLegend());
                    ImageUtils.loadImage(context, attendanceViewHolder.iv_icon, flashLists.get(position).getIcon(),
                            false, false);
                    final List<FlashListResponse.Content> contentList = flashLists.get(position).getContent();
                    // Recycled holders still hold the rows added on their last bind; without this
                    // removal, rows would pile up on each rebind.
                    attendanceViewHolder.ll_parent.removeAllViews();

                    for (int i = 0; i < contentList.size(); i++) {

                        // Inflated without a parent, so the child's root layout attributes are not
                        // applied; addView at the end of the loop gives it ll_parent's default
                        // layout params.
                        View childView = LayoutInflater.from(context).inflate(R.layout.row_flash_sub, null);

                        TextView tv_content_title = childView.findViewById(R.id.tv_content_title);
                        TextView tv_content_desc = childView.findViewById(R.id.tv_content_desc);
                        TextView tv_action = childView.findViewById(R.id.tv_action);
                        TextView tv_action_checkout = childView.findViewById(R.id.tv_action_checkout);
                        TextView tv_alert = childView.findViewById(R.id.tv_alert);
                        tv_content_title.setText(contentList.get(i).getContentTitle());
                        // An empty description or button label hides that view; both getters must
                        // return non-null, since equals is called on them.
                        if (contentList.get(i).getContentDescription().equals("")) {
                            tv_content_desc.setVisibility(View.GONE);
                        } else {
                            tv_content_desc.setVisibility(View.VISIBLE);
                            tv_content_desc.setText(contentList.get(i).getContentDescription());
                        }
                        // This tv_action visibility stands only when the item has no shifts;
                        // otherwise the session checks below overwrite it.
                        if (contentList.get(i).getContentButton().equals("")) {
                            tv_action.setVisibility(View.GONE);
                        } else {
                            tv_action.setVisibility(View.VISIBLE);
                            tv_action.setText(contentList.get(i).getContentButton());
                        }
                        // Only the first entry of getShits() is checked; with no entries, the
                        // button keeps its label-based visibility and no click handler is set.
                        if (flashLists.get(position).getShits().size() > 0) {
                            // Index 0 points to the current session in the first shift's sessions,
                            // and index 1 is used when index 0 is negative; a negative value means
                            // no such session. The array is final so both click handlers can read
                            // it.
                            final int[] selectionPosition = ProjectUtils.checkSession(flashLists.get(position).getShits().get
                                    (0).getSessions());
                            NativeUtils.ErrorLog("selectionPosition", " selectionPosition " + selectionPosition[0] + " "
                                    + selectionPosition[1]);


                            // Checks run in order: check-in enabled, checked in, check-out
                            // enabled, checked out. For example, a session that is checked in, has
                            // check-out enabled and is not yet checked out shows only the
                            // check-out button.
                            if (selectionPosition[0] >= 0) {
                                // if current session is available
                                DashboardResult.Session mCurrentSession = flashLists.get(position).getShits().get(0).getSessions().get
                                        (selectionPosition[0]);
                                if (ProjectUtils.checkCheckInEnable(mCurrentSession)) {
                                    // Check if check in is enabled


                                    if (ProjectUtils.isCheckedIn(mCurrentSession)) {
                                        // Check if Check In done
                                        if (ProjectUtils.checkCheckOutEnable(mCurrentSession)) {
                                            // Check if check out enable

                                            if (ProjectUtils.isCheckedOut(mCurrentSession)) {

                                                // Already checked out
                                                tv_action.setVisibility(View.GONE);
                                                tv_action_checkout.setVisibility(View.GONE);
                                                tv_alert.setVisibility(View.VISIBLE);
                                                tv_alert.setText(context.getString(R.string.row_home_checkout_for_that_day));
                                            } else {
                                                // Check out button

                                                tv_action.setVisibility(View.GONE);
                                                tv_alert.setVisibility(View.GONE);
                                                tv_action_checkout.setVisibility(View.VISIBLE);


                                            }

                                        } else {
                                            // Disable
                                            tv_action.setVisibility(View.GONE);
                                            // Checked in but check-out not enabled: all three
                                            // views are hidden, so the row shows text only.
                                            tv_action_checkout.setVisibility(View.GONE);
                                            tv_alert.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Check in

                                        tv_action.setVisibility(View.VISIBLE);
                                        // Check-in enabled but not done: only the check-in button
                                        // shows, and tapping it starts check-in.
                                        tv_action_checkout.setVisibility(View.GONE);
                                        tv_alert.setVisibility(View.GONE);
                                    }


                                } else {
                                    // Disable
                                    tv_action.setVisibility(View.GONE);
                                    tv_action_checkout.setVisibility(View.GONE);
                                    tv_alert.setVisibility(View.GONE);
                                }


                            } else {
                                // if current session is not available
                                tv_action.setVisibility(View.VISIBLE);
                                // With no current session the check-in button stays visible, so a
                                // tap shows an alert saying when check-in opens or that it is
                                // already done.
                                tv_action_checkout.setVisibility(View.GONE);
                                tv_alert.setVisibility(View.GONE);
                            }
                            // Each content row gets its own handler, but all of them read the same
                            // selectionPosition computed for this item.
                            tv_action.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    // The indexes come from bind time, but the session's check-in
                                    // flags are checked again on the session object fetched at tap
                                    // time.
                                    if (selectionPosition[0] >= 0) {
                                        // if current session is available
                                        HeptagonSessionManager.dashboard = flashLists.get(position).getShits().get
                                                (0);
                                        // These static fields are set before the checks below, so
                                        // they are filled even when the tap ends in an alert.
                                        HeptagonSessionManager.attendanceTypeList = attendanceTypeList;
                                        HeptagonSessionManager.sessionPosition = selectionPosition[0];
                                        DashboardResult.Session mCurrentSession = flashLists.get(position).getShits().get(0)
                                                .getSessions().get(selectionPosition[0]);
                                        if (ProjectUtils.checkCheckInEnable(mCurrentSession)) {
                                            // Check if check in is enabled

                                            if (ProjectUtils.isCheckedIn(mCurrentSession)) {
                                                // Check if Check In done
                                                NativeUtils.commonHepAlert(context, context.getString(R.string
                                                        .adp_home_check_in_already_alert), false);

                                            } else {
                                                // Check in Function
                                                callCheckInActivity(mCurrentSession);

                                            }


                                        }
                                    } else if (selectionPosition[1] >= 0) {

                                        // No current session, but another session index exists, so
                                        // the alert gives the time from which check-in opens.
                                        DashboardResult.Session mSession = flashLists.get(position).getShits().get(0).getSessions().get
                                                (selectionPosition[1]);
                                        Calendar currentCal = Calendar.getInstance();
                                        Calendar checkInTimeCal = Calendar.getInstance();


                                        // If a parse fails, the trace is printed and that calendar
                                        // keeps the current time.
                                        try {
                                            currentCal.setTime(HeptagonConstant.commonFormat.parse(mSession
                                                    .getCheckInTime()));
                                            checkInTimeCal.setTime(HeptagonConstant.commonFormat.parse
                                                    (mSession.getCheckInTime()));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // The early grace value is taken as seconds and subtracted
                                        // from the check-in time; for example, 09:00:00 with a
                                        // grace of 900 gives an alert time of 08:45:00.
                                        checkInTimeCal.add(Calendar.SECOND, -mSession.getEarlyGraceTime());
                                        String mAlert = context.getString(R.string.adp_home_check_in_time_alert)
                                                + " " + NativeUtils.getTimeFromCalendar(checkInTimeCal);
                                        NativeUtils.commonHepAlert(context, mAlert, false);

                                    } else {

                                        // When neither index is found, the same alert as for a
                                        // completed check-in is shown.
                                        String mAlert = context.getString(R.string.adp_home_check_in_already_alert);

                                        NativeUtils.commonHepAlert(context, mAlert, false);

                                    }
                                }
                            });


                            tv_action_checkout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A check-out tap acts only when a current session exists and
                                    // is checked in; otherwise it does nothing.
                                    if (selectionPosition[0] >= 0) {
                                        // if current session is available
                                        DashboardResult.Session mCurrentSession = flashLists.get(position).getShits().get(0).getSessions().get
                                                (selectionPosition[0]);
                                        if (ProjectUtils.isCheckedIn(mCurrentSession)) {
                                            // Check if Check In done

                                            //Check Out Function
                                            HeptagonSessionManager.dashboard = flashLists.get(position).getShits().get
                                                    (0);
                                            HeptagonSessionManager.attendanceTypeList = attendanceTypeList;
                                            HeptagonSessionManager.sessionPosition = selectionPosition[0];
                                            // Selfie flag 1 opens the front camera for a human
                                            // image, and any other value goes straight to
                                            // CheckInActivity; both pass FROM as check_out.
                                            if (mCurrentSession.getCheckOutSelfieFlag() == 1) {
                                                // Check Out Selfie
                                                Intent intent = new Intent(context, CameraActivity.class);
                                                intent.putExtra("FROM", "check_out");
                                                intent.putExtra("IS_FRONT", true);
                                                intent.putExtra("IS_HUMAN_IMAGE", true);
                                                context.startActivity(intent);
                                            } else {
                                                // Check out Location Activity
                                                Intent checkoutLocationActivity = new Intent(context, CheckInActivity.class);
                                                checkoutLocationActivity.putExtra("FROM", "check_out");
                                                context.startActivity(checkoutLocationActivity);


                                            }

                                        }
                                    }


                                }
                            });

                        }


                        // Each content row is added even when the session checks hid all of its
                        // buttons.
                        attendanceViewHolder.ll_parent.addView(childView);
                    }
                    // Asks for a new layout pass and a redraw, because the set of children has
                    // changed.
                    attendanceViewHolder.ll_parent.requestLayout();
                    attendanceViewHolder.ll_parent.invalidate();
                    attendanceViewHolder.tv_title.setVisibility(View.VISIBLE);
                    attendanceViewHolder.rl_content.setVisibility(View.VISIBLE);

                } else {
                    attendanceViewHolder.tv_title.setVisibility(View.GONE);
                    attendanceViewHolder.rl_content.setVisibility(View.GONE);
                }


                break;
            // Survey items reuse the attendance holder: the name is hidden, and the title and
            // content are always shown.
            case TYPE_SURVEY:
                AttendanceViewHolder surveyViewHolder = (AttendanceViewHolder) viewholder;
                surveyViewHolder.tv_name.setVisibility(View.GONE);
                surveyViewHolder.tv_title.setText(flashLists.get(position).getLegend());
                ImageUtils.loadImage(context, surveyViewHolder.iv_icon, flashLists.get(position).getIcon(),
                        false, false);
                final List<FlashListResponse.Content> contentList = flashLists.get(position).getContent();
                surveyViewHolder.ll_parent.removeAllViews();

                for (int i = 0; i < contentList.size(); i++) {
                    // A final copy of i lets the click handler find its own content entry after
                    // the loop has moved on.
                    final int contentPosition = i;
                    View childView = LayoutInflater.from(context).inflate(R.layout.row_flash_sub, null);

                    TextView tv_content_title = childView.findViewById(R.id.tv_content_title);
                    TextView tv_content_desc = childView.findViewById(R.id.tv_content_desc);
                    TextView tv_action = childView.findViewById(R.id.tv_action);
                    tv_content_title.setText(contentList.get(i).getContentTitle());
                    if (contentList.get(i).getContentDescription().equals("")) {
                        tv_content_desc.setVisibility(View.GONE);
                    } else {
                        tv_content_desc.setVisibility(View.VISIBLE);
                        tv_content_desc.setText(contentList.get(i).getContentDescription());
                    }
                    if (contentList.get(i).getContentButton().equals("")) {
                        tv_action.setVisibility(View.GONE);
                    } else {
                        tv_action.setVisibility(View.VISIBLE);
                        tv_action.setText(contentList.get(i).getContentButton());
                    }

                    tv_action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, SurveysActivity.class);
                            // Each row opens SurveysActivity for its own survey id, with FROM set
                            // to FLASH.
                            intent.putExtra("SURVEY_ID", contentList.get(contentPosition).getSurveyId());
                            intent.putExtra("FROM", "FLASH");
                            context.startActivity(intent);
                        }
                    });
                    surveyViewHolder.ll_parent.addView(childView);
                }

                surveyViewHolder.ll_parent.requestLayout();
                surveyViewHolder.ll_parent.invalidate();
                surveyViewHolder.tv_title.setVisibility(View.VISIBLE);
                surveyViewHolder.rl_content.setVisibility(View.VISIBLE);

                break;
            // The -1 type binds nothing.
            default:


        }


    }

    @Override
    public int getItemCount() {
        // Counts every item, including any attendance header that FlashDialog inserted.
        return flashLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getType must be non-null for every item, since equals is called on it; the comparison is
        // case-sensitive.
        if (flashLists.get(position).getType().equals("attendance"))
            return TYPE_ATTENDANCE;
        else if (flashLists.get(position).getType().equals("survey"))
            return TYPE_SURVEY;
        else
            return -1;
    }


    /**
     * Holds the views of row_flash_main and serves both attendance and survey rows.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_title;
        LinearLayout ll_parent;
        RelativeLayout rl_content;
        ImageView iv_icon;

        public AttendanceViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            rl_content = itemView.findViewById(R.id.rl_content);
        }
    }

    /**
     * Holder for items of unknown type; it looks up no views.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Selfie flag 1 opens CameraActivity on the front camera with IS_HUMAN_IMAGE set, and any
     * other value opens CheckInActivity; both pass FROM as check_in.
     */
    private void callCheckInActivity(DashboardResult.Session mCurrentSession) {
        if (mCurrentSession.getCheckInSelfieFlag() == 1) {
            // Check In Selfie
            Intent intent = new Intent(context, CameraActivity.class);
            intent.putExtra("FROM", "check_in");
            intent.putExtra("IS_FRONT", true);
            intent.putExtra("IS_HUMAN_IMAGE", true);
            context.startActivity(intent);
        } else {
            // Check In Location Activity
            Intent checkinLocationActivity = new Intent(context, CheckInActivity.class);
            checkinLocationActivity.putExtra("FROM", "check_in");
            context.startActivity(checkinLocationActivity);

        }
    }
}
