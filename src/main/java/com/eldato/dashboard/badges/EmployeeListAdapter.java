/*
 * Shows the employees on the badge-sending screen and reports row taps by position.
 * onBindViewHolder fills each row from the Datum at that position: name, role, brand, an ID label
 * and the profile picture through ImageUtils. The list is held by reference, so it reflects
 * whatever the owner adds or clears. The owner's EmpClickListener gets the adapter position and
 * uses it to look the employee up in that same list.
 */
package com.eldato.dashboard.badges;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.badges.BadgesEmployeeListResponce;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.EmployeeListViewHolder> {
    private Activity context;
    /**
     * Same list instance as the activity's dataEmpList; this class only reads it.
     */
    private List<BadgesEmployeeListResponce.Datum> dataEmpList;
    private EmpClickListener mEmpClickListener;

    public EmployeeListAdapter(Activity context, List<BadgesEmployeeListResponce.Datum> dataEmpList, EmpClickListener mEmpClickListener) {
        this.context = context;
        this.dataEmpList = dataEmpList;
        this.mEmpClickListener = mEmpClickListener;
    }

    @Override
    public EmployeeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_badges_employee_list, parent, false);
        return new EmployeeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmployeeListViewHolder holder, int position) {
        BadgesEmployeeListResponce.Datum dataEmpList_val = dataEmpList.get(position);

        // Appending an empty string turns the value into a String, so a null name shows as the
        // text "null".
        holder.tv_emp_name.setText(dataEmpList_val.getEmployee_name()+"");
        holder.tv_emp_desc.setText(dataEmpList_val.getRoleName());
        holder.tv_emp_company.setText(dataEmpList_val.getBrand());
        // The ID is prefixed with the label "Emp ID : ", so an ID of 42 reads "Emp ID : 42".
        holder.tv_emp_id.setText("Emp ID : "+ dataEmpList_val.getEmp_id());
        ImageUtils.loadImage(context, holder.iv_emp_image, dataEmpList_val.getProfilePicture(), true, false);
    }


    @Override
    public int getItemCount() {
        return dataEmpList.size();
    }

    /**
     * EmployeeListActivity implements this and reads dataEmpList at the given index.
     */
    interface EmpClickListener {
        void clickEvent(int position);
    }

    class EmployeeListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_emp_name, tv_emp_desc, tv_emp_company, tv_emp_id;
        ImageView iv_emp_image;

        public EmployeeListViewHolder(View itemView) {
            super(itemView);
            iv_emp_image = (ImageView) itemView.findViewById(R.id.iv_emp_image);
            tv_emp_name = (TextView) itemView.findViewById(R.id.tv_emp_name);
            tv_emp_desc = (TextView) itemView.findViewById(R.id.tv_emp_desc);
            tv_emp_company = (TextView) itemView.findViewById(R.id.tv_emp_company);
            tv_emp_id = (TextView) itemView.findViewById(R.id.tv_emp_id);

            // The listener is set once per holder and reads the position at tap time, so it stays
            // correct after the holder is rebound to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() can be NO_POSITION (-1) while data changes are pending
                    // layout. The listener uses the value as a list index, so it is checked here
                    // first.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mEmpClickListener.clickEvent(position);
                    }
                }
            });
        }
    }
}
