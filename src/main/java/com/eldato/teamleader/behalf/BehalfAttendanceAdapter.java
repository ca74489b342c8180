/*
 * Shows one row per employee with name, role, photo and a check icon, reading from the list
 * instance that BehalfAttendanceActivity owns, so the activity's changes appear once it notifies
 * the adapter. Check-icon taps call back into addSelectedEmployee and row taps call
 * callMarkAttendance, which keeps all selection and navigation state in the activity.
 */
package com.eldato.teamleader.behalf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.tl_activitys.OnBehalfAttendanceResult;
import com.eldato.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BehalfAttendanceAdapter extends RecyclerView.Adapter<BehalfAttendanceAdapter.AttendanceViewHolder> {

    /**
     * The constructor replaces this with the activity's own list, so both refer to the same rows.
     */
    private List<OnBehalfAttendanceResult.EmployeeList> emplyeeList = new ArrayList<>();

    private BehalfAttendanceActivity context;

    public BehalfAttendanceAdapter(BehalfAttendanceActivity context, List<OnBehalfAttendanceResult.EmployeeList> emplyeeList) {
        this.context = context;
        this.emplyeeList = emplyeeList;
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_behalf_attendance, parent, false);
        AttendanceViewHolder myViewHolder = new AttendanceViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final AttendanceViewHolder holder, final int position) {


        holder.tv_user_name.setText(emplyeeList.get(position).getFirstName());
        holder.tv_designation.setText(emplyeeList.get(position).getRole_name());

        // An empty picture path shows the placeholder drawable instead of loading an image.
        if (!emplyeeList.get(position).getProfile_picture().equals("")) {

            ImageUtils.loadImage(context, holder.img_user, emplyeeList.get(position).getProfile_picture(), false, false);

        } else {
            holder.img_user.setImageResource(R.drawable.profile_dummy);

        }

        // The icon mirrors the row's flag; addSelectedEmployee flips the flag and redraws the
        // list.
        if (emplyeeList.get(position).isCheckFlag()) {
            holder.iv_select.setImageResource(R.drawable.check_selected);
        } else {
            holder.iv_select.setImageResource(R.drawable.check_unselected);
        }
        holder.img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(context, emplyeeList.get(position).getProfile_picture());

            }
        });
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the bind-time position; the activity redraws the whole list after each
                // change, so rows are rebound with current positions.
                context.addSelectedEmployee(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return emplyeeList.size();
    }

    public class AttendanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView img_user,iv_select;
        TextView tv_designation, tv_user_name;

        public AttendanceViewHolder(View view) {
            super(view);

            img_user = (ImageView) view.findViewById(R.id.img_user);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_designation = (TextView) view.findViewById(R.id.tv_designation);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);

            // Whole-row taps go to onClick below, while the photo and check icon have their own
            // listeners set in onBindViewHolder.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // Reads the position at click time rather than bind time. A tap while the list is
            // being rebound has no position and does nothing.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                context.callMarkAttendance(getAdapterPosition());
        }
    }

}
