/*
 * Binds each attendance approval entry to a row_attendance row in a RecyclerView. It shows the
 * employee's details, the check-in and check-out times, and the selfie and profile images.
 * Approve, reject and detail taps are sent back to the owning AttendanceApprovalActivity through
 * callApproveReject and callApprovalDetail, along with the row position. The adapter keeps the
 * caller's list reference rather than a copy, so the activity and the adapter read the same
 * entries. Which sections of a row appear is set anew on every bind, from the entry's type and
 * from whether its image strings are empty.
 */
package com.eldato.teamleader.approval.attendance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.tl_activitys.AttendanceApprovalResponse;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.List;

/**
 * This class is used to provide Attendance list Customized Adapter.
 *
 */
public class AttendanceApprovalAdapter extends RecyclerView.Adapter<AttendanceApprovalAdapter.AttendanceViewHolder> {
    /**
     * Typed as the concrete activity, not a plain Context, so the click listeners can call its
     * approval methods. ImageUtils also uses it to load and pop up images.
     */
    private AttendanceApprovalActivity context;
    /**
     * getItemCount reports this list's size, so rows exist only for entries the activity has put
     * into it.
     */
    private List<AttendanceApprovalResponse.ApprovalList> approvalLists;//Holding attendance approval List

    public AttendanceApprovalAdapter(AttendanceApprovalActivity context, List<AttendanceApprovalResponse.ApprovalList> approvalLists) {
        this.context = context;
        this.approvalLists = approvalLists;
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets the right layout params, with attachToRoot false,
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendance, parent, false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttendanceViewHolder holder, final int position) {
        // Every field is read again through get(position), and each bind rewrites every text, so a
        // recycled holder never keeps the previous entry's values.
        holder.tv_name.setText(approvalLists.get(position).getEmployeeName());
        holder.tv_emp_id.setText(approvalLists.get(position).getEmployeeId());
        holder.tv_branch.setText(approvalLists.get(position).getBranchName());
        holder.tv_date.setText(NativeUtils.getDateFromDateTime(approvalLists.get(position).getShiftDate()));
        holder.tv_status.setText(approvalLists.get(position).getAttendanceReason());

        // The type string picks the layout: "check_in" shows only the check-in time, "check_out"
        // shows both times, and any other value hides both time sections.
        if (approvalLists.get(position).getType().equals("check_in")) {
            holder.tv_check_in_time.setText(NativeUtils.getTimeFromTime(approvalLists.get(position).getCheckedInTime()));
            holder.ll_check_in.setVisibility(View.VISIBLE);
            holder.ll_check_out.setVisibility(View.GONE);

            // An empty selfie URL hides the selfie block. The wrapper around selfie and profile
            // then stays visible only if a profile picture exists. For example, selfie "" with
            // profile "" hides the whole wrapper, while selfie "" with a non-empty profile keeps
            // it for the profile image alone.
            if (approvalLists.get(position).getCheckedInSelfie().equals("")) {
                holder.ll_selfi.setVisibility(View.GONE);
                if (approvalLists.get(position).getProfilePicture().equals(""))
                    holder.ll_approvals_profile_selfe.setVisibility(View.GONE);
                else
                    holder.ll_approvals_profile_selfe.setVisibility(View.VISIBLE);
            } else {
                holder.ll_selfi.setVisibility(View.VISIBLE);
                holder.ll_approvals_profile_selfe.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context, holder.iv_selfi, approvalLists.get(position).getCheckedInSelfie(), false, false);
            }

            // Set on every bind so a recycled holder's old listener is replaced. The lambda uses
            // the position captured at this bind to look up the selfie URL.
            holder.iv_selfi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageUtils.popupImage(context, approvalLists.get(position).getCheckedInSelfie());
                }
            });
        } else if (approvalLists.get(position).getType().equals("check_out")) {
            // Check-out entries carry the check-in time as well, so both time rows are filled and
            // shown together.
            holder.tv_check_in_time.setText(NativeUtils.getTimeFromTime(approvalLists.get(position).getCheckedInTime()));
            holder.tv_check_out_time.setText(NativeUtils.getTimeFromTime(approvalLists.get(position).getCheckedOutTime()));
            holder.ll_check_in.setVisibility(View.VISIBLE);
            holder.ll_check_out.setVisibility(View.VISIBLE);

            // Same empty-string rule as the check-in branch, applied to the check-out selfie.
            if (approvalLists.get(position).getCheckedOutSelfie().equals("")) {
                holder.ll_selfi.setVisibility(View.GONE);
                if (approvalLists.get(position).getProfilePicture().equals(""))
                    holder.ll_approvals_profile_selfe.setVisibility(View.GONE);
                else
                    holder.ll_approvals_profile_selfe.setVisibility(View.VISIBLE);
            } else {
                holder.ll_selfi.setVisibility(View.VISIBLE);
                holder.ll_approvals_profile_selfe.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context, holder.iv_selfi, approvalLists.get(position).getCheckedOutSelfie(), false, false);
            }

            holder.iv_selfi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageUtils.popupImage(context, approvalLists.get(position).getCheckedOutSelfie());
                }
            });
        } else {
            // Entries of an unknown type show neither time block, but the name, date, status and
            // buttons are still bound.
            holder.ll_check_in.setVisibility(View.GONE);
            holder.ll_check_out.setVisibility(View.GONE);
        }

        // Profile visibility depends only on the profile URL, not on the type. It is decided after
        // the type branches and works alongside the wrapper visibility set above.
        if (approvalLists.get(position).getProfilePicture().equals("")) {
            holder.ll_profile.setVisibility(View.GONE);
        } else {
            holder.ll_profile.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, holder.iv_profile_pic, approvalLists.get(position).getProfilePicture(), false, false);
        }

        /**
         * On click implementation for attendance reject
         */
        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument "2" marks a rejection. The second is "1" for check_in and "2"
                // for every other type, including types that are neither check-in nor check-out.
                // The numeric approval id is sent as a string, and the position lets the activity
                // act on this row.
                context.callApproveReject("2",
                        approvalLists.get(position).getType().equals("check_in") ? "1" : "2",
                        String.valueOf(approvalLists.get(position).getAttendanceApprovalId()),
                        position);
            }
        });

        /**
         * On click implementation for attendance approve
         */
        holder.tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Identical to the reject call except that the first argument "1" marks an
                // approval.
                context.callApproveReject("1",
                        approvalLists.get(position).getType().equals("check_in") ? "1" : "2",
                        String.valueOf(approvalLists.get(position).getAttendanceApprovalId()),
                        position);
            }
        });

        /**
         * On click implementation for attendance detail page
         */
        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the approve and reject calls, the raw type string is passed here
                // unchanged rather than mapped to "1" or "2".
                context.callApprovalDetail(String.valueOf(approvalLists.get(position).getAttendanceApprovalId()),
                        position,
                        approvalLists.get(position).getType());
            }
        });

        /**
         * On click implementation for popup of profile image
         */
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Calling method with profile image
                ImageUtils.popupImage(context, approvalLists.get(position).getProfilePicture());
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return approvalLists.size();
    }

    /**
     * Initializing UI components
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated row and kept here, so binding only sets values and
         * does not search the view tree again.
         */
        LinearLayout ll_date, ll_check_in, ll_check_out, ll_status, ll_profile, ll_selfi, ll_approvals_profile_selfe, ll_detail;
        TextView tv_name, tv_emp_id, tv_branch, tv_date, tv_check_in_time, tv_check_out_time, tv_status, tv_reject, tv_approve;
        ImageView iv_profile_pic, iv_selfi;

        /**
         * Each cast assumes that the id in row_attendance belongs to a view of that class. A
         * mismatch would throw ClassCastException when the holder is created.
         */
        public AttendanceViewHolder(View view) {
            super(view);
            ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
            ll_check_in = (LinearLayout) view.findViewById(R.id.ll_check_in);
            ll_check_out = (LinearLayout) view.findViewById(R.id.ll_check_out);
            ll_status = (LinearLayout) view.findViewById(R.id.ll_status);
            ll_profile = (LinearLayout) view.findViewById(R.id.ll_profile);
            ll_selfi = (LinearLayout) view.findViewById(R.id.ll_selfi);
            ll_approvals_profile_selfe = (LinearLayout) view.findViewById(R.id.ll_approvals_profile_selfe);
            ll_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_emp_id = (TextView) view.findViewById(R.id.tv_emp_id);
            tv_branch = (TextView) view.findViewById(R.id.tv_branch);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_check_in_time = (TextView) view.findViewById(R.id.tv_check_in_time);
            tv_check_out_time = (TextView) view.findViewById(R.id.tv_check_out_time);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_reject = (TextView) view.findViewById(R.id.tv_reject);
            tv_approve = (TextView) view.findViewById(R.id.tv_approve);
            iv_profile_pic = (ImageView) view.findViewById(R.id.iv_profile_pic);
            iv_selfi = (ImageView) view.findViewById(R.id.iv_selfi);
        }
    }
}
