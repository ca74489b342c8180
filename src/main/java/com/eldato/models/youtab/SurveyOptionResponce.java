/*
 * Holds a survey reply: a status flag and one Survey object whose questions reuse
 * SurveyClaimFields. getSurvey creates and stores an empty Survey when the key was absent, and
 * Survey.getQuestions does the same for its list. A caller can therefore evaluate
 * getSurvey().getQuestions().size() without null checks and get 0 for a missing survey. Strings
 * and integers inside Survey pass through PojoUtils getters, while status is returned raw.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class SurveyOptionResponce {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("survey")
    @Expose
    private Survey survey;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * A Survey created here is bound to this response as its inner instance. After
     * setSurvey(null), the next call builds a fresh empty one.
     */
    public Survey getSurvey() {
        if (survey == null) {
            survey = new Survey();
        }
        return survey;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }


    public class Survey {

        /**
         * completed, survey_status and joiner_survey_flag are strings rather than booleans or
         * numbers, so callers must compare text. Nothing here limits their values.
         */
        @SerializedName("completed")
        @Expose
        private String completed;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("questions")
        @Expose
        private List<SurveyClaimFields> questions = null;
        @SerializedName("survey_name")
        @Expose
        private String surveyName;
        @SerializedName("survey_status")
        @Expose
        private String surveyStatus;
        /**
         * Comes from the JSON and is not derived from questions, so it can differ from
         * getQuestions().size().
         */
        @SerializedName("total")
        @Expose
        private Integer total;
        @SerializedName("joiner_survey_flag")
        @Expose
        private String joiner_survey_flag;
        @SerializedName("survey_note")
        @Expose
        private String survey_note;
        @SerializedName("survey_id")
        @Expose
        private Integer survey_id;

        public Integer getSurvey_id() {
            return PojoUtils.checkResultAsInt(survey_id);
        }

        public void setSurvey_id(Integer survey_id) {
            this.survey_id = survey_id;
        }

        public String getSurvey_note() {
            return PojoUtils.checkResult(survey_note);
        }

        public void setSurvey_note(String survey_note) {
            this.survey_note = survey_note;
        }

        public String getCompleted() {
            return PojoUtils.checkResult(completed);
        }

        public void setCompleted(String completed) {
            this.completed = completed;
        }

        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Returns the stored list itself, so answers written into its SurveyClaimFields stay with
         * this Survey.
         */
        public List<SurveyClaimFields> getQuestions() {
            if (questions == null) {
                questions = new ArrayList<>();
            }
            return questions;
        }

        public void setQuestions(List<SurveyClaimFields> questions) {
            this.questions = questions;
        }

        public String getSurveyName() {
            return PojoUtils.checkResult(surveyName);
        }

        public void setSurveyName(String surveyName) {
            this.surveyName = surveyName;
        }

        public String getSurveyStatus() {
            return PojoUtils.checkResult(surveyStatus);
        }

        public void setSurveyStatus(String surveyStatus) {
            this.surveyStatus = surveyStatus;
        }

        public Integer getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public String getJoiner_survey_flag() {
            return PojoUtils.checkResult(joiner_survey_flag);
        }

        public void setJoiner_survey_flag(String joiner_survey_flag) {
            this.joiner_survey_flag = joiner_survey_flag;
        }
    }
}
