/*
 * Holds the reply that describes extra form fields for a canteen booking: a status and a list of
 * FlexiField entries. Each FlexiField gives a field's id, name, type, placeholder, label and
 * mandatory flag, plus any prefilled answer value and answer id. Gson fills every field by its
 * @SerializedName key. Each FlexiField getter passes its value through PojoUtils (checkResult for
 * strings, checkResultAsInt for integers), while the top-level status is returned raw.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class CanteenBookingResponse {

    @SerializedName("flexi_fields")
    @Expose
    private List<FlexiField> flexiFields = null;

    /**
     * Raw Boolean, null when the key is absent; unboxing it into a boolean would throw a
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Stores the new empty list on first null access, so callers that add to the returned list
     * change this object and later calls see those items.
     */
    public List<FlexiField> getFlexiFields() {
        if (flexiFields == null) {
            flexiFields = new ArrayList<>();
        }
        return flexiFields;
    }

    public void setFlexiFields(List<FlexiField> flexiFields) {
        this.flexiFields = flexiFields;
    }

    public class FlexiField {

        @SerializedName("field_id")
        @Expose
        private Integer fieldId;

        @SerializedName("field_name")
        @Expose
        private String fieldName;

        @SerializedName("field_type")
        @Expose
        private String fieldType;

        @SerializedName("field_placeholder")
        @Expose
        private String fieldPlaceholder;

        /**
         * Kept as an Integer from "field_mandatory" rather than a boolean, so callers compare the
         * number that checkResultAsInt returns.
         */
        public Integer getFieldMandatory() {
            return PojoUtils.checkResultAsInt(fieldMandatory);
        }

        public void setFieldMandatory(Integer fieldMandatory) {
            this.fieldMandatory = fieldMandatory;
        }

        @SerializedName("field_mandatory")
        @Expose
        private Integer fieldMandatory;

        public String getFieldLabel() {
            return PojoUtils.checkResult(fieldLabel);
        }

        public void setFieldLabel(String fieldLabel) {
            this.fieldLabel = fieldLabel;
        }

        @SerializedName("field_label")
        @Expose
        private String fieldLabel;



        /**
         * answerValue and answerId come from separate keys, and both are Strings even though
         * fieldId is an Integer.
         */
        @SerializedName("answer_value")
        @Expose
        private String answerValue;

        public String getAnswerId() {
            return PojoUtils.checkResult(answerId);
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        @SerializedName("answer_id")
        @Expose
        private String answerId;
        /**
         * A second type key, "type", separate from "field_type"; both are kept and read
         * independently.
         */
        @SerializedName("type")
        @Expose
        private String type;

        public Integer getFieldId() {
            return PojoUtils.checkResultAsInt(fieldId);
        }

        public void setFieldId(Integer fieldId) {
            this.fieldId = fieldId;
        }

        public String getFieldName() {
            return PojoUtils.checkResult(fieldName);
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldType() {
            return PojoUtils.checkResult(fieldType);
        }

        public void setFieldType(String fieldType) {
            this.fieldType = fieldType;
        }

        public String getFieldPlaceholder() {
            return PojoUtils.checkResult(fieldPlaceholder);
        }

        public void setFieldPlaceholder(String fieldPlaceholder) {
            this.fieldPlaceholder = fieldPlaceholder;
        }

        public String getAnswerValue() {
            return PojoUtils.checkResult(answerValue);
        }

        public void setAnswerValue(String answerValue) {
            this.answerValue = answerValue;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }



    }
}
