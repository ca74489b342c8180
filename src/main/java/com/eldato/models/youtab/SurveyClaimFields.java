/*
 * Describes one question or form field that Gson can read from two JSON shapes. Several fields
 * accept both a plain key and a field_-prefixed alternate, so the same class serves survey
 * questions and claim fields. Alongside the mapped keys it holds unannotated fields for from/to
 * details and a joiner survey answer. Getters pass strings and integers through PojoUtils, build
 * the values list lazily and return the answer via PojoUtils.checkObject. Because the class is
 * Serializable, Java serialization of an instance also needs answers and the values elements to be
 * serializable at runtime.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;
import com.eldato.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SurveyClaimFields implements Serializable {
    /**
     * A primitive int, so an absent key leaves 0, and a missing star count cannot be told apart
     * from an explicit 0.
     */
    @SerializedName("no_of_stars")
    @Expose
    private int no_of_stars;
    /**
     * Typed as Object so any JSON shape is accepted. With default Gson settings, an object becomes
     * a map, an array becomes a list and a number becomes a Double; for example, 4 arrives as 4.0.
     */
    @SerializedName("answers")
    @Expose
    private Object answers;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("field_name")
    @Expose
    private String fieldName;
    /**
     * These four fields have no Gson annotations. With Gson set to expose-only they are skipped in
     * both parsing and output, so they hold only what the setters put there.
     */
    private String fromDetails;
    private String fromEndDetails;
    /**
     * Either mandatory or field_mandatory fills this field on reading, and output always uses the
     * first name. If both keys appear, the value Gson reads last wins. The same holds for the
     * other alternates below.
     */
    @SerializedName(value = "mandatory", alternate = "field_mandatory")
    @Expose
    private Integer mandatory;
    /**
     * max and min are strings. Nothing here parses them or checks that min is not above max.
     */
    @SerializedName("max")
    @Expose
    private String max;
    @SerializedName("min")
    @Expose
    private String min;
    @SerializedName("pdf_flag")
    @Expose
    private Integer pdfFlag;
    @SerializedName(value = "placeholder", alternate = "field_placeholder")
    @Expose
    private String placeholder;
    @SerializedName(value = "question_id", alternate = "field_id")
    @Expose
    private Integer questionId;
    @SerializedName("sub_title")
    @Expose
    private String subTitle;
    @SerializedName(value = "title", alternate = "field_label")
    @Expose
    private String title;
    private String toDetails;
    private String toEndDetails;
    @SerializedName(value = "type", alternate = "field_type")
    @Expose
    private String type;
    @SerializedName("values")
    @Expose
    private List<ListDialogResponse> values = null;
    /**
     * Unannotated and, unlike the other strings, returned by its getter without PojoUtils, so it
     * stays null until it is set.
     */
    private String joiner_survey_answer;

    public int getNo_of_stars() {
        return PojoUtils.checkResultAsInt(no_of_stars);
    }

    public void setNo_of_stars(int no_of_stars) {
        this.no_of_stars = no_of_stars;
    }

    /**
     * The accessor is named answer while the JSON key is answers. Gson binds by field, so the
     * difference in names has no effect on parsing.
     */
    public Object getAnswer() {
        return PojoUtils.checkObject(answers);
    }

    public void setAnswer(Object answers) {
        this.answers = answers;
    }

    public String getDescription() {
        return PojoUtils.checkResult(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFieldName() {
        return PojoUtils.checkResult(fieldName);
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFromDetails() {
        return PojoUtils.checkResult(fromDetails);
    }

    public void setFromDetails(String fromDetails) {
        this.fromDetails = fromDetails;
    }

    public String getFromEndDetails() {
        return PojoUtils.checkResult(fromEndDetails);
    }

    public void setFromEndDetails(String fromEndDetails) {
        this.fromEndDetails = fromEndDetails;
    }

    public Integer getMandatory() {
        return PojoUtils.checkResultAsInt(mandatory);
    }

    public void setMandatory(Integer mandatory) {
        this.mandatory = mandatory;
    }

    public String getMax() {
        return PojoUtils.checkResult(max);
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return PojoUtils.checkResult(min);
    }

    public void setMin(String min) {
        this.min = min;
    }

    public Integer getPdfFlag() {
        return PojoUtils.checkResultAsInt(pdfFlag);
    }

    public void setPdfFlag(Integer pdfFlag) {
        this.pdfFlag = pdfFlag;
    }

    public String getPlaceholder() {
        return PojoUtils.checkResult(placeholder);
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public Integer getQuestionId() {
        return PojoUtils.checkResultAsInt(questionId);
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getSubTitle() {
        return PojoUtils.checkResult(subTitle);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToDetails() {
        return PojoUtils.checkResult(toDetails);
    }

    public void setToDetails(String toDetails) {
        this.toDetails = toDetails;
    }

    public String getToEndDetails() {
        return PojoUtils.checkResult(toEndDetails);
    }

    public void setToEndDetails(String toEndDetails) {
        this.toEndDetails = toEndDetails;
    }

    public String getType() {
        return PojoUtils.checkResult(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null list becomes a stored empty ArrayList, so options added by a caller stay with this
     * field.
     */
    public List<ListDialogResponse> getValues() {
        if (values == null) {
            values = new ArrayList<>();
        }
        return values;
    }

    public void setValues(List<ListDialogResponse> values) {
        this.values = values;
    }

    public String getJoiner_survey_answer() {
        return joiner_survey_answer;
    }

    public void setJoiner_survey_answer(String joiner_survey_answer) {
        this.joiner_survey_answer = joiner_survey_answer;
    }
}
