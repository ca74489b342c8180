/*
 * Loads a survey from api/get_covid_survey, lists its questions in a RecyclerView through
 * WorkPermitSurveyAdapter, and posts the answers to api/submit_covid_survey. fieldList is shared
 * between the adapter and validateInput, which reads each question's answer state back from those
 * same model objects when the submit view is tapped. validateInput stops at the first unanswered
 * mandatory question with a toast, and only when every question passes does submitSurveyValues
 * send the collected answers. A successful submit stores the returned messages in static fields of
 * HeptagonSessionManager and calls finish(), while the back key is overridden to do nothing.
 */
package com.eldato.dashboard.workpermit;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.SuccessResult;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkPermitSurveyActivity extends HeptagonBaseActivity {

    RecyclerView rv_surveys_fields;
    TextView tv_submit, tv_survey_title, tv_survey_sub_title, tv_allfield_mandatory_text;
    LinearLayout ll_parent;
    /**
     * Created once in the constructor and appended to on each successful survey load; the adapter
     * is given this same list.
     */
    List<CovidSurveyListResponse.SelfDeclarationList> fieldList;
    WorkPermitSurveyAdapter workPermitSurveyAdapter;

    public WorkPermitSurveyActivity() {
        fieldList = new ArrayList<>();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_work_permit_survey);
    }

    @Override
    protected void initViews() {
        tv_survey_title = findViewById(R.id.tv_survey_title);
        tv_survey_sub_title = findViewById(R.id.tv_survey_sub_title);
        rv_surveys_fields = findViewById(R.id.rv_surveys_fields);
        ll_parent = findViewById(R.id.ll_parent);
        tv_submit = findViewById(R.id.tv_submit);
        tv_allfield_mandatory_text = findViewById(R.id.tv_allfield_mandatory_text);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_surveys_fields.setLayoutManager(mLayoutManager);
        rv_surveys_fields.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(rv_surveys_fields, false);
        tv_submit.setOnClickListener((v) -> {
            validateInput();
        });
        // The survey is fetched with an empty JSON body, and the reply arrives in
        // onSuccessResponse under this endpoint string.
        callGetData("api/get_covid_survey", "", "", new JSONObject(), true, false);
    }


    /**
     * Builds one JSON array of answers in fieldList order. Any failing mandatory check shows a
     * toast and returns before anything is sent, so a submission is all-or-nothing.
     */
    private void validateInput() {
        try {
            JSONArray jsonArray_survey_ans = new JSONArray();
            for (int i = 0; i < fieldList.size(); i++) {
                JSONObject jsonObject_survey_ans = new JSONObject();
                CovidSurveyListResponse.SelfDeclarationList model = fieldList.get(i);
                String fieldtype = model.getSurveyType();
                // Survey types are matched by exact, case-sensitive string, and a field of any
                // other type adds nothing to the array.
                if (fieldtype.equals("Yes/No")) {
                    // A mandatory question with select_ans_flag 0, meaning nothing was chosen,
                    // blocks submission.
                    if (model.getMandatory() == 1 && model.getSelect_ans_flag() == 0) {
                        Toast.makeText(this, "Please select mandatory fields", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (model.getMandatory() == 1 && model.getSelect_ans_flag() > 0) {
                        jsonObject_survey_ans.put("ques_id", model.getId());
                        jsonObject_survey_ans.put("select_ans_flag", model.getSelect_ans_flag());
                        // When the chosen option equals answerInputFlag, its text is required. For
                        // example, with answerInputFlag 2, picking 2 with empty text is blocked,
                        // while picking 1 is sent as ques_id plus select_ans_flag 1 with no text.
                        if (model.getAnswerInputFlag() == model.getSelect_ans_flag() && model.getSelect_ans_text().equals("") && model.getMandatory() == 1) {
                            Toast.makeText(this, "Please enter mandatory fields", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!model.getSelect_ans_text().equals(""))
                            jsonObject_survey_ans.put("select_ans_text", model.getSelect_ans_text());
                    } else {
                        // Optional Yes/No questions are sent even with select_ans_flag 0, and they
                        // include text only when some was entered.
                        jsonObject_survey_ans.put("ques_id", model.getId());
                        jsonObject_survey_ans.put("select_ans_flag", model.getSelect_ans_flag());
                        if (!model.getSelect_ans_text().equals(""))
                            jsonObject_survey_ans.put("select_ans_text", model.getSelect_ans_text());
                    }
                } else if (fieldtype.equals("text")) {
                    // Optional text questions are sent even when the answer is empty.
                    if (model.getMandatory() == 1 && model.getText_ans().equals("")) {
                        Toast.makeText(this, "Please enter mandatory fields", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        jsonObject_survey_ans.put("ques_id", model.getId());
                        jsonObject_survey_ans.put("text_ans", model.getText_ans());
                    }
                } else if (fieldtype.equals("checkbox")) {
                    {
                        // Each checkbox option is sent as its own entry, keyed by the option's id
                        // and appended straight to the array. The outer object for this question
                        // gets no ques_id, so the check below skips it.
                        for (int j = 0; j < model.getValue().size(); j++) {
                            JSONObject jsonObject_checkbox = new JSONObject();
                            if (model.getValue().get(j).getMandatory() == 1 && model.getValue().get(j).getCheckbox_flag() == 0) {
                                Toast.makeText(this, "Please select mandatory fields", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                jsonObject_checkbox.put("ques_id", model.getValue().get(j).getId());
                                jsonObject_checkbox.put("check_flag", model.getValue().get(j).getCheckbox_flag());
                                // org.json's isNull is true for a missing key, and put with a null
                                // value removes the key, so an option whose id comes back null is
                                // left out.
                                if (!jsonObject_checkbox.isNull("ques_id"))
                                    jsonArray_survey_ans.put(jsonObject_checkbox);
                            }
                        }
                    }
                }
                // Only objects that picked up a ques_id are appended, which skips checkbox
                // questions (already added per option) and unrecognised types.
                if (!jsonObject_survey_ans.isNull("ques_id"))
                    jsonArray_survey_ans.put(jsonObject_survey_ans);
            }
            submitSurveyValues(jsonArray_survey_ans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps the answers as survey_ans. hot_desk_details carries the whole session ocmStatus
     * object, but only when that object has a non-null request_date. A JSONException is printed,
     * and the post still goes out with whatever was added.
     */
    private void submitSurveyValues(JSONArray jsonArray_survey_ans) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("survey_ans", jsonArray_survey_ans);
            if (!HeptagonSessionManager.getInstance().ocmStatus.isNull("request_date")) {
                jsonObject.put("hot_desk_details", HeptagonSessionManager.getInstance().ocmStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/submit_covid_survey", jsonObject, true, false);
    }

    /**
     * The empty body with no super call means the back key does not leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onSuccessResponse(final String endPoints, final String responseValue) {
        // On a true status, the titles are set and the questions appended. The adapter is created
        // only when at least one question arrived, so an empty survey leaves the list without an
        // adapter.
        if (endPoints.equals("api/get_covid_survey")) {
            CovidSurveyListResponse surveyCovidListResponse = new Gson().fromJson(
                    NativeUtils.getJsonReader(responseValue),
                    CovidSurveyListResponse.class);
            if (surveyCovidListResponse != null) {
                if (surveyCovidListResponse.getStatus()) {
                    ll_parent.setVisibility(View.VISIBLE);
                    tv_survey_title.setText(surveyCovidListResponse.getCovidSurveyList().getHeaderTitle());
                    tv_survey_sub_title.setText(surveyCovidListResponse.getCovidSurveyList().getHeaderSubTitle());
                    fieldList.addAll(surveyCovidListResponse.getCovidSurveyList().getSelfDeclarationList());
                    if (fieldList.size() > 0) {
                        workPermitSurveyAdapter = new WorkPermitSurveyAdapter(WorkPermitSurveyActivity.this, fieldList, surveyCovidListResponse.getCovidSurveyList().getAllfield_mandatory_flag());
                        rv_surveys_fields.setAdapter(workPermitSurveyAdapter);
                        workPermitSurveyAdapter.notifyDataSetChanged();
                    }
                    // An all-field-mandatory flag of 1 shows the server's notice text; any other
                    // value hides it.
                    if (surveyCovidListResponse.getCovidSurveyList().getAllfield_mandatory_flag() == 1) {
                        tv_allfield_mandatory_text.setVisibility(View.VISIBLE);
                        tv_allfield_mandatory_text.setText(surveyCovidListResponse.getCovidSurveyList().getAllfield_mandatory_text());
                    } else {
                        tv_allfield_mandatory_text.setVisibility(View.GONE);
                    }
                }
            }
        } else if (endPoints.equals("api/submit_covid_survey")) {
            SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseValue), SuccessResult.class);
            if (successResult != null) {
                // These are static fields on HeptagonSessionManager, so the values outlive this
                // activity for whatever reads them after finish().
                if (successResult.getStatus()) {
                    HeptagonSessionManager.updateWorkPermitFlag = true;
                    HeptagonSessionManager.initialMessage = successResult.getInitial_message();
                    HeptagonSessionManager.firstMessage = successResult.getFirst_message();
                    HeptagonSessionManager.secondMessage = successResult.getSecond_message();
                    HeptagonSessionManager.redirectYouTab = successResult.getRedirect_you_tab();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), successResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Empty: a failed load or submit leaves the screen as it is, with no message.
     */
    @Override
    public void onFailureResponse(final String endPoints, final String responseValue) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }
}
