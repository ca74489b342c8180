/*
 * Binds a list of attendance regularization requests into RecyclerView rows, each showing the
 * employee, the date, the actual and requested check-in and check-out times, and the reason.
 * Approve, reject and card taps go to the owning RegularizeApprovalActivity with the row's request
 * id and position, and that activity makes the network calls. One flag, flagCheckbox, switches
 * every row between approve/reject icons and a multi-select checkbox. The checkbox state is
 * written back onto the list items. The list is kept by reference, not copied, so changes the
 * activity makes to it appear on the next bind.
 */
package com.eldato.teamleader.approval.regularize;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.tl_activitys.TLRegularizeResponse;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class RegularizeApprovalAdapter extends RecyclerView.Adapter<RegularizeApprovalAdapter.LeavesViewHolder> {
    /**
     * Backing list shared with the activity; each item also carries the multi-select flag that is
     * toggled in selection mode.
     */
    private List<TLRegularizeResponse.AttendanceRegularizationList> mApprovalLists;
    private RegularizeApprovalActivity context;
    /**
     * When true, rows show checkboxes instead of approve/reject icons and card taps are ignored;
     * it starts false.
     */
    private boolean flagCheckbox = false;


    public RegularizeApprovalAdapter(RegularizeApprovalActivity context, List<TLRegularizeResponse.AttendanceRegularizationList> mApprovalLists) {
        this.context = context;
        this.mApprovalLists = mApprovalLists;
    }

    @NonNull
    @Override
    public LeavesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_regularize_list, parent, false);
        return new LeavesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeavesViewHolder holder, final int position) {

        // The item is captured as final so the listeners below read and write this same object
        // instead of looking it up again.
        final TLRegularizeResponse.AttendanceRegularizationList mApprovalList = mApprovalLists.get(position);
        holder.tv_name.setText(mApprovalList.getEmployeeName());
        holder.tv_employee_id.setText("Emp ID : " + mApprovalList.getEmployeeId());

        // Html.fromHtml renders the label plainly and the value in bold dark grey. The time lines
        // below follow the same pattern: check-in 09:00 and check-out 18:00 show as "Actual :
        // 09:00 - 18:00", with both times bold.
        holder.tv_action_requestDate.setText(Html.fromHtml("Date : <b><font color='#4A4A4A'> " + mApprovalList.getAttendanceDate() + "</font></b>"));
        holder.tv_action_actual_time.setText(Html.fromHtml("Actual : <b><font color='#4A4A4A'> " + mApprovalList.getCheckInTime() + "</font></b> - <b><font color='#4A4A4A'> " + mApprovalList.getCheckOutTime() + "</font></b>"));
        holder.tv_action_new_time.setText(Html.fromHtml("New : <b><font color='#4A4A4A'> " + mApprovalList.getRegulariseCheckInTime() + "</font></b> - <b><font color='#4A4A4A'> " + mApprovalList.getRegulariseCheckOutTime() + "</font></b>"));
        holder.tv_action_reason.setText(Html.fromHtml("Reason : <b><font color='#4A4A4A'> " + mApprovalList.getRemarks() + "</font></b>"));

        ImageUtils.loadImage(context, holder.iv_profile_pic, mApprovalList.getProfilePicture(), false, false);
        holder.iv_profile_pic.setVisibility(View.GONE);
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(context, mApprovalList.getProfilePicture());
            }
        });


        holder.ll_action.setVisibility(View.VISIBLE);
        holder.tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code "1" approves and "2" rejects, matching the codes the detail screen
                // sends. The position captured at bind time is passed back so the activity can
                // find the row.
                context.callApproveReject("1", String.valueOf(mApprovalLists.get(position).getAttendanceRegularisesId()), position);
            }
        });

        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.callApproveReject("2", String.valueOf(mApprovalLists.get(position).getAttendanceRegularisesId()), position);
            }
        });
        holder.cv_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a card tap does nothing, so the detail screen cannot open
                // while items are being picked.
                if (!flagCheckbox)
                    context.callApprovalDetail(mApprovalLists.get(position).getAttendanceRegularisesId(), position);
            }
        });
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(context, mApprovalLists.get(position).getProfilePicture());
            }
        });


        if (flagCheckbox) {
            holder.tv_approve.setVisibility(View.INVISIBLE);
            holder.tv_reject.setVisibility(View.INVISIBLE);
            holder.cb_approvel_multiple_select.setVisibility(View.VISIBLE);
            // The choice is stored on the list item itself, and the box shows it.
            holder.cb_approvel_multiple_select.setChecked(mApprovalList.isMultipleSelectFlag());
            holder.cb_approvel_multiple_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the box's state after the tap onto the item, so the choice survives
                    // rebinding and can be read from the list later.
                    if (holder.cb_approvel_multiple_select.isChecked())
                        mApprovalList.setMultipleSelectFlag(true);
                    else
                        mApprovalList.setMultipleSelectFlag(false);
                }
            });
        } else {
            holder.tv_approve.setVisibility(View.VISIBLE);
            holder.tv_reject.setVisibility(View.VISIBLE);
            // Unchecking and dropping the listener keep a rebound holder from showing a stale tick
            // or writing to the item while the box is hidden.
            holder.cb_approvel_multiple_select.setChecked(false);
            holder.cb_approvel_multiple_select.setVisibility(View.GONE);
            holder.cb_approvel_multiple_select.setOnClickListener(null);
        }
    }

    /**
     * Only stores the mode. Rows switch when they are next bound, so the caller must trigger a
     * rebind before the visible rows change.
     */
    public void isCheckboxEnable(boolean flag) {
        flagCheckbox = flag;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so RecyclerView reuses a holder only for the
        // same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return mApprovalLists.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so onBindViewHolder only sets their
     * content and listeners.
     */
    public class LeavesViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_profile_pic;
        TextView tv_name;
        TextView tv_employee_id;
        TextView tv_action_actual_time, tv_action_requestDate;
        TextView tv_action_new_time;
        TextView tv_action_reason;
        ImageView tv_reject, tv_approve;
        LinearLayout ll_action;
        CheckBox cb_approvel_multiple_select;
        CardView cv_parent;

        public LeavesViewHolder(View itemView) {
            super(itemView);

            iv_profile_pic = (ImageView) itemView.findViewById(R.id.iv_profile_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_employee_id = itemView.findViewById(R.id.tv_employee_id);

            tv_action_actual_time = itemView.findViewById(R.id.tv_action_actual_time);
            tv_action_new_time = itemView.findViewById(R.id.tv_action_new_time);
            tv_action_reason = itemView.findViewById(R.id.tv_action_reason);
            tv_reject = (ImageView) itemView.findViewById(R.id.tv_reject);
            tv_approve = (ImageView) itemView.findViewById(R.id.tv_approve);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            ll_action = itemView.findViewById(R.id.ll_action);
            tv_action_requestDate = itemView.findViewById(R.id.tv_action_requestDate);
            cb_approvel_multiple_select = itemView.findViewById(R.id.cb_approvel_multiple_select);
        }
    }
}
