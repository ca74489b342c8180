/*
 * Binds each approval request to a row showing the employee, the old and new pictures, the old and
 * new locations and the request time, with approve and reject buttons. Row data comes from a list
 * that the activity owns and refills, and the reject reasons are a second shared list. Approve
 * calls ProfilePictureActivity.callApproveReject directly. Reject first opens a ListDialog of
 * reasons and passes the chosen reason's id. Tapping a location opens MapActivity at its
 * coordinates, and tapping a picture shows it in a popup.
 */
package com.eldato.teamleader.approval.profilepicture;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.checkin.ListDialog;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.tl_activitys.ProfilePictureResponce;
import com.eldato.mytab.MapActivity;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfilePictureAdapter extends RecyclerView.Adapter<ProfilePictureAdapter.ProfileViewHolder> {

    /**
     * Kept as the concrete activity type so the row buttons can call its callApproveReject.
     */
    private ProfilePictureActivity context;
    private List<ProfilePictureResponce.ApprovalList> mApprovalLists;
    private List<ListDialogResponse> reason = new ArrayList<>();

    /**
     * Stores references to the activity's lists without copying them, so changes made in the
     * activity show up here after notifyDataSetChanged.
     */
    public ProfilePictureAdapter(ProfilePictureActivity context, List<ProfilePictureResponce.ApprovalList> mApprovalLists, List<ListDialogResponse> reason) {
        this.context = context;
        this.reason = reason;
        this.mApprovalLists = mApprovalLists;
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_picture, parent, false);
        return new ProfileViewHolder(itemView);
    }

    /**
     * Row holders are recycled, so every visibility and click listener is set on both branches.
     * Otherwise a row would keep state from the request it showed before.
     */
    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {
        holder.tv_name.setText(mApprovalLists.get(position).getEmployeeName());
        // Concatenating with "" makes the argument a String, so setText shows the value itself; a
        // bare int would select the resource-id overload.
        holder.tv_emp_id.setText(mApprovalLists.get(position).getEmpId() + "");
        boolean nullOldProfile = false;

        // An empty location string hides both the label and its tappable container.
        if (mApprovalLists.get(position).getOldLocation().equals("")) {
            holder.tv_profile_oldLocation.setVisibility(View.GONE);
            holder.rl_old_location.setVisibility(View.GONE);
        } else {
            holder.tv_profile_oldLocation.setVisibility(View.VISIBLE);
            holder.rl_old_location.setVisibility(View.VISIBLE);
        }
        // The map link is set only when both coordinates are non-empty. They are parsed once here
        // and captured by the listener, then sent as strings, for example "12.5".
        if (!mApprovalLists.get(position).getOldLatitude().equals("") && !mApprovalLists.get(position).getOldLongitude().equals("")) {
            double latitude = Double.parseDouble(mApprovalLists.get(position).getOldLatitude());
            double longitude = Double.parseDouble(mApprovalLists.get(position).getOldLongitude());

            holder.rl_old_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mapItent = new Intent(context, MapActivity.class);
                    mapItent.putExtra("LATITUDE", latitude + "");
                    mapItent.putExtra("LONGITUDE", longitude + "");
                    mapItent.putExtra("ADDRESS", "EMPTY");
                    context.startActivity(mapItent);
                }
            });
        } else {
            // Clears a listener left from an earlier row that had coordinates.
            holder.rl_old_location.setOnClickListener(null);
        }

        if (mApprovalLists.get(position).getNewLocation().equals("")) {
            holder.tv_profile_newLocation.setVisibility(View.GONE);
            holder.rl_new_location.setVisibility(View.GONE);
        } else {
            holder.tv_profile_newLocation.setVisibility(View.VISIBLE);
            holder.rl_new_location.setVisibility(View.VISIBLE);
        }
        // Same rule as the old location, using the request's current coordinates.
        if (!mApprovalLists.get(position).getLatitude().equals("") && !mApprovalLists.get(position).getLongitude().equals("")) {
            double latitude = Double.parseDouble(mApprovalLists.get(position).getLatitude());
            double longitude = Double.parseDouble(mApprovalLists.get(position).getLongitude());
            holder.rl_new_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mapItent = new Intent(context, MapActivity.class);
                    mapItent.putExtra("LATITUDE", latitude + "");
                    mapItent.putExtra("LONGITUDE", longitude + "");
                    mapItent.putExtra("ADDRESS", "EMPTY");
                    context.startActivity(mapItent);
                }
            });
        } else {
            holder.rl_new_location.setOnClickListener(null);
        }
        holder.tv_profile_oldLocation.setText(mApprovalLists.get(position).getOldLocation());
        holder.tv_profile_newLocation.setText(mApprovalLists.get(position).getNewLocation());

        // The creation time is shown through NativeUtils.getTimeFromDateTime after a fixed "Time :
        // " prefix.
        holder.tv_profile_time.setText("Time : " + NativeUtils.getTimeFromDateTime(mApprovalLists.get(position).getCreatedAt()));
        // true when there is no new selfie
        boolean hasSelfi = mApprovalLists.get(position).getProfilePic().equals("");
        // The old picture counts as missing only when it is non-null and empty. INVISIBLE keeps
        // its space so the other picture stays in place.
        if (mApprovalLists.get(position).getOldProfilePic() != null && mApprovalLists.get(position).getOldProfilePic().equals("")) {
            nullOldProfile = true;
            holder.ll_profile.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_profile.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, holder.iv_profile_pic, mApprovalLists.get(position).getOldProfilePic(), false, false);
        }
        if (hasSelfi) {
            holder.ll_selfi.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_selfi.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, holder.iv_selfi, mApprovalLists.get(position).getProfilePic(), false, false);
        }



        // The whole picture row is dropped with GONE only when both pictures are missing.
        if (hasSelfi && nullOldProfile) {
            holder.view_profile_picture.setVisibility(View.INVISIBLE);
            holder.ll_picture.setVisibility(View.GONE);
        } else {
            holder.view_profile_picture.setVisibility(View.VISIBLE);
            holder.ll_picture.setVisibility(View.VISIBLE);
        }

        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog callback uses this captured index to choose the request sent to the
                // activity.
                final int selected_pos = position;
                ListDialog list = new ListDialog(context, context.getString(R.string.act_reg_remark_title), reason, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        // i indexes the shared reasons list shown in the dialog, so the id sent is
                        // the reason the user tapped.
                        context.callApproveReject("2", mApprovalLists.get(selected_pos).getId() + "", selected_pos, reason.get(i).getId() + "");
                    }
                });
                list.show();
            }
        });
        holder.tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Approve needs no dialog and sends an empty rejection reason.
                context.callApproveReject("1", mApprovalLists.get(position).getId() + "", position, "");
            }
        });

        // Each picture opens a popup of its own URL at full size.
        holder.ll_selfi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(context, mApprovalLists.get(position).getProfilePic());
            }
        });

        holder.ll_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(context, mApprovalLists.get(position).getOldProfilePic());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the shared list, so rows added or removed by the activity are counted.
        return mApprovalLists.size();
    }


    /**
     * Holds the row's views so they are looked up once per inflated row, not on every bind.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_picture, ll_profile, ll_selfi, ll_detail;
        TextView tv_name, tv_emp_id, tv_reject, tv_approve;
        ImageView iv_profile_pic, iv_selfi;
        TextView tv_profile_oldLocation, tv_profile_newLocation, tv_profile_time;
        RelativeLayout rl_old_location, rl_new_location;
        View view_profile_picture;


        public ProfileViewHolder(View view) {
            super(view);

            ll_picture = view.findViewById(R.id.ll_picture);
            ll_profile = view.findViewById(R.id.ll_profile);
            ll_selfi = view.findViewById(R.id.ll_selfi);
            ll_detail = view.findViewById(R.id.ll_detail);
            tv_name = view.findViewById(R.id.tv_name);
            tv_emp_id = view.findViewById(R.id.tv_emp_id);
            tv_reject = view.findViewById(R.id.tv_reject);
            tv_approve = view.findViewById(R.id.tv_approve);
            iv_profile_pic = view.findViewById(R.id.iv_profile_pic);
            iv_selfi = view.findViewById(R.id.iv_selfi);
                /*location*/
            tv_profile_oldLocation = view.findViewById(R.id.tv_profile_oldLocation);
            tv_profile_newLocation = view.findViewById(R.id.tv_profile_newLocation);
            tv_profile_time = view.findViewById(R.id.tv_profile_time);
            rl_old_location = view.findViewById(R.id.rl_old_location);
            rl_new_location = view.findViewById(R.id.rl_new_location);
            view_profile_picture = view.findViewById(R.id.view_profile_picture);

        }
    }


}
