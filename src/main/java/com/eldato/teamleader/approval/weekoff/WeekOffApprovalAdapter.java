/*
 * Binds each pending week-off request to a row: the from and to dates reformatted with a
 * superscript suffix, the profile picture, the name, the employee id, and approve and reject
 * buttons shown only for active rows. It reads the activity's list directly, so the activity calls
 * notifyDataSetChanged after each change to it. A row tap goes to the activity's callDetail, and
 * approve and reject go through ApprovalListener, both with the position captured when the row was
 * bound.
 */
package com.eldato.teamleader.approval.weekoff;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.tl_activitys.WeekOffApprovalListResponse;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class WeekOffApprovalAdapter extends RecyclerView.Adapter<WeekOffApprovalAdapter.WeekoffViewHolder> {

    private WeekOffApprovalActivity context;
    /**
     * Dates arrive as yyyy-MM-dd and are split into a two-digit day and a short month name with
     * the year.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM yyyy");
    private List<WeekOffApprovalListResponse.ApprovalFilterlist> approvalLists;
    private ApprovalListener approvalListener;

    public WeekOffApprovalAdapter(WeekOffApprovalActivity context, List<WeekOffApprovalListResponse.ApprovalFilterlist> approvalLists, ApprovalListener approvalListener) {
        this.context = context;
        this.approvalLists = approvalLists;
        this.approvalListener = approvalListener;
    }

    @Override
    public WeekoffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_week_off_approval, parent, false);

        return new WeekoffViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final WeekoffViewHolder holder, final int position) {
        final WeekOffApprovalListResponse.ApprovalFilterlist approval = approvalLists.get(position);
        try {
            // The day text gets its suffix from getDateSuperScript and is shown raised and small
            // through Html.fromHtml; if parsing fails, the field keeps its current text and
            // binding goes on.
            String date = dayFormat.format(dateFormat.parse(approval.getFromDate()));
            String month = monthFormat.format(dateFormat.parse(approval.getFromDate()));
            String day = NativeUtils.getDateSuperScript(date);
            holder.tv_weekoff_from.setText(Html.fromHtml(date + "<sup><small>" + day + "</small></sup> " + month));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            String date = dayFormat.format(dateFormat.parse(approval.getToDate()));
            String month = monthFormat.format(dateFormat.parse(approval.getToDate()));
            String day = NativeUtils.getDateSuperScript(date);
            holder.tv_weekoff_to.setText(Html.fromHtml(date + "<sup><small>" + day + "</small></sup> " + month));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Tapping the small picture opens the same image in a popup.
        ImageUtils.loadImage(context, holder.iv_profile_pic, approval.getProfilePicture(), false, false);
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(context, approval.getProfilePicture());
            }
        });
        holder.tv_name.setText("" + approval.getEmployeeName());
        holder.tv_employee_id.setText("Employee Id : " + approval.getEmpId());

        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the concrete activity type rather than the listener interface,
                // which is why the constructor takes WeekOffApprovalActivity.
                context.callDetail(position);
            }
        });

        // An active flag of exactly 1 shows the approve and reject buttons; any other value hides
        // them and shows the alert text.
        if (approval.getActiveFlag() == 1) {
            holder.ll_action.setVisibility(View.VISIBLE);
            holder.tv_alert.setVisibility(View.GONE);
        } else {
            holder.ll_action.setVisibility(View.GONE);
            holder.tv_alert.setVisibility(View.VISIBLE);
        }

        // Both buttons report the position captured when this row was bound.
        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approvalListener.approvalListener(approval, false, position);
            }
        });

        holder.tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approvalListener.approvalListener(approval, true, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return approvalLists.size();
    }

    /**
     * Looks up every child view once per inflated row so rebinding does no further searches.
     */
    public class WeekoffViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic;
        TextView tv_name, tv_weekoff_from, tv_weekoff_to, tv_reject, tv_approve, tv_alert, tv_employee_id;
        RelativeLayout rl_detail;
        LinearLayout ll_action;

        public WeekoffViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_weekoff_from = itemView.findViewById(R.id.tv_weekoff_from);
            tv_weekoff_to = itemView.findViewById(R.id.tv_weekoff_to);

            tv_reject = itemView.findViewById(R.id.tv_reject);
            tv_approve = itemView.findViewById(R.id.tv_approve);
            rl_detail = itemView.findViewById(R.id.rl_detail);
            ll_action = itemView.findViewById(R.id.ll_action);
            tv_alert = itemView.findViewById(R.id.tv_alert);
            tv_employee_id = itemView.findViewById(R.id.tv_employee_id);
        }
    }

    /**
     * Implemented by the activity; isApprove is true for approve and false for reject.
     */
    public interface ApprovalListener {
        void approvalListener(WeekOffApprovalListResponse.ApprovalFilterlist approvalLists, boolean isApprove, int postion);
    }
}
