/*
 * Renders the activity's employeeList, where each Value is either a group header or an employee
 * row. Both kinds use one row layout, and binding switches between a label view and an employee
 * details block. Taps are passed to the registered listener with the row's adapter position, and
 * the activity decides what to open.
 */
package com.eldato.dashboard.employeeprofileactivity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class EmployeeListDetailsAdapter extends RecyclerView.Adapter<EmployeeListDetailsAdapter.PoliciesViewHolder> {
    Activity activity;
    /**
     * Replaced in the constructor by the caller's list, so any change the caller makes shows up
     * after it calls a notify method.
     */
    List<EmployeeListDetailsResult.Value> data = new ArrayList<>();
    private OnItemRecycleViewClickListener mItemClickListener;

    public EmployeeListDetailsAdapter(Activity activity, List<EmployeeListDetailsResult.Value> employeeList) {
        this.activity = activity;
        this.data = employeeList;
    }

    public class PoliciesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_emp_name,tv_emp_id,tv_emp_company,tv_initial;
        ImageView iv_emp_image;
        LinearLayout ll_parent;
        public PoliciesViewHolder(View itemView) {
            super(itemView);
            tv_emp_name = (TextView) itemView.findViewById(R.id.tv_emp_name);
            tv_emp_id = (TextView) itemView.findViewById(R.id.tv_emp_id);
            tv_emp_company = (TextView) itemView.findViewById(R.id.tv_emp_company);
            iv_emp_image = (ImageView) itemView.findViewById(R.id.iv_emp_image);
            tv_initial = (TextView) itemView.findViewById(R.id.tv_initial);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            // The whole row is clickable, including header rows; the listener filters out headers.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            mItemClickListener.onItemClick(v,getAdapterPosition());
        }
    }

    @Override
    public PoliciesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_employee_profile_list, parent, false);
        PoliciesViewHolder vh = new PoliciesViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(PoliciesViewHolder holder, int position) {
        // A non-empty header key marks a header row, and "" marks an employee. Both branches set
        // both views' visibility because a recycled holder may last have shown the other kind.
        String key = data.get(position).getHeaderKey();
        if (!key.equals("")){
            holder.tv_initial.setVisibility(View.VISIBLE);
            holder.ll_parent.setVisibility(View.GONE);
            holder.tv_initial.setText(key);
        }else {
            holder.tv_initial.setVisibility(View.GONE);
            holder.ll_parent.setVisibility(View.VISIBLE);
            holder.tv_emp_name.setText(data.get(position).getEmployeeName());
            holder.tv_emp_id.setText(data.get(position).getEmpId());
            // The company line shows role and brand joined by a comma with no space, such as
            // "Manager,Retail".
            holder.tv_emp_company.setText(data.get(position).getRoleName() + "," + data.get(position).getBrand());
            ImageUtils.loadImage(activity, holder.iv_emp_image, data.get(position).getProfilePicture(),true,false);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Must be called before any row is clicked, because onClick calls the listener directly.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
