/*
 * Wraps a reply listing claim fields. The JSON key claim_fields is read into fields, a list of
 * SurveyClaimFields that getFields creates empty and stores when absent.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryFieldsResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("claim_fields")
    @Expose
    private List<SurveyClaimFields> fields = null;

    public List<SurveyClaimFields> getFields() {
        if (fields == null) {
            fields = new ArrayList<>();
        }
        return fields;
    }

    /**
     * Returned raw, so it is null when missing.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setFields(List<SurveyClaimFields> fields) {
        this.fields = fields;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
