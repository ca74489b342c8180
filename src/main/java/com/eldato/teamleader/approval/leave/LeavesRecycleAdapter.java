/*
 * Shows leave requests awaiting a decision as cards, each with formatted from/to dates, employee
 * name and ID, leave and request type, and the days difference. Rows whose activeFlag is 1 offer
 * approve and reject buttons that pass the item, a boolean decision and its position to the
 * ApprovalListener; other rows show an alert instead. Tapping a card opens details through
 * LeavesActivity.callDetail, except in multi-select mode. isCheckboxEnable switches that mode, in
 * which the buttons are hidden and each row's checkbox reads and writes the item's
 * multipleSelectFlag, so the selection lives in the data list rather than in the views.
 */
package com.eldato.teamleader.approval.leave;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.tl_activitys.ApprovalesLeavesResponce;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class LeavesRecycleAdapter  extends RecyclerView.Adapter<LeavesRecycleAdapter.LeavesViewHolder> {

    private List<ApprovalesLeavesResponce.ApprovalList> mApprovalLists;
    private LeavesActivity context;
    private ApprovalListener mApprovalListener;

    /**
     * Server dates arrive as yyyy-MM-dd; the other two formats split a parsed date into a
     * two-digit day and a month-with-year part. All three use the device's default locale, so
     * month names follow it.
     */
    SimpleDateFormat  sdf=new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat  sdf_need =new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month=new SimpleDateFormat("MMM yyyy");
    /**
     * Multi-select mode; a change only takes effect for rows bound after it.
     */
    private boolean flagCheckbox=false;

    public LeavesRecycleAdapter(LeavesActivity context, List<ApprovalesLeavesResponce.ApprovalList> approvalList,ApprovalListener mApprovalListener) {

        this.context = context;
        this.mApprovalLists = approvalList;
        this.mApprovalListener=mApprovalListener;
    }

    @Override
    public LeavesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leaves_approval, parent, false);
        return new LeavesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LeavesViewHolder holder, final int position) {

        final ApprovalesLeavesResponce.ApprovalList mApprovalList = mApprovalLists.get(position);

        // A yyyy-MM-dd value becomes a day such as "05", then a superscript suffix from
        // NativeUtils, then the "MMM yyyy" text, all rendered through Html. On a ParseException
        // the trace is printed and the row's text is left as it was.
        try {
            String day = sdf_need.format(sdf.parse(mApprovalList.getFromDate()));
            String month = sdf_month.format(sdf.parse(mApprovalList.getFromDate()));
            String superScript = NativeUtils.getDateSuperScript(day);
            holder.tv_leaves_from.setText(Html.fromHtml(day+"<sup><small>"+superScript+"</small></sup> "+month+""));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Same formatting for the end date; each of the two dates can fail without affecting the
        // other.
        try {


            String day = sdf_need.format(sdf.parse(mApprovalList.getToDate()));
            String month = sdf_month.format(sdf.parse(mApprovalList.getToDate()));
            String superScript = NativeUtils.getDateSuperScript(day);
            holder.tv_leaves_to.setText(Html.fromHtml(day+"<sup><small>"+superScript+"</small></sup> "+month+""));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The image is loaded and given a tap-to-enlarge popup, but the view is then set to GONE,
        // so neither can be seen or tapped while it stays hidden.
        ImageUtils.loadImage(context, holder.iv_profile_pic, mApprovalList.getProfilePicture(), false, false);
        holder.iv_profile_pic.setVisibility(View.GONE);
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(context, mApprovalList.getProfilePicture());
            }
        });
        holder.tv_name.setText("" + mApprovalList.getEmployeeName());

        holder.tv_leave_type.setText("Emp ID : " + mApprovalList.getEmp_id());

        holder.cv_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In multi-select mode card taps do nothing; only the checkbox reacts.
                if (!flagCheckbox)
                     context.callDetail(position);
            }
        });


        // Only an activeFlag of exactly 1 shows the actions; any other value shows the alert.
        if (mApprovalList.getActiveFlag() == 1){
            holder.ll_action.setVisibility(View.VISIBLE);
            holder.tv_alert.setVisibility(View.GONE);
        }else {
            holder.ll_action.setVisibility(View.GONE);
            holder.tv_alert.setVisibility(View.VISIBLE);
        }

        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the position captured at bind time as well as the item.
                mApprovalListener.approvalListener(mApprovalList,false,position);
            }
        });

        holder.tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mApprovalListener.approvalListener(mApprovalList,true,position);
            }
        });


        // The displayed dates come straight from the show_ fields, not from the parsing above, and
        // are wrapped in bold dark-grey font tags.
        String dateText="<b><font color='#4A4A4A'> "+mApprovalList.getShow_from_date()+"</font></b>"  +" to <b><font color='#4A4A4A'> "+mApprovalList.getShow_to_date()+"</font></b>";

        Spanned spanned=Html.fromHtml(dateText);
        holder.tv_action_requestDate.setText(spanned);

        Spanned spannedLeaveType=Html.fromHtml("Leave Type : <b><font color='#4A4A4A'> "+mApprovalList.getLeaveTypeName() +"</font></b>");
        holder.tv_action_leaveType.setText(spannedLeaveType);
        Spanned spannedReqType=Html.fromHtml("Request Type : <b><font color='#4A4A4A'> "+mApprovalList.getRequest_type()+"</font></b>");

        holder.tv_action_requestType.setText(spannedReqType);
        holder.tv_approval_difference.setText(mApprovalList.getDays_difference());



        if (flagCheckbox){
            // INVISIBLE, unlike GONE, keeps the buttons' space, so the card keeps its size when
            // the mode toggles.
            holder.tv_approve.setVisibility(View.INVISIBLE);
            holder.tv_reject.setVisibility(View.INVISIBLE);
            holder.cb_approvel_multiple_select.setVisibility(View.VISIBLE);
            // The box shows the choice stored on the item.
            holder.cb_approvel_multiple_select.setChecked(mApprovalList.isMultipleSelectFlag());
            holder.cb_approvel_multiple_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // The click fires after the box has toggled, so isChecked already holds the new
                   // state, which is copied onto the item.
                   if (holder.cb_approvel_multiple_select.isChecked()){
                       mApprovalList.setMultipleSelectFlag(true);
                   }else {
                       mApprovalList.setMultipleSelectFlag(false);
                   }
                }
            });


        }else {
            holder.tv_approve.setVisibility(View.VISIBLE);
            holder.tv_reject.setVisibility(View.VISIBLE);
            // Leaving the mode unchecks the box and drops its listener, but the items'
            // multipleSelectFlag values are kept.
            holder.cb_approvel_multiple_select.setChecked(false);
            holder.cb_approvel_multiple_select.setVisibility(View.GONE);
            holder.cb_approvel_multiple_select.setOnClickListener(null);
        }
    }

    /**
     * Only stores the flag; the caller must refresh the list for rows that are already bound to
     * switch mode.
     */
    public void isCheckboxEnable(boolean isCheckboxEnable){
        this.flagCheckbox=isCheckboxEnable;

    }

    // Each position gets its own view type, so rows are not recycled across positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mApprovalLists.size();
    }

    public class LeavesViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic;
        TextView tv_name,tv_leave_type,tv_leaves_from,tv_leaves_to,tv_action_requestType,tv_action_leaveType,tv_action_requestDate,tv_approval_difference;
        ImageView tv_reject,tv_approve;
        RelativeLayout rl_detail;
        LinearLayout ll_action;
        TextView tv_alert;
        CardView cv_parent;
        CheckBox cb_approvel_multiple_select;

        public LeavesViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_leave_type = itemView.findViewById(R.id.tv_leave_type);
            tv_leaves_from = itemView.findViewById(R.id.tv_leaves_from);
            tv_leaves_to = itemView.findViewById(R.id.tv_leaves_to);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            tv_approve = itemView.findViewById(R.id.tv_approve);
            rl_detail=itemView.findViewById(R.id.rl_detail);
            ll_action=itemView.findViewById(R.id.ll_action);
            tv_alert=itemView.findViewById(R.id.tv_alert);
            cv_parent=itemView.findViewById(R.id.cv_parent);

            tv_action_requestType=itemView.findViewById(R.id.tv_action_requestType);
            tv_action_leaveType=itemView.findViewById(R.id.tv_action_leaveType);
            tv_action_requestDate=itemView.findViewById(R.id.tv_action_requestDate);
            cb_approvel_multiple_select=itemView.findViewById(R.id.cb_approvel_multiple_select);
            tv_approval_difference=itemView.findViewById(R.id.tv_approval_difference);


        }
    }
    /**
     * type carries the decision: true from the approve button, false from the reject button.
     */
    public interface  ApprovalListener{
        void approvalListener(ApprovalesLeavesResponce.ApprovalList approvalList, boolean type, int position);
    }
}
