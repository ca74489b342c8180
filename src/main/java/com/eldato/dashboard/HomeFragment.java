/*
 * Runs the home dashboard screen. It merges three server lists (the attendance dashboard,
 * announcements and events, and surveys) into one list shown by a RecyclerView. It also runs a
 * multi-step workplace question dialog whose answers are sent to a capacity endpoint or handed on
 * to a survey screen. Requests go out through DashboardActivity's callGetData and callPostData,
 * and their results come into onSuccessResponse keyed by the endpoint name. Static fields hold the
 * activity, the recycler view and the dialog's answer state so that the static dialog methods can
 * reach them, which means onAttach must have run before any of those methods is called.
 */
package com.eldato.dashboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.eldato.R;
import com.eldato.authentication.FirstTimeProfileActivity;
import com.eldato.authentication.ResetPasswordActivity;
import com.eldato.dashboard.hotdesk.HotDeskBuildingResponse;
import com.eldato.dashboard.hotdesk.HotDeskListDialog;
import com.eldato.dashboard.workpermit.WorkPermitSurveyActivity;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.DashboardResult;
import com.eldato.models.dashboard.FlashListResponse;
import com.eldato.tasks.surveys.SurveysActivity;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.HeptagonProgressDialog;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class HomeFragment extends Fragment {
    /**
     * Set in onAttach only when the host is a DashboardActivity. Every static dialog and request
     * method below uses it, so none of them can run before the fragment is attached to that
     * activity.
     */
    private static DashboardActivity dashboardActivity;
    /**
     * The host activity, set in onAttach and cleared in onDetach; onButtonPressed checks it for
     * null before use.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Static so the static dialog code and the fragment share one reference; it is reassigned each
     * time onCreateView inflates the layout.
     */
    private static RecyclerView recyclerView;
    /**
     * Empty-state layout; setNoDataFound shows it only while all three source lists are empty.
     */
    private LinearLayout ll_empty;
    /**
     * Header icon from the last dashboard response, passed to the feature-update dialog together
     * with featureUpdates.
     */
    String header_icon = "";

    /**
     * Created in onActivityCreated over mDashboardList and attendanceTypeList; those fields are
     * cleared and refilled in place rather than reassigned, and notifyDataSetChanged is then
     * called.
     */
    private HomeAdapter homeAdapter;
    /**
     * Merged list in the fixed order list1, list2, list3. It is rebuilt whenever any one of the
     * three responses arrives, so the on-screen order stays attendance, then announcements and
     * events, then surveys, whatever order the responses come back in.
     */
    private List<DashboardResult.Dashboard> mDashboardList = new ArrayList<>();
    private List<DashboardResult.Dashboard> mDashboardList1 = new ArrayList<>();  // Attendance Dashboard Type
    private List<DashboardResult.Dashboard> mDashboardList2 = new ArrayList<>(); // Event and Announcement Dashboard Type
    private List<DashboardResult.Dashboard> mDashboardList3 = new ArrayList<>(); // Survey Dashboard Type
    /**
     * Refilled from each successful dashboard response and shared with the adapter.
     */
    private List<DashboardResult.AttendanceType> attendanceTypeList = new ArrayList<DashboardResult.AttendanceType>();
    /**
     * Replaced on each successful dashboard response before showFeatureListDialog can read it.
     */
    private List<DashboardResult.FeatureUpdate> featureUpdates = new ArrayList<DashboardResult.FeatureUpdate>();

    private boolean addFlag = true;
    private int callCount = 0;
    /**
     * True while a follow-up question of checkbox type is shown but not yet answered. Submit
     * refuses with "Please select all required fields" while it holds, and getMappedBuildingList
     * sends request_for 1 when it is set.
     */
    static AtomicBoolean checkBoxSecondChecked = new AtomicBoolean(false);
    /**
     * True when the answer titled "Hot Desk" is picked in a follow-up question. Submit then sends
     * hot_desk_flag 1 and requires a building id above 0.
     */
    static boolean hotDeskOffice;
    /**
     * True when the chosen top-level answer, after trimming, is "Yes" or "Next Working day". It
     * becomes request_date 1 on submit and decides request_for in the building request.
     */
    static boolean areYouWorkingFromTomorrow;
    /**
     * True when any top-level answer is titled "Next Working day"; it picks the first submit
     * branch whatever answer is chosen.
     */
    static boolean isNextWorkingDay;
    /**
     * Building chosen in the dropdown dialog; 0 means none has been chosen. It is reset to 0
     * whenever an answer changes, so an older choice never reaches submit.
     */
    private static int hotDeskOfficeId = 0;
    /**
     * The picker view whose tap started the building request. The list response is handled later
     * in onSuccessResponse, outside inflateView, so this field tells showDropDownDialog which view
     * to fill.
     */
    static TextView tv_survey_spinner_;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Builds the top-level question dialog from the session's ocmModelQues. Each answer becomes a
     * radio button whose id is its list index, so checkedId indexes straight back into
     * getQuesAns(). Answers flagged as selected by the server are checked again and their
     * follow-up question is inflated. Submit validates the state fields and sends the answers or
     * defers them to the survey screen.
     */
    private static void showOcmMessage() {

        // Untitled dialog with a transparent window background, so only the custom layout is
        // drawn.
        final Dialog dialog = new Dialog(dashboardActivity, R.style.MyDialog_TRANSPARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press does not close it; only the close icon or a finished submit dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_ocm_dialog);
        TextView tv_ocm_message = (TextView) dialog.findViewById(R.id.tv_ocm_message);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_submit = (TextView) dialog.findViewById(R.id.tv_submit);
        LinearLayout ll_dynamic_questions = (LinearLayout) dialog.findViewById(R.id.ll_dynamic_questions);
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg_survey_modetravel_radiogroup);
        // When this is null, the dialog shows with no question and no answers, clicked stays
        // false, and submit only shows a toast.
        SuccessResult.OcmModelQues ocmModelQues = HeptagonSessionManager.getInstance().ocmModelQues;
        // Clears follow-up rows left from an earlier build of this layout before new ones are
        // added.
        ll_dynamic_questions.removeAllViews();
        // The dialog state of an earlier opening does not carry over.
        checkBoxSecondChecked.set(false);
        hotDeskOffice = false;
        isNextWorkingDay = false;
        // Set once any answer is checked, by the server's preselection or by a tap; submit
        // requires it.
        AtomicBoolean clicked = new AtomicBoolean(false);
        iv_close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        if (ocmModelQues != null) {
            tv_ocm_message.setText(ocmModelQues.getQues());

            // Only the "checkbox" question type gets answer buttons; for any other type only the
            // question text is shown.
            if (ocmModelQues.getQues_type().equals("checkbox")) {
                boolean secondSelected = false;
                for (int i = 0; i < ocmModelQues.getQuesAns().size(); i++) {
                    SuccessResult.QuesAn quesAns = ocmModelQues.getQuesAns().get(i);

                    AppCompatRadioButton rb = new AppCompatRadioButton(dashboardActivity);
                    // The height of 90 is in pixels, because LayoutParams takes raw pixels.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 90);
                    // The id equals the answer's index; the change listener below relies on this
                    // to look up ques_ans by checkedId.
                    rb.setId(i);
                    rb.setLayoutParams(params);
                    rb.setButtonDrawable(R.drawable.checkbox_approvel_covid);
                    rb.setText("   " + quesAns.getTitle());
                    rb.setPadding(10, 5, 10, 5);
                    rb.setCompoundDrawablePadding(50);
                    // The "Next Working day" submit branch runs when any answer has that title.
                    isNextWorkingDay |= ocmModelQues.getQuesAns().get(i).getTitle().equals("Next Working day");

                    // Restores a server-side selection. Only the first selected answer that has a
                    // sub-question inflates it, guarded by secondSelected. For example, with
                    // answers [Yes (selected, has sub-question), No], Yes is checked, its
                    // follow-up row is added, and areYouWorkingFromTomorrow becomes true.
                    if (ocmModelQues.getQuesAns().get(i).getIs_selected() == 1) {
                        areYouWorkingFromTomorrow = false;
                        rb.setChecked(true);
                        clicked.set(true);
                        if (ocmModelQues.getQuesAns().get(i).getIsSubQuestion().equals("Y")) {
                            if (!secondSelected) {
                                checkBoxSecondChecked.set(ocmModelQues.getQuesAns().get(i).getSubQuestion().getQues_type().equals("checkbox"));
                                inflateView(ocmModelQues.getQuesAns().get(i).getSubQuestion(), ll_dynamic_questions, ocmModelQues.getNote());
                                areYouWorkingFromTomorrow = ocmModelQues.getQuesAns().get(i).getTitle().trim().equals("Yes") || ocmModelQues.getQuesAns().get(i).getTitle().trim().equals("Next Working day");
                                secondSelected = true;
                            }
                        }
                    }
                    radioGroup.addView(rb);

                }

                // On each pick, the follow-up rows and the building, hot-desk and checkbox state
                // are reset first, so nothing from the previous answer survives, and then the new
                // answer's sub-question, if any, is inflated.
                radioGroup.setOnCheckedChangeListener((radioGroup12, checkedId) -> {
                    RadioButton radioButton = radioGroup12.findViewById(checkedId);
                    radioButton.setChecked(true);
                    clicked.set(true);
                    ocmModelQues.getQuesAns().get(checkedId).setIs_selected(1);
                    ll_dynamic_questions.removeAllViews();
                    hotDeskOfficeId = 0;
                    hotDeskOffice = false;
                    checkBoxSecondChecked.set(false);
                    // Titles are shown with three leading spaces, so trim turns "   Yes" back into
                    // "Yes" for the comparison.
                    areYouWorkingFromTomorrow = radioButton.getText().toString().trim().equals("Yes") || radioButton.getText().toString().trim().equals("Next Working day");

                    if (ocmModelQues.getQuesAns().get(checkedId).getIsSubQuestion().equals("Y")) {

                        checkBoxSecondChecked.set(ocmModelQues.getQuesAns().get(checkedId).getSubQuestion().getQues_type().equals("checkbox"));
                        inflateView(ocmModelQues.getQuesAns().get(checkedId).getSubQuestion(), ll_dynamic_questions, ocmModelQues.getNote());
                    }
                });
            }
        }

        // Needs an answer (clicked) and no unanswered checkbox follow-up. For example, Yes plus
        // "Hot Desk" plus building 7 gives {"request_date":1,"hot_desk_flag":1,"building_id":7}.
        // When the answers include "Next Working day" and the user picks No, the first branch
        // still runs and sends request_date 0 with building_id 0.
        tv_submit.setOnClickListener(v -> {
            if (clicked.get()) {
                if (!checkBoxSecondChecked.get()) {
                    if (isNextWorkingDay) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            int requestDate = areYouWorkingFromTomorrow ? 1 : 0;
                            int hotDeskFlag = hotDeskOffice ? 1 : 0;

                            jsonObject.put("request_date", requestDate);
                            jsonObject.put("hot_desk_flag", hotDeskFlag);
                            if (hotDeskOffice) {
                                if (hotDeskOfficeId > 0) {
                                    jsonObject.put("building_id", hotDeskOfficeId);
                                } else {
                                    Toast.makeText(dashboardActivity, "Please select work building", Toast.LENGTH_SHORT).show();
                                    // Leaves the click handler before the request and the dismiss,
                                    // so the dialog stays open for a building to be chosen.
                                    return;
                                }
                            } else {
                                jsonObject.put("building_id", 0);
                            }
                            checkBoxSecondChecked.set(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // When the survey flag is 1, the JSON is kept on the session manager as
                        // ocmStatus and the survey screen opens instead of calling the capacity
                        // endpoint.
                        if (HeptagonSessionManager.getInstance().ocmSurveyFlag == 1) {
                            HeptagonSessionManager.getInstance().ocmStatus = jsonObject;
                            openSurveyList();
                        } else {
                            getOcmStatus(jsonObject);
                        }
                        dialog.dismiss();

                    } else if (areYouWorkingFromTomorrow) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            int requestDate = areYouWorkingFromTomorrow ? 1 : 0;
                            int hotDeskFlag = hotDeskOffice ? 1 : 0;

                            jsonObject.put("request_date", requestDate);
                            jsonObject.put("hot_desk_flag", hotDeskFlag);
                            if (hotDeskOffice) {
                                if (hotDeskOfficeId > 0) {
                                    jsonObject.put("building_id", hotDeskOfficeId);
                                } else {
                                    Toast.makeText(dashboardActivity, "Please select work building", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                jsonObject.put("building_id", 0);
                            }
                            checkBoxSecondChecked.set(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (HeptagonSessionManager.getInstance().ocmSurveyFlag == 1) {
                            HeptagonSessionManager.getInstance().ocmStatus = jsonObject;
                            openSurveyList();
                        } else {
                            getOcmStatus(jsonObject);
                        }
                        dialog.dismiss();
                    } else {
                        // Neither branch applies, for example "No" without a "Next Working day"
                        // option, so the dialog closes without any request.
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(dashboardActivity, "Please select all required fields", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(dashboardActivity, "Please select all required fields", Toast.LENGTH_SHORT).show();
            }
        });

        // Together with setCancelable(false), touches outside the dialog are ignored as well.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Renders one follow-up question as a row and appends it to the container, calling itself for
     * deeper sub-questions so that rows stack by depth. A checkbox-type question gets index-id
     * radio buttons. Any other type becomes the building picker, showing the placeholder and the
     * note.
     */
    private static void inflateView(SuccessResult.SubQuestion subQuetion, LinearLayout ll_dynamic_questions, String note) {

        // Inflated with a null parent; the row is attached later by addView at the end of this
        // method.
        View v = LayoutInflater.from(dashboardActivity).inflate(R.layout.row_hot_desk_questions, null);
        TextView tv_ocm_messages = (TextView) v.findViewById(R.id.tv_ocm_message);
        TextView tv_survey_spinner = (TextView) v.findViewById(R.id.tv_survey_spinner);
        TextView tv_notes_message = (TextView) v.findViewById(R.id.tv_notes_message);
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.rg_survey_modetravel_radiogroup);
        tv_ocm_messages.setText(subQuetion.getQues());

        if (subQuetion.getQues_type().equals("checkbox")) {
            radioGroup.removeAllViews();
            tv_survey_spinner.setVisibility(View.GONE);
            tv_notes_message.setVisibility(View.GONE);
            for (int i = 0; i < subQuetion.getQuesAns().size(); i++) {
                SuccessResult.QuesAn quesAns = subQuetion.getQuesAns().get(i);

                AppCompatRadioButton rb = new AppCompatRadioButton(dashboardActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 90);
                rb.setId(i);
                rb.setLayoutParams(params);
                rb.setButtonDrawable(R.drawable.checkbox_approvel_covid);
                rb.setText("   " + quesAns.getTitle());
                rb.setPadding(10, 5, 10, 5);
                rb.setCompoundDrawablePadding(50);

                // A preselected follow-up answer is only checked. Its own sub-question is not
                // inflated here, and hotDeskOffice is set false even if the answer is "Hot Desk".
                if (subQuetion.getQuesAns().get(i).getIs_selected() == 1) {
                    hotDeskOffice = false;
                    rb.setChecked(true);
                }
                radioGroup.addView(rb);

            }


            radioGroup.setOnCheckedChangeListener((radioGroup12, checkedId) -> {
                RadioButton radioButton = radioGroup12.findViewById(checkedId);
                radioButton.setChecked(true);
                // Matches against the trimmed label because labels carry three leading spaces.
                hotDeskOffice = radioButton.getText().toString().trim().equals("Hot Desk");
                // Cleared first, then set again only if the chosen answer leads to another
                // checkbox question.
                checkBoxSecondChecked.set(false);
                if (subQuetion.getQuesAns().get(checkedId).getIsSubQuestion().equals("Y")) {

                    if (subQuetion.getQuesAns().get(checkedId).getSubQuestion().getQues_type().equals("checkbox")) {
                        checkBoxSecondChecked.set(true);
                    } else {
                        checkBoxSecondChecked.set(false);
                    }

                    hotDeskOfficeId = 0;
                    // Removes every row after this one before adding the new sub-question. For
                    // example, with rows [this, older follow-up], the older row is removed,
                    // leaving one row, and then the new one is appended.
                    while (ll_dynamic_questions.getChildCount() > ll_dynamic_questions.indexOfChild(v) + 1) {
                        ll_dynamic_questions.removeViewAt(ll_dynamic_questions.getChildCount() - 1);
                    }
                    inflateView(subQuetion.getQuesAns().get(checkedId).getSubQuestion(), ll_dynamic_questions, note);
                } else {
                    hotDeskOfficeId = 0;
                    // With no deeper question, the last row is dropped when more than one row
                    // exists. For example, rows [first, second] become [first].
                    if (ll_dynamic_questions.getChildCount() > 1) {
                        ll_dynamic_questions.removeViewAt(ll_dynamic_questions.getChildCount() - 1);
                    }
                }
            });
        } else {
            // Any non-checkbox follow-up is treated as the building picker.
            tv_survey_spinner.setVisibility(View.VISIBLE);
            tv_notes_message.setVisibility(View.VISIBLE);
            tv_notes_message.setText(note);
            tv_survey_spinner.setHint(subQuetion.getPlaceholder());

            // Stores this view statically first, because the building list arrives asynchronously
            // in onSuccessResponse.
            tv_survey_spinner.setOnClickListener(v1 -> {
                tv_survey_spinner_ = tv_survey_spinner;
                getMappedBuildingList();
            });
        }
        // Appended last, so rows keep top-down order by depth.
        ll_dynamic_questions.addView(v);

    }

    /**
     * Asks for the buildings available for the chosen day. request_for is 1 while a checkbox
     * follow-up is pending; otherwise it is 1 or 0 from areYouWorkingFromTomorrow.
     */
    private static void getMappedBuildingList() {

        JSONObject jsonObject = new JSONObject();
        try {
            if (checkBoxSecondChecked.get()) {
                jsonObject.put("request_for", 1);
            } else {
                jsonObject.put("request_for", areYouWorkingFromTomorrow ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint string must match the "api/get_mapped_buildings" case in onSuccessResponse,
        // which opens the dropdown.
        dashboardActivity.callGetData("api/get_mapped_buildings", "", "", jsonObject, true, false);
    }

    private static void getOcmStatus(JSONObject jsonObject) {
        // The result is handled by the "api/ocm_capacity" case, which shows showOcmCapacityMessage
        // or a toast.
        dashboardActivity.callGetData("api/ocm_capacity", "", "", jsonObject, true, false);
    }

    /**
     * Public entry point for the question dialog. It clears ocmFlag so the dashboard response
     * handler does not open the same dialog a second time.
     */
    public static void openOcmQuestionDialog() {
        showOcmMessage();
        HeptagonSessionManager.getInstance().ocmFlag = 0;
    }

    private static void openSurveyList() {
        // Started when the session's ocmSurveyFlag is 1, after the answers have been stored as
        // ocmStatus.
        Intent intent = new Intent(dashboardActivity, WorkPermitSurveyActivity.class);
        dashboardActivity.startActivity(intent);
    }


    /**
     * AREA 1: Default Methods
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds the views here; the layout manager and adapter are attached in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        ll_empty = view.findViewById(R.id.ll_empty);
        return view;
    }

    /**
     * Refreshes the adapter on every resume. When the session's dashboardUpdateFlag is set, it
     * fires the three list requests whose responses fill list1, list2 and list3. It then shows any
     * capacity message that was stored on the session while this screen was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (homeAdapter != null)
            homeAdapter.notifyDataSetChanged();

        if (HeptagonSessionManager.dashboardUpdateFlag) {
            // The flag is cleared before the requests, so another resume does not repeat them
            // until someone sets it again.
            callCount = 0;
            HeptagonSessionManager.dashboardUpdateFlag = false;
            dashboardActivity.callGetData("api/dashboard", "", "", new JSONObject(), true, false);
            dashboardActivity.callGetData("api/announcement_event_list", "", "", new JSONObject(), true, false);

            try {
                JSONObject jsonParams = new JSONObject();
                // Asks the survey list for one item per page.
                jsonParams.put("per_page_count", "1");
                dashboardActivity.callPostData("api/survey_list", jsonParams, false, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (HeptagonSessionManager.updateWorkPermitFlag) {
            HeptagonSessionManager.updateWorkPermitFlag = false;
            // Uses the messages and the redirect value stored on the session manager, and clears
            // updateWorkPermitFlag so the message shows once.
            showOcmCapacityMessage(HeptagonSessionManager.initialMessage, HeptagonSessionManager.firstMessage, HeptagonSessionManager.secondMessage, HeptagonSessionManager.redirectYouTab);
        }
    }


    /**
     * Setup runs only when there is no saved state; the adapter is bound to the live list fields.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            return;
        }
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        homeAdapter = new HomeAdapter(dashboardActivity, mDashboardList, attendanceTypeList);
        recyclerView.setAdapter(homeAdapter);


        // Any scroll, in any direction, asks the host to hide its feedback layout.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mListener.hideFeedBackLayout();
            }
        });
    }


    /**
     * AREA 2: Response Methods
     */
    public void onFailureResponse(String methodName, String jsonString) {
        // The same handling for every endpoint: only the home loader is dismissed.
        HeptagonProgressDialog.dismissLoader(dashboardActivity.homeProgressDialog);
    }

    /**
     * Parses each response according to the endpoint name. The three list endpoints each replace
     * their own source list and rebuild the merged list. The dashboard response also stores
     * profile data in preferences, chooses which onboarding screen or dialog comes next, and may
     * start the flash-operations request.
     */
    public void onSuccessResponse(String methodName, String jsonString) {
        Gson gson;
        switch (methodName) {
            case "api/dashboard":
                recyclerView.setVisibility(View.VISIBLE);
                gson = new Gson();
                // The reader from NativeUtils is handed to Gson to build the response object.
                JsonReader jsonReader = NativeUtils.getJsonReader(jsonString);
                DashboardResult dashboardResult = gson.fromJson(jsonReader, DashboardResult.class);
                boolean flash = false;

                if (dashboardResult != null) {
                    // Marked false as soon as a dashboard response has been parsed.
                    addFlag = false;
                    if (dashboardResult.getStatus()) {

                        String posdate = "";
                        List<DashboardResult.Dashboard> list = dashboardResult.getDashboard();
                        // posdate is the first item's shift start, or "" when the list is empty;
                        // it is passed on to the feedback listener.
                        if (list.size() > 0)
                            posdate = dashboardResult.getDashboard().get(0).getShift_start_time();

                        if (dashboardResult.getDashboardIcons() != null) {
                            HeptagonSessionManager.dashboardIcons = dashboardResult.getDashboardIcons();
                        }

                        featureUpdates.clear();
                        featureUpdates.addAll(dashboardResult.getFeature_update());
                        header_icon = dashboardResult.getHeader_icon();
                        HeptagonPreferenceManager.setString("com_heptagon_people_deskfeedback_hours", dashboardResult.getDisplay_feedback_after());
                        // Check-in time and flags come from the first session of the first
                        // dashboard item, and only when both exist.
                        if (list.size() > 0 && dashboardResult.getDashboard().get(0).getSessions().size() > 0) {
                            HeptagonPreferenceManager.setString("com_heptagon_people_deskchecked_in_time", dashboardResult.getDashboard().get(0).getSessions().get(0).getCheckedInTime());
                            HeptagonPreferenceManager.setInteger("com_heptagon_people_deskchecked_out_flag", dashboardResult.getDashboard().get(0).getSessions().get(0).getCheckedOutFlag());
                            HeptagonPreferenceManager.setInteger("com_heptagon_people_deskchecked_in_flag", dashboardResult.getDashboard().get(0).getSessions().get(0).getCheckedInflag());
                        }

                        mListener.feedbackResponceList(dashboardResult.getFeedback_array().getList(), dashboardResult.getFeedback_array().getTitle(), true, dashboardResult.getFeedback_array().getFeedbackFlag(), posdate);

                        if (dashboardResult.getCompanyDetail() != null) {
                            HeptagonPreferenceManager.setString("com_heptagon_people_deskemp_user_id", dashboardResult.getCompanyDetail().getUserId());
                        }
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_name", dashboardResult.getCompanyName());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo", dashboardResult.getLogo());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo_login", dashboardResult.getLogo());


                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_name", dashboardResult.getEmployeeName());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_name", dashboardResult.getProfile_name());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_profile_picture", dashboardResult.getProfilePicture());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_time_zone", dashboardResult.getTimeZone());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_notify_count", String.valueOf(dashboardResult.getNotificationCount()));
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_reset_pwd_flag", String.valueOf(dashboardResult.getSetPassword()));
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_profile_flag", String.valueOf(dashboardResult.getSetProfile()));
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_geo_coding_flag", String.valueOf(dashboardResult.getReverseGeocode()));
                        // Update flag 1 shows a dialog that cannot be cancelled; its button closes
                        // the dashboard and opens the store page for the package. Otherwise
                        // onboarding goes in priority order: reset password, help screens,
                        // first-time profile, then feature updates. Each of the first three starts
                        // a screen and finishes the dashboard.
                        if (dashboardResult.getUpdateFlag() == 1) {
                            new AlertDialog.Builder(dashboardActivity)
                                    .setTitle(dashboardActivity.getString(R.string.update_available))
                                    .setMessage(dashboardActivity.getString(R.string.update_message1) + " " + dashboardActivity.getString(R.string.app_name) + " " + dashboardActivity.getString(R.string.update_message2))
                                    .setCancelable(false)
                                    .setPositiveButton(dashboardActivity.getString(R.string.update), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dashboardActivity.finish();
                                            NativeUtils.launchMarketByPackageName(dashboardActivity, "com.eldato.quesscorp");
                                        }
                                    }).create().show();
                        } else {
                            if (String.valueOf(dashboardResult.getSetPassword()).equals("1")) {
                                Intent pwdIntent = new Intent(dashboardActivity, ResetPasswordActivity.class);
                                pwdIntent.putExtra("FROM", "HOME");
                                dashboardActivity.startActivity(pwdIntent);
                                dashboardActivity.finish();
                            } else if (String.valueOf(dashboardResult.getShow_what_can_do_help_popup()).equals("1")) {
                                startActivity(new Intent(dashboardActivity, GetStartedActivityStep1.class));
                                dashboardActivity.finish();
                            } else if (String.valueOf(dashboardResult.getSetProfile()).equals("1")) {
                                Intent intent = new Intent(dashboardActivity, FirstTimeProfileActivity.class);
                                intent.putExtra("FROM", "HOME");
                                dashboardActivity.startActivity(intent);
                                dashboardActivity.finish();
                            } else if (String.valueOf(dashboardResult.getGotit_flag()).equals("1")) {
                                showFeatureListDialog();
                            }
                            // Checked whenever there is no forced update, whichever onboarding
                            // branch ran. flash keeps the loader visible until the flash list
                            // response dismisses it.
                            if (dashboardResult.getFlashOperations() == 1) {
                                flash = true;
                                dashboardActivity.callGetData("api/flash_operations_list", "", "", new JSONObject(), false, false);
                            }
                        }
                        dashboardActivity.setHomeHeaderSetup();
                        attendanceTypeList.clear();
                        // Copies the attendance types in server order.
                        for (int index = 0; index < dashboardResult.getAttendanceType().size(); index++) {
                            attendanceTypeList.add(index, dashboardResult.getAttendanceType().get(index));

                        }

                        mDashboardList1.clear();
                        mDashboardList1.addAll(dashboardResult.getDashboard());
                        // Ensures the first row is an attendance row. For example, a server list
                        // of [event] becomes [attendance with subType N, event], while
                        // [attendance, event] keeps its order and gets subType Y.
                        if (mDashboardList1.size() > 0) {
                            ll_empty.setVisibility(View.GONE);

                            if (mDashboardList1.get(0).getType().equals("attendance")) {
                                mDashboardList1.get(0).setSubType("Y");
                            } else {
                                DashboardResult.Dashboard dashboard = new DashboardResult().new Dashboard();
                                dashboard.setType("attendance");
                                dashboard.setSubType("N");
                                mDashboardList1.add(0, dashboard);
                            }
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }

                        if (dashboardResult.getFlash_banners() != null) {
                            if (dashboardResult.getFlash_banners().getShowFlashBanner() == 1) {
                                // Shown only when the server sets showFlashBanner to 1.
                                new AnnoncementFlashDialog(dashboardActivity, dashboardResult.getFlash_banners()).show();
                            }
                        }

                        // Rebuilt from all three sources; list2 and list3 keep whatever earlier
                        // responses put there.
                        mDashboardList.clear();
                        mDashboardList.addAll(mDashboardList1);
                        mDashboardList.addAll(mDashboardList2);
                        mDashboardList.addAll(mDashboardList3);
                        homeAdapter.notifyDataSetChanged();

                        // The popup id is passed along so the activity can be told when the popup
                        // is cancelled.
                        if (dashboardResult.getShow_thank_you_popup() == 1) {
                            showThankYouDialog(dashboardResult.getThank_you_pop_up_link(), dashboardResult.getUpdate_thank_you_popup_id());
                        }

                        mListener.onFragmentInteraction(null);

                    }
                }

                // Quick links are sent whenever a response was parsed and the list is non-empty,
                // even when getStatus() is false.
                if (dashboardResult != null) {
                    if (dashboardResult.getQuickLinks().size() > 0) {
                        mListener.setQuickLinks(dashboardResult.getQuickLinks(), dashboardResult.getQuick_links_open_icon(), dashboardResult.getQuick_links_close_icon());
                    }
                }


                // The daily survey prompt takes priority over the question dialog. Each flag is
                // cleared after use, so at most one of the two opens per dashboard response.
                if (HeptagonSessionManager.getInstance().daily_survey_flag == 1) {
                    showDailySurveyMessage();
                    HeptagonSessionManager.getInstance().daily_survey_flag = 0;
                } else if (HeptagonSessionManager.getInstance().ocmFlag == 1) {
                    showOcmMessage();
                    HeptagonSessionManager.getInstance().ocmFlag = 0;
                }

                // Overrides the empty-state choice made above from list1 alone with the result for
                // all three lists.
                setNoDataFound();
                if (!flash)
                    HeptagonProgressDialog.dismissLoader(dashboardActivity.homeProgressDialog);
                break;

            case "api/announcement_event_list":
                gson = new Gson();
                jsonReader = NativeUtils.getJsonReader(jsonString);
                dashboardResult = gson.fromJson(jsonReader, DashboardResult.class);
                if (dashboardResult != null) {
                    if (dashboardResult.getStatus()) {
                        mDashboardList2.clear();
                        // Only the announcement and event source is replaced; the other two are
                        // reused as they are.
                        mDashboardList2.addAll(dashboardResult.getDashboard());
                        mDashboardList.clear();
                        mDashboardList.addAll(mDashboardList1);
                        mDashboardList.addAll(mDashboardList2);
                        mDashboardList.addAll(mDashboardList3);
                        homeAdapter.notifyDataSetChanged();
                    }
                }
                setNoDataFound();
                break;

            case "api/survey_list":
                gson = new Gson();
                jsonReader = NativeUtils.getJsonReader(jsonString);
                dashboardResult = gson.fromJson(jsonReader, DashboardResult.class);
                if (dashboardResult != null) {
                    if (dashboardResult.getStatus()) {
                        // A null dashboard list leaves the previous survey items in place.
                        if (dashboardResult.getDashboard() != null) {
                            mDashboardList3.clear();
                            mDashboardList3.addAll(dashboardResult.getDashboard());
                            mDashboardList.clear();
                            mDashboardList.addAll(mDashboardList1);
                            mDashboardList.addAll(mDashboardList2);
                            mDashboardList.addAll(mDashboardList3);
                            homeAdapter.notifyDataSetChanged();
                        }
                    }
                }
                setNoDataFound();
                break;

            case "api/flash_operations_list":
                // Dismissed here because the dashboard case kept the loader open when it started
                // this request.
                HeptagonProgressDialog.dismissLoader(dashboardActivity.homeProgressDialog);
                gson = new Gson();
                JsonReader reader = NativeUtils.getJsonReader(jsonString);
                FlashListResponse flashListResponse = gson.fromJson(reader, FlashListResponse.class);
                if (flashListResponse != null) {
                    if (flashListResponse.getStatus()) {
                        boolean canCancel = true;
                        // A null list is replaced by an empty one. The dialog becomes
                        // non-cancelable as soon as any content item has skipFlag 0; the break
                        // only ends the inner loop, but one match is enough to fix the result.
                        for (FlashListResponse.FlashList list : (flashListResponse.getFlashOperationsList() != null && flashListResponse.getFlashOperationsList().getFlashList() != null) ? flashListResponse.getFlashOperationsList().getFlashList() : new ArrayList<FlashListResponse.FlashList>()) {
                            for (FlashListResponse.Content content : list.getContent()) {
                                if (content.getSkipFlag() == 0) {
                                    canCancel = false;
                                    break;
                                }
                            }
                        }
                        FlashDialog flashDialog = new FlashDialog(dashboardActivity, flashListResponse);
                        flashDialog.setCancelable(canCancel);

                        if (flashListResponse.getFlashOperationsList() != null) {
                            List<FlashListResponse.FlashList> list = flashListResponse.getFlashOperationsList().getFlashList();
                            if (list != null && list.size() > 0) {
                                // Shown only when the flash list has at least one entry.
                                flashDialog.show();
                            }
                        }


                    }
                }
                break;
            case "api/ocm_capacity":
                gson = new Gson();
                jsonReader = NativeUtils.getJsonReader(jsonString);
                SuccessResult successResult = gson.fromJson(jsonReader, SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // Redirect value 2 shows the single server message in the second slot with
                        // the other two hidden; any other value shows the first and second
                        // messages.
                        if (successResult.getRedirect_you_tab() == 2) {
                            showOcmCapacityMessage("", "", successResult.getMessage(), successResult.getRedirect_you_tab());
                        } else {
                            showOcmCapacityMessage("", successResult.getFirst_message(), successResult.getSecond_message(), successResult.getRedirect_you_tab());
                        }
                    } else {
                        Toast.makeText(dashboardActivity, successResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case "api/get_mapped_buildings":
                gson = new Gson();
                jsonReader = NativeUtils.getJsonReader(jsonString);
                HotDeskBuildingResponse hotDeskBuildingResponse = gson.fromJson(jsonReader, HotDeskBuildingResponse.class);
                if (hotDeskBuildingResponse != null) {
                    if (hotDeskBuildingResponse.getStatus()) {
                        // The status check decides between the dropdown dialog and a toast with
                        // the server message.
                        showDropDownDialog(hotDeskBuildingResponse.getBuildings());
                    } else {
                        Toast.makeText(dashboardActivity, hotDeskBuildingResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * A pick stores the building id, which satisfies submit's hotDeskOfficeId > 0 check, and
     * writes the building name into the picker that started the request.
     */
    private void showDropDownDialog(List<HotDeskBuildingResponse.Building> list) {

        new HotDeskListDialog(dashboardActivity, (getString(R.string.select_work_location)), list, (dialog, which) -> {
            hotDeskOfficeId = list.get(which).getId();
            tv_survey_spinner_.setText("" + list.get(which).getName());
            dialog.dismiss();
        }).show();
    }

    /**
     * Text comes from the session manager. The dialog cannot be cancelled, so only "answer now"
     * closes it, and that button opens the survey screen tagged DAILYSURVEY.
     */
    private void showDailySurveyMessage() {

        final Dialog dialog = new Dialog(dashboardActivity, R.style.MyDialog_TRANSPARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_survey_dialog);
        TextView tv_survey_title = (TextView) dialog.findViewById(R.id.tv_survey_title);
        TextView tv_survey_text = (TextView) dialog.findViewById(R.id.tv_survey_text);
        TextView tv_answer_now = (TextView) dialog.findViewById(R.id.tv_answer_now);

        tv_survey_title.setText(HeptagonSessionManager.getInstance().daily_survey_title);
        tv_survey_text.setText(HeptagonSessionManager.getInstance().daily_survey_text);
        tv_answer_now.setText(HeptagonSessionManager.getInstance().daily_survey_submit);

        tv_answer_now.setOnClickListener(v -> {
            dialog.dismiss();

            Intent intent = new Intent(dashboardActivity, SurveysActivity.class);
            intent.putExtra("FROM", "DAILYSURVEY");
            startActivity(intent);
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * An empty string hides its text view; the other two messages are rendered as HTML. OK always
     * dismisses, and with redirectYouTab 1 it also asks the host to switch to the You tab. For
     * example, ("", "", msg, 2) shows only msg.
     */
    private void showOcmCapacityMessage(String initialMessage, String firstMessage, String secondMessage, int redirectYouTab) {

        final Dialog dialog = new Dialog(dashboardActivity, R.style.MyDialog_TRANSPARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_work_permit_dialog);
        TextView tv_initial_message = (TextView) dialog.findViewById(R.id.tv_initial_message);
        TextView tv_ocm_message1 = (TextView) dialog.findViewById(R.id.tv_ocm_message1);
        TextView tv_ocm_message2 = (TextView) dialog.findViewById(R.id.tv_ocm_message2);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);

        if (initialMessage.equals("")) {
            tv_initial_message.setVisibility(View.GONE);
        } else {
            tv_initial_message.setText(initialMessage);
            tv_initial_message.setVisibility(View.VISIBLE);
        }
        if (firstMessage.equals("")) {
            tv_ocm_message1.setVisibility(View.GONE);
        } else {
            tv_ocm_message1.setVisibility(View.VISIBLE);
            tv_ocm_message1.setText(Html.fromHtml(firstMessage));
        }
        if (secondMessage.equals("")) {
            tv_ocm_message2.setVisibility(View.GONE);
        } else {
            tv_ocm_message2.setVisibility(View.VISIBLE);
            tv_ocm_message2.setText(Html.fromHtml(secondMessage));
        }

        tv_ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (redirectYouTab == 1) {
                navigateToYouYab();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void navigateToYouYab() {
        mListener.navigateYouTab();
    }

    /**
     * This popup can be cancelled. Its cancel listener, run on back press or an outside touch,
     * closes it and reports the popup id to the activity.
     */
    private void showThankYouDialog(String thankYouPopUpLink, int update_thank_you_popup_id) {
        final Dialog thankyouDialog = new Dialog(dashboardActivity, R.style.MyDialog_TRANSPARENT);
        thankyouDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(thankyouDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        thankyouDialog.setCancelable(true);
        thankyouDialog.setContentView(R.layout.dialog_thank_you_alert);
        thankyouDialog.setCanceledOnTouchOutside(true);
        thankyouDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                thankyouDialog.dismiss();
                dashboardActivity.updateThankYouDialog(update_thank_you_popup_id);
            }
        });
        ImageView iv_thank_you_popup_content = (ImageView) thankyouDialog.findViewById(R.id.iv_thank_you_popup_content);

        // The image is loaded from the link given in the dashboard response.
        ImageUtils.loadImage(dashboardActivity, iv_thank_you_popup_content, thankYouPopUpLink, false, false);


        thankyouDialog.show();
    }

    private void showFeatureListDialog() {
        // Relies on featureUpdates and header_icon having been set earlier in the same dashboard
        // response; it can only be closed from inside the dialog.
        NewUpdatesDialog newUpdatesDialog = new NewUpdatesDialog(dashboardActivity, featureUpdates, header_icon);
        newUpdatesDialog.setCancelable(false);
        newUpdatesDialog.show();
    }

    /**
     * AREA 3: Custom Methods
     */
    private void setNoDataFound() {
        // The empty view is hidden as soon as any of the three source lists has an item.
        if (mDashboardList1.size() > 0 || mDashboardList2.size() > 0 || mDashboardList3.size() > 0) {

            ll_empty.setVisibility(View.GONE);

        } else {
            ll_empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * AREA 4: Listener Actions
     */

    public void onButtonPressed(Uri uri) {
        // Forwards to the host only while attached.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    /**
     * The host must implement the listener or attaching throws. dashboardActivity is set only for
     * a DashboardActivity host, and the static methods depend on that.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnMyBadgesInteractionListener");
        }

        if (context instanceof DashboardActivity) {
            dashboardActivity = (DashboardActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared here; the static activity reference is left as it is.
        mListener = null;
    }

    /**
     * Callbacks to the host: feedbackResponceList and onFragmentInteraction after a dashboard
     * response, hideFeedBackLayout on scroll, setQuickLinks when links arrive, and navigateYouTab
     * from the capacity message.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void feedbackResponceList(List<DashboardResult.ListResponceArrays> list1, String title, boolean showToast, Integer feedback_flag, String posdate);

        void hideFeedBackLayout();

        void setQuickLinks(List<DashboardResult.QuickLink> quickLinks, String open_icon, String close_icon);

        void navigateYouTab();
    }


}
