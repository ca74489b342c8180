/*
 * Shows the signed-in employee's profile summary and a one-column menu fetched from the server,
 * opens the matching screen for each menu tap, and handles logout. onAttach stores the host as the
 * interaction listener, and also as dashboardActivity when it is a DashboardActivity. onCreateView
 * finds the views, and onActivityCreated wires the adapter and click handlers and asks that
 * activity to call api/menu_list. Results arrive in onSuccessResponse keyed by API name: the menu
 * case fills the header and refills the list the adapter shares, and a successful logout clears
 * preferences except company settings and opens the login screen.
 */
package com.eldato.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.R;
import com.eldato.authentication.LoginActivity;
import com.eldato.dashboard.benefits.BenefitsListActivity;
import com.eldato.dashboard.workpermit.WorkPermitActivity;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.PojoUtils;
import com.eldato.models.SuccessResult;
import com.eldato.models.tl_activitys.MenuListResponse;
import com.eldato.mybooking.MyBookingActivity;
import com.eldato.mytab.DigitalIDCardActivity;
import com.eldato.mytab.ESSFormActivity;
import com.eldato.mytab.MyAttendanceActivity;
import com.eldato.mytab.MyClaimsListActivity;
import com.eldato.mytab.MyDocumentActivity;
import com.eldato.mytab.MyLeaveListActivity;
import com.eldato.mytab.MyWeekOffListActivity;
import com.eldato.mytab.ProfileActivity;
import com.eldato.mytab.WorkInfoActivity;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyFragment extends Fragment {
    /**
     * Host callback, set in onAttach and reset to null in onDetach; menu taps and profile taps
     * call hideFeedBackLayout on it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Set only when the host is a DashboardActivity and left null otherwise; every API call,
     * intent, image load and dialog in this class goes through it.
     */
    private DashboardActivity dashboardActivity;
    /**
     * Each onActivityCreated replaces it, and onSuccessResponse notifies the adapter this
     * fragment created last.
     */
    private MyFragmentAdapter myFragmentAdapter;
    private RecyclerView rv_recycle_you;
    /**
     * The adapter receives this same list instance, so clearing and refilling it in
     * onSuccessResponse changes what the adapter shows; the click handler also reads each item's
     * type and name from it by position.
     */
    private List<MenuListResponse.MenuArray> menuArraysList = new ArrayList<>();
    private TextView tv_name,tv_designation,tv_emp_id,tv_logout;
    private ImageView iv_profile_ic;
    private LinearLayout ll_parent,rl_detail,ll_menu,ll_my_settings;
    NestedScrollView nsv_parent;

    public MyFragment() {
    }

    /**
     * The two parameters are not read; the result equals calling the no-argument constructor.
     */
    public static MyFragment newInstance(String param1, String param2) {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        rv_recycle_you = view.findViewById(R.id.recyclerView_menus);
        tv_name = view.findViewById(R.id.tv_name);
        tv_designation = view.findViewById(R.id.tv_designation);
        tv_emp_id = view.findViewById(R.id.tv_emp_id);
        iv_profile_ic = view.findViewById(R.id.iv_profile_ic);
        ll_parent = view.findViewById(R.id.ll_parent);
        ll_menu = view.findViewById(R.id.ll_menu);
        rl_detail = view.findViewById(R.id.rl_detail);
        tv_logout = view.findViewById(R.id.tv_logout);
        ll_my_settings = view.findViewById(R.id.ll_my_settings);
        // These view references are used later in onActivityCreated and onSuccessResponse, so both
        // must run after this method.
        nsv_parent = view.findViewById(R.id.nsv_parent);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With nested scrolling off, the list does not scroll on its own, and the menu and profile
        // header move together as one page.
        rv_recycle_you.setNestedScrollingEnabled(false);
        nsv_parent.setNestedScrollingEnabled(false);

        // A span count of 1 lays the grid out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rv_recycle_you.setLayoutManager(layoutManager);

        // The list is still empty here; rows appear only after the api/menu_list response refills
        // it and notifies the adapter.
        myFragmentAdapter = new MyFragmentAdapter(dashboardActivity, menuArraysList);
        rv_recycle_you.setAdapter(myFragmentAdapter);

        myFragmentAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The type string chooses the target screen; a null type would throw a
                // NullPointerException on the equals calls below.
                String type = menuArraysList.get(position).getType();
                // This runs before the type check, so every tap hides the feedback layout,
                // including taps that only open the coming-soon dialog.
                mListener.hideFeedBackLayout();
                // Types are compared in order and the first match wins; for example, a "weekoff"
                // item named "Week Off" opens MyWeekOffListActivity with TITLE set to "Week Off".
                if (type.equals("attendance")) {
                    ProjectUtils.firebaseEventTracking(dashboardActivity, "ButtonClick", "Attendance", "DashboardActivity");
                    Intent mIntent = new Intent(dashboardActivity, MyAttendanceActivity.class);
                    startActivity(mIntent);
                } else if (type.equals("letters")) {
                    ProjectUtils.firebaseEventTracking(dashboardActivity, "ButtonClick", "Bonafide letters", "DashboardActivity");
                    Intent mIntent = new Intent(dashboardActivity, ESSFormActivity.class);
                    // TITLE carries the server-supplied menu name as the next screen's title; the
                    // attendance, benefits and id_card branches send no TITLE.
                    mIntent.putExtra("TITLE",menuArraysList.get(position).getName());
                    startActivity(mIntent);
                }else if (type.equals("leaves")) {
                    ProjectUtils.firebaseEventTracking(dashboardActivity, "ButtonClick", "Leaves", "DashboardActivity");
                    Intent mIntent = new Intent(dashboardActivity, MyLeaveListActivity.class);
                    mIntent.putExtra("TITLE",menuArraysList.get(position).getName());
                    startActivity(mIntent);
                } else if (type.equals("claims")) {
                    ProjectUtils.firebaseEventTracking(dashboardActivity, "ButtonClick", "Claims", "DashboardActivity");
                    Intent mIntent = new Intent(dashboardActivity, MyClaimsListActivity.class);
                    mIntent.putExtra("TITLE",menuArraysList.get(position).getName());
                    startActivity(mIntent);
                } else if (type.equals("weekoff")) {
                    // The weekoff, work_info, bookings and id_card branches log no analytics event
                    // before navigating.
                    Intent mIntent = new Intent(dashboardActivity, MyWeekOffListActivity.class);
                    mIntent.putExtra("TITLE",menuArraysList.get(position).getName());
                    startActivity(mIntent);
                } else if (type.equals("work_info")) {
                    Intent mIntent = new Intent(dashboardActivity, WorkInfoActivity.class);
                    mIntent.putExtra("TITLE",menuArraysList.get(position).getName());
                    startActivity(mIntent);

                } else if (type.equals("document")) {
                    ProjectUtils.firebaseEventTracking(dashboardActivity, "ButtonClick", "Document", "DashboardActivity");
                    Intent mIntent = new Intent(dashboardActivity, MyDocumentActivity.class);
                    mIntent.putExtra("TITLE",menuArraysList.get(position).getName());
                    startActivity(mIntent);
                } else if (type.equals("bookings")) {
                    Intent mIntent = new Intent(dashboardActivity, MyBookingActivity.class);
                    mIntent.putExtra("TITLE",menuArraysList.get(position).getName());
                    startActivity(mIntent);
                } else if (type.equals("benefits")) {
                    ProjectUtils.firebaseEventTracking(dashboardActivity, "ButtonClick", "Benefits", "DashboardActivity");
                    Intent mIntent = new Intent(dashboardActivity, BenefitsListActivity.class);
                    // The benefits and work_permit_badges branches start through
                    // dashboardActivity; the others use the fragment's own startActivity.
                    dashboardActivity.startActivity(mIntent);
                }else if (type.equals("work_permit_badges")) {
                    ProjectUtils.firebaseEventTracking(dashboardActivity, "ButtonClick", "WorkPermit", "DashboardActivity");
                    Intent mIntent = new Intent(dashboardActivity, WorkPermitActivity.class);
                    mIntent.putExtra("TITLE",menuArraysList.get(position).getName());
                    dashboardActivity.startActivity(mIntent);
                } else if (type.equals("id_card")) {
                    Intent mIntent = new Intent(dashboardActivity, DigitalIDCardActivity.class);
                    startActivity(mIntent);
                }
                else{
                    // Any type not matched above, including new ones the server adds, falls
                    // through to the coming-soon dialog.
                    NativeUtils.comingSoonDialog(dashboardActivity);
                }

            }
        });

        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout is only sent after the user confirms in the dialog.
                showLogout();
            }
        });

        ll_my_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings row has no screen yet and only shows the coming-soon dialog.
                NativeUtils.comingSoonDialog(dashboardActivity);
            }
        });

        // The API name given here is the same key that onSuccessResponse switches on to handle the
        // reply.
        dashboardActivity.callGetData("api/menu_list", "", "", new JSONObject(), true, false);
    }


    /**
     * Dispatches on the API name; names other than the two cases are ignored because the switch
     * has no default, and a null name would throw a NullPointerException.
     */
    public void onSuccessResponse(String apiName, String strResponse) {
        Gson gson;
        switch (apiName) {
            case "api/menu_list":
                gson = new Gson();
                // If parsing yields null, or status is false, nothing on screen changes and the
                // layouts keep their previous visibility.
                MenuListResponse result = gson.fromJson(NativeUtils.getJsonReader(strResponse), MenuListResponse.class);
                if (result != null) {
                    if (result.getStatus()) {
                        ll_parent.setVisibility(View.VISIBLE);

                        rl_detail.setVisibility(View.VISIBLE);
                        tv_name.setText(result.getProfile().getEmployeeName());
                        tv_emp_id.setText("Emp ID : "+ result.getProfile().getEmpId()+"");
                        tv_designation.setText(result.getProfile().getRoleName());

                        ImageUtils.loadImage(dashboardActivity, iv_profile_ic,result.getProfile().getProfilePicture(),true,false);

                        // The listeners capture this response, so taps use its profile data; a
                        // later response sets new listeners that replace them.
                        iv_profile_ic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ImageUtils.popupImage(dashboardActivity,result.getProfile().getProfilePicture());
                            }
                        });
                        // The header opens the profile screen with the profile fields copied into
                        // extras, then hides the feedback layout.
                        rl_detail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ProjectUtils.firebaseEventTracking(dashboardActivity, "ButtonClick", "Profile settings", "DashboardActivity");
                                Intent intent = new Intent(dashboardActivity, ProfileActivity.class);
                                intent.putExtra("FIRST_NAME", result.getProfile().getFirstName());
                                intent.putExtra("LAST_NAME", result.getProfile().getLastName());
                                intent.putExtra("EMP_ID", result.getProfile().getEmpId());
                                intent.putExtra("ROLE", result.getProfile().getRoleName());
                                intent.putExtra("PROFILE_URL", result.getProfile().getProfilePicture());
                                intent.putExtra("REPORTING_MANAGER_NAME", result.getProfile().getManagerName());
                                intent.putExtra("BRANCH_NAME", result.getProfile().getBranchName());

                                startActivity(intent);
                                mListener.hideFeedBackLayout();

                            }
                        });

                        // Clearing and refilling in place keeps the adapter's list reference
                        // valid, and notifyDataSetChanged rebinds every row; for example, 6 items
                        // give 6 rows with ll_menu visible, while 0 items hide ll_menu.
                        menuArraysList.clear();
                        menuArraysList.addAll(result.getMenuArray());
                        myFragmentAdapter.notifyDataSetChanged();

                        if (menuArraysList.size() > 0) {
                            ll_menu.setVisibility(View.VISIBLE);
                        } else {
                            ll_menu.setVisibility(View.GONE);
                        }

                    }


                }
                break;
            case "api/logout":
                gson = new Gson();
                SuccessResult successResult = gson.fromJson(NativeUtils.getJsonReader(strResponse), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // Keep the company settings across the preference wipe
                        String company_url = HeptagonPreferenceManager.getString("com_heptagon_people_deskcompany_url", "");
                        String app_domain = HeptagonPreferenceManager.getString("com_heptagon_people_deskapp_domain", "");
                        String company_name = HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_name");
                        String company_logo = HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo");
                        String company_logo_login = HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo_login");
                        // The five company values must be read before this wipe and written back
                        // after it; reading them afterward would return only the defaults.
                        HeptagonPreferenceManager.clearShdPref();
                        // The URL and domain go through PojoUtils.checkResult before being stored,
                        // while the three company JSON fields are stored exactly as read.
                        HeptagonPreferenceManager.setString("com_heptagon_people_deskcompany_url", PojoUtils.checkResult(company_url));
                        HeptagonPreferenceManager.setString("com_heptagon_people_deskapp_domain", PojoUtils.checkResult(app_domain));
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_name", company_name);
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo", company_logo);
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo_login", company_logo_login);

                        // Finishing the dashboard after starting the login screen removes it from
                        // the back stack, so Back does not return to a signed-out dashboard.
                        startActivity(new Intent(dashboardActivity, LoginActivity.class));
                        dashboardActivity.finish();


                    } else {
                        // A false status and an unparseable response both end in the same
                        // successNoAlert call, and the user stays signed in.
                        NativeUtils.successNoAlert(dashboardActivity);

                    }
                } else {
                    NativeUtils.successNoAlert(dashboardActivity);

                }
                break;
        }
    }

    /**
     * Failures for both APIs are ignored, so a failed menu or logout call leaves the screen
     * unchanged.
     */
    public void onFailureResponse(String apiName, String errorLog) {

    }
    /**
     * Builds a cancelable confirmation dialog; OK dismisses it and posts api/logout with an empty
     * JSON body, whose reply goes through the api/logout case above, while Cancel only dismisses.
     */
    private void showLogout() {

        AlertDialog alertDialog = new AlertDialog.Builder(dashboardActivity)
                .setTitle(getString(R.string.logout_menu))
                .setMessage(getString(R.string.are_you_sure))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.alert_dialog_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dashboardActivity.callPostData("api/logout", new JSONObject(), true, false);
                    }
                })
                .setNegativeButton(getString(R.string.alert_dialog_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        alertDialog.show();

    }

    /**
     * Forwards the URI only while a listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            if (context instanceof DashboardActivity) {
                dashboardActivity = (DashboardActivity) context;
            }
        } else {
            throw new RuntimeException(context.toString() + " must implement OnMyBadgesInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Only mListener is cleared here; dashboardActivity keeps its reference after detach.
        super.onDetach();
        mListener = null;
    }

    /**
     * Callbacks the host must provide; hideFeedBackLayout runs on every menu tap and on the
     * profile header tap.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void hideFeedBackLayout();
    }


}
