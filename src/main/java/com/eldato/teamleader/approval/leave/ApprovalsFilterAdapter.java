/*
 * Binds a list of approval filter records to RecyclerView rows, one row per list entry, showing
 * the employee name, a date, the leave type and an approval outcome line. The adapter keeps the
 * caller's list reference and reads from it on every bind. onCreateViewHolder inflates the row
 * layout, LeavesViewHolder looks up its views once, and onBindViewHolder then fills those views
 * from the entry at the bound position.
 */
package com.eldato.teamleader.approval.leave;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.tl_activitys.ApprovalsFilterResponse;

import java.text.SimpleDateFormat;
import java.util.List;

public class ApprovalsFilterAdapter extends RecyclerView.Adapter<ApprovalsFilterAdapter.LeavesViewHolder> {

    private Activity context;
    private List<ApprovalsFilterResponse.ApprovalFilterlist> mApprovalLists;


    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM yyyy");
    private boolean flagCheckbox = false;


    public ApprovalsFilterAdapter(Activity context, List<ApprovalsFilterResponse.ApprovalFilterlist> mApprovalLists) {
        this.context = context;
        this.mApprovalLists = mApprovalLists;

    }

    @Override
    public LeavesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_leaves_approval_filter, viewGroup, false);
        return new LeavesViewHolder(layoutView);
    }


    @Override
    public void onBindViewHolder(LeavesViewHolder holder, final int position) {
        // The preformatted show date is used when it is non-empty; otherwise the raw attendance
        // date is shown.
        final ApprovalsFilterResponse.ApprovalFilterlist approvalList = mApprovalLists.get(position);
        holder.tv_from.setText((approvalList.getEmployeeName()));
        if (!approvalList.getShow_date().equals("")) {
            holder.tv_date.setText(approvalList.getShow_date());
        } else {
            holder.tv_date.setText((approvalList.getAttendance_date()));
        }

        if(!approvalList.getLeaveTypeName().equals(""))
            holder.tv_type.setText(""+approvalList.getLeaveTypeName());
        else{
            // With an empty leave type name, the whole type container is hidden, not just its
            // text.
            holder.ll_type.setVisibility(View.GONE);
        }
        // The flag is compared as an Integer: 1 shows the approved-on text, 2 shows the
        // rejected-on text, and any other value hides the description line.
        if (approvalList.getApprovalFlag().equals(1)) {
            holder.tv_leave_approve_desc.setText("Approved on " + approvalList.getApprovedOn());
        } else if (approvalList.getApprovalFlag().equals(2)) {
            holder.tv_leave_approve_desc.setText("Rejected on " + approvalList.getRejected_on());
        } else {
            holder.tv_leave_approve_desc.setVisibility(View.GONE);
        }
    }


    public void isCheckboxEnable(boolean flag) {
        this.flagCheckbox = flag;

    }

    @Override
    public int getItemCount() {
        return mApprovalLists.size();
    }

    /**
     * Returning the position gives every row index its own view type, so RecyclerView reuses a
     * holder only for the same index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Caches the row's child views at creation so binding does not repeat findViewById lookups.
     */
    class LeavesViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_type;
        TextView tv_from, tv_type, tv_date, tv_leave_approve_desc;

        LeavesViewHolder(View itemView) {
            super(itemView);
            tv_from = itemView.findViewById(R.id.tv_from);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_type = itemView.findViewById(R.id.tv_type);
            ll_type = itemView.findViewById(R.id.ll_type);
            tv_leave_approve_desc = itemView.findViewById(R.id.tv_leave_approve_desc);
        }
    }
}
