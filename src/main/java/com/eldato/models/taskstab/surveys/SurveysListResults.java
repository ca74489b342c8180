package com.eldato.models.taskstab.surveys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one page of api/survey_list. The class was missing from the tree; its keys were
 * chosen from the getters its callers use.
 */
public class SurveysListResults {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    /**
     * The list type echoed back: 0 in progress, 1 completed, 2 all.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("dashboard")
    @Expose
    private List<Dashboard> dashboard = null;

    public Boolean getStatus() {
        return status;
    }

    public int getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public int getType() {
        return PojoUtils.checkResultAsInt(type);
    }

    public List<Dashboard> getDashboard() {
        if (dashboard == null) {
            dashboard = new ArrayList<>();
        }
        return dashboard;
    }

    public class Dashboard {

        /**
         * Only entries of type "survey_list" add rows.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("value")
        @Expose
        private List<Value> value = null;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public List<Value> getValue() {
            if (value == null) {
                value = new ArrayList<>();
            }
            return value;
        }
    }

    /**
     * One survey row.
     */
    public class Value {

        /**
         * Returned as int because the survey screen reads the extra with getIntExtra.
         */
        @SerializedName("survey_id")
        @Expose
        private Integer surveyId;
        @SerializedName("survey_name")
        @Expose
        private String surveyName;
        @SerializedName("message")
        @Expose
        private String message;
        @SerializedName("end_date")
        @Expose
        private String endDate;

        public int getSurveyId() {
            return PojoUtils.checkResultAsInt(surveyId);
        }

        public String getSurveyName() {
            return PojoUtils.checkResult(surveyName);
        }

        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public String getEndDate() {
            return PojoUtils.checkResult(endDate);
        }
    }
}
