/*
 * Shows one employee's profile and reporting manager in a bottom sheet, fed by an
 * EmployeeDetailsResult passed in as a Serializable argument. A fragment made by newInstance
 * stores the result under "DETAILS"; onCreate reads it back, then onCreateView inflates the sheet
 * and fills text and images only when the result is present with a true status. onAttach keeps the
 * host activity, which the image loads and clipboard copies depend on. Two copy buttons put the
 * employee's or the manager's email on the clipboard and briefly show a confirmation label. The
 * sheet can't be cancelled by back or outside taps, so the close icon is what dismisses it.
 */
package com.eldato.dashboard.employeeprofileactivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldato.R;
import com.eldato.utils.ImageUtils;

public class EmployeeDetailsBottomDialog extends BottomSheetDialogFragment {

    TextView tv_name, tv_emp_id, tv_designation, tv_brand, tv_emp_email_address, tv_emp_location, tv_rm_designation,
            tv_rm_name, tv_rp_mail_address,tv_email_verified,tv_email_verified_reporting;

    ImageView iv_close_icon, iv_emp_email_address, iv_emp_location, iv_profile_ic,iv_emp_emil_copy,iv_reporter_email_copy,iv_employee_reporter;

    /**
     * Set in onCreate from the fragment arguments, which runs before onCreateView reads it.
     */
    EmployeeDetailsResult employeeDetailsResult;

    /**
     * Set in onAttach only when the host is an EmployeeDirectoryDetailsActivity; it stays null
     * under any other host.
     */
    EmployeeDirectoryDetailsActivity activity;

    /**
     * An instance method: it ignores the fragment it is called on and returns a new one carrying
     * the result under "DETAILS", which onCreate reads.
     */
    public EmployeeDetailsBottomDialog newInstance(EmployeeDetailsResult employeeDetailsResult) {
        EmployeeDetailsBottomDialog f = new EmployeeDetailsBottomDialog();
        Bundle args = new Bundle();
        args.putSerializable("DETAILS", employeeDetailsResult);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_employee_profile_details, container, false);

        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_emp_id = (TextView) v.findViewById(R.id.tv_emp_id);
        tv_designation = (TextView) v.findViewById(R.id.tv_designation);
        tv_brand = (TextView) v.findViewById(R.id.tv_brand);
        tv_emp_email_address = (TextView) v.findViewById(R.id.tv_emp_email_address);
        tv_emp_location = (TextView) v.findViewById(R.id.tv_emp_location);
        tv_rm_designation = (TextView) v.findViewById(R.id.tv_rm_designation);
        tv_rm_name = (TextView) v.findViewById(R.id.tv_rm_name);
        tv_rp_mail_address = (TextView) v.findViewById(R.id.tv_rp_mail_address);

        iv_close_icon = (ImageView) v.findViewById(R.id.iv_close_icon);
        iv_emp_email_address = (ImageView) v.findViewById(R.id.iv_emp_email_address);
        iv_emp_location = (ImageView) v.findViewById(R.id.iv_emp_location);
        iv_profile_ic = (ImageView) v.findViewById(R.id.iv_profile_ic);
        iv_emp_emil_copy = (ImageView) v.findViewById(R.id.iv_emp_emil_copy);
        iv_reporter_email_copy=(ImageView) v.findViewById(R.id.iv_reporter_email_copy);
        iv_employee_reporter =(ImageView) v.findViewById(R.id.iv_employee_reporter);

        tv_email_verified = (TextView) v.findViewById(R.id.tv_email_verified);
        tv_email_verified_reporting = (TextView) v.findViewById(R.id.tv_email_verified_reporting);

        // When the result is missing or its status is false, the views keep their layout defaults,
        // but the close listener below is still set.
        if (employeeDetailsResult != null && employeeDetailsResult.getStatus()){
            tv_name.setText(employeeDetailsResult.getResponse().getEmployeeName());
            tv_emp_id.setText(employeeDetailsResult.getResponse().getEmpId());
            tv_designation.setText(employeeDetailsResult.getResponse().getRoleName());
            tv_brand.setText(employeeDetailsResult.getResponse().getBrand());
            tv_emp_email_address.setText(employeeDetailsResult.getResponse().getEmailId());
            // Location is built as "branch, city"; for example branch "Andheri" and city "Mumbai"
            // give "Andheri, Mumbai".
            tv_emp_location.setText(employeeDetailsResult.getResponse().getBranch_name() +", "+employeeDetailsResult.getResponse().getCityName());
            tv_rm_designation.setText(employeeDetailsResult.getResponse().getManagerDesignation());
            // A comma is appended to the manager's name; the designation goes in a separate view.
            tv_rm_name.setText(employeeDetailsResult.getResponse().getManagerName()+",");
            tv_rp_mail_address.setText(employeeDetailsResult.getResponse().getManagerEmailId());

            // The profile picture, manager picture and both copy icons pass true as the fourth
            // argument to ImageUtils.loadImage; the close, email and location icons pass false.
            ImageUtils.loadImage(activity,iv_close_icon, employeeDetailsResult.getResponse().getCloseIcon(),false,false);
            ImageUtils.loadImage(activity,iv_emp_email_address, employeeDetailsResult.getResponse().getEmailIcon(),false,false);
            ImageUtils.loadImage(activity,iv_emp_location, employeeDetailsResult.getResponse().getLocationIcon(),false,false);
            ImageUtils.loadImage(activity,iv_profile_ic, employeeDetailsResult.getResponse().getProfilePicture(),true,false);
            ImageUtils.loadImage(activity,iv_emp_emil_copy, employeeDetailsResult.getResponse().getCopy_icon(),true,false);
            ImageUtils.loadImage(activity,iv_reporter_email_copy, employeeDetailsResult.getResponse().getCopy_icon(),true,false);
            ImageUtils.loadImage(activity,iv_employee_reporter,employeeDetailsResult.getResponse().getManager_profile_picture(),true,false);

            // Copies the employee's email as plain text labelled "email", then shows
            // tv_email_verified and hides it again after 2000 ms.
            iv_emp_emil_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("email", employeeDetailsResult.getResponse().getEmailId());
                    clipboard.setPrimaryClip(clip);

                    tv_email_verified.setVisibility(View.VISIBLE);
                    // Handler() binds to the looper of the calling thread, which is the main
                    // thread for a click, so the hide runs on the UI thread.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            tv_email_verified.setVisibility(View.GONE);
                        }
                    }, 2000);

                }
            });

            // Same flow as the employee copy button, but copies the manager's email and toggles
            // tv_email_verified_reporting.
            iv_reporter_email_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("email", employeeDetailsResult.getResponse().getManagerEmailId());
                    clipboard.setPrimaryClip(clip);

                    tv_email_verified_reporting.setVisibility(View.VISIBLE);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            tv_email_verified_reporting.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            });


        }


        iv_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Back presses and taps outside the sheet no longer dismiss it, so the close icon listener
        // above is the way out.
        setCancelable(false);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance; a fragment created any other way has no
        // arguments, and this call fails on them.
        employeeDetailsResult = (EmployeeDetailsResult) getArguments().getSerializable("DETAILS");
        // Must run before the dialog is created for the custom bottom sheet theme to apply, which
        // is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EmployeeDirectoryDetailsActivity) {
            this.activity = (EmployeeDirectoryDetailsActivity) context;
        }
    }
}
