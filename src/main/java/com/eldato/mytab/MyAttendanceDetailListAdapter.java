/*
 * Shows the title/value pairs of one attendance detail as a RecyclerView list. Each Description
 * entry becomes one inflated row, with its title followed by ": " and its value. The list is held
 * by reference, so the row count and contents follow whatever the caller's list holds when the
 * view rebinds.
 */
package com.eldato.mytab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.dashboard.AttendanceYouResponce;

import java.util.List;

public class MyAttendanceDetailListAdapter extends RecyclerView.Adapter<MyAttendanceDetailListAdapter.LeavesViewHolder> {

    private Context context;
    private List<AttendanceYouResponce.AttendanceDetail.Description> attendanceDetails;

    public MyAttendanceDetailListAdapter(Context context, List<AttendanceYouResponce.AttendanceDetail.Description> attendanceDetails) {
        this.context = context;
        this.attendanceDetails = attendanceDetails;
    }

    @NonNull
    @Override
    public LeavesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView add the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendance_details, parent, false);
        return new LeavesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeavesViewHolder holder, final int position) {
        holder.tv_title.setText(attendanceDetails.get(position).getTitle()+": ");
        // Prefixing with an empty string passes setText a String in every case, turning a null
        // value into the text "null".
        holder.tv_value.setText(""+attendanceDetails.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return attendanceDetails.size();
    }

    /**
     * Looks up both TextViews once per inflated row, so binding only sets text.
     */
    public class LeavesViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_value;

        public LeavesViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }
}
