/*
 * Binds claim approval list rows in a RecyclerView and forwards row actions to the hosting
 * activity. Each row shows the formatted claim date, profile picture, name, amount, category and
 * claim number. Rows with activeFlag 1 show approve/reject buttons, and any other row shows an
 * alert instead. Tapping the row calls ClaimsApprovalActivity.callDetail(position); the buttons
 * call the ApprovalListener with the item, true for approve or false for reject, and the position.
 * The adapter reads the list it was given on every bind, so it sees later changes the owner makes
 * to that list.
 */
package com.eldato.teamleader.approval.claims;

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
import com.eldato.models.tl_activitys.ClaimsApprovalListResponse;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClaimsApprovalListAdapter extends RecyclerView.Adapter<ClaimsApprovalListAdapter.ClaimsViewHolder> {
    /**
     * Same date split as the detail screen: yyyy-MM-dd in, then day, short month and year out.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM");
    SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");
    /**
     * Typed as the concrete activity rather than a plain Context because row taps call its
     * callDetail method.
     */
    private ClaimsApprovalActivity context;
    private List<ClaimsApprovalListResponse.ApprovalFilterlist> claimsList;
    private ApprovalListener mApprovalListener;

    public ClaimsApprovalListAdapter(ClaimsApprovalActivity context, List<ClaimsApprovalListResponse.ApprovalFilterlist> claimsList, ApprovalListener mApprovalListener) {
        this.context = context;
        this.claimsList = claimsList;
        this.mApprovalListener = mApprovalListener;
    }


    @Override
    public ClaimsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_claims_approval, parent, false);
        return new ClaimsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ClaimsViewHolder holder, int position) {
        // Every view is set on each bind, because recycled holders would otherwise keep the
        // previous row's values.
        ClaimsApprovalListResponse.ApprovalFilterlist mApprovalList = claimsList.get(position);
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(mApprovalList.getActivityDate());
            String superScript = NativeUtils.getDateSuperScript(sdf_date.format(date));
            holder.tv_claim_date.setText(Html.fromHtml(" "+sdf_month.format(date) + " " + sdf_date.format(date) + "<sup><small>" + superScript + "</small></sup>  " + sdf_year.format(date)));
        } catch (ParseException e) {
            // Cleared on a parse failure so a recycled row does not keep another claim's date.
            holder.tv_claim_date.setText("");
            e.printStackTrace();
        }
        ImageUtils.loadImage(context, holder.iv_profile_pic, mApprovalList.getProfilePicture(), false, false);
        holder.tv_name.setText(mApprovalList.getEmployeeName());
        holder.tv_claim_amount.setText(" "+mApprovalList.getClaimAmount());
        holder.tv_catagory.setText(" "+mApprovalList.getCategoryName());
        holder.tv_claim_no.setText(" "+mApprovalList.getClaimNo());
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(context, mApprovalList.getProfilePicture());
            }
        });
        // Buttons and alert are toggled together so a recycled row never shows both or neither.
        if (mApprovalList.getActiveFlag()==1) {
            holder.ll_action.setVisibility(View.VISIBLE);
            holder.tv_alert.setVisibility(View.GONE);
        }else {
            holder.ll_action.setVisibility(View.GONE);
            holder.tv_alert.setVisibility(View.VISIBLE);
        }
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                context.callDetail(position);
            }
        });
        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApprovalListener.approvalListener(mApprovalList, false, position);
            }
        });
        holder.tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApprovalListener.approvalListener(mApprovalList, true, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return claimsList.size();
    }

    /**
     * Implemented by whoever creates the adapter; action is true for approve and false for reject.
     */
    public interface ApprovalListener {

        void approvalListener(ClaimsApprovalListResponse.ApprovalFilterlist mapprovalFilterlist, boolean action, int position);
    }

    /**
     * Looks up the row's views once per inflated row so that binding only sets values.
     */
    public class ClaimsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_reject, tv_approve, tv_claim_amount, tv_catagory, tv_claim_no, tv_claim_date,tv_alert;
        ImageView iv_profile_pic;
        RelativeLayout rl_detail;
        LinearLayout ll_action;

        public ClaimsViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            tv_approve = itemView.findViewById(R.id.tv_approve);
            rl_detail = itemView.findViewById(R.id.rl_detail);
            ll_action = itemView.findViewById(R.id.ll_action);
            tv_alert = itemView.findViewById(R.id.tv_alert);
            tv_claim_amount = itemView.findViewById(R.id.tv_claim_amount);
            tv_catagory = itemView.findViewById(R.id.tv_catagory);
            tv_claim_no = itemView.findViewById(R.id.tv_claim_no);
            tv_claim_date = itemView.findViewById(R.id.tv_claim_date);

        }
    }
}
