/*
 * Gson model for a COVID self-declaration survey reply: a status flag and one CovidSurveyList
 * object. That object holds the header texts, an all-fields-mandatory setting and the list of
 * questions. Each SelfDeclarationList entry can nest further entries of the same type in value, so
 * questions can form a tree of any depth. Value is a flat record with many of the same keys plus a
 * declaration type. Many getters in CovidSurveyList and SelfDeclarationList pass their field
 * through PojoUtils, while the top level, Value and a few question fields return the parsed value
 * as is.
 */
package com.eldato.dashboard.workpermit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.List;

public class CovidSurveyListResponse {

    /**
     * This is a raw Boolean with no PojoUtils pass. It stays null when the key is missing, so
     * unboxing it in a condition throws.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * This is a single object, not a list, despite the list in its JSON key, and it holds the
     * survey body.
     */
    @SerializedName("covid_survey_list")
    @Expose
    private CovidSurveyList covidSurveyList;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public CovidSurveyList getCovidSurveyList() {
        return covidSurveyList;
    }

    public void setCovidSurveyList(CovidSurveyList covidSurveyList) {
        this.covidSurveyList = covidSurveyList;
    }

    /**
     * A flat field set keyed like a question entry but without nested children. Its getters return
     * the parsed fields unchanged, so any of them is null when its key is absent.
     */
    public class Value {

        /**
         * The JSON uses capitalised keys such as Id, SignatureFlag, DeclartionType, EmployeeName
         * and Date. SerializedName maps them, so these strings must match the server's keys
         * exactly.
         */
        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("surveyType")
        @Expose
        private String surveyType;
        @SerializedName("surveyTitleFlag")
        @Expose
        private Integer surveyTitleFlag;
        @SerializedName("surveyTitle")
        @Expose
        private String surveyTitle;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * mandatory, answerInputFlag, signatureFlag and group are Integer, so an absent key gives
         * null rather than 0.
         */
        @SerializedName("mandatory")
        @Expose
        private Integer mandatory;
        @SerializedName("placeholder")
        @Expose
        private String placeholder;
        @SerializedName("answerInputFlag")
        @Expose
        private Integer answerInputFlag;
        @SerializedName("answerInputText")
        @Expose
        private String answerInputText;
        @SerializedName("SignatureFlag")
        @Expose
        private Integer signatureFlag;
        @SerializedName("group")
        @Expose
        private Integer group;
        /**
         * Only Value has declartionType. SelfDeclarationList has no such field, so Gson drops that
         * key when an entry is parsed as a question.
         */
        @SerializedName("DeclartionType")
        @Expose
        private String declartionType;
        @SerializedName("EmployeeName")
        @Expose
        private String employeeName;
        /**
         * Date is kept as the raw JSON string, with no parsing or format applied here.
         */
        @SerializedName("Date")
        @Expose
        private String date;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getSurveyType() {
            return surveyType;
        }

        public void setSurveyType(String surveyType) {
            this.surveyType = surveyType;
        }

        public Integer getSurveyTitleFlag() {
            return surveyTitleFlag;
        }

        public void setSurveyTitleFlag(Integer surveyTitleFlag) {
            this.surveyTitleFlag = surveyTitleFlag;
        }

        public String getSurveyTitle() {
            return surveyTitle;
        }

        public void setSurveyTitle(String surveyTitle) {
            this.surveyTitle = surveyTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getMandatory() {
            return mandatory;
        }

        public void setMandatory(Integer mandatory) {
            this.mandatory = mandatory;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public Integer getAnswerInputFlag() {
            return answerInputFlag;
        }

        public void setAnswerInputFlag(Integer answerInputFlag) {
            this.answerInputFlag = answerInputFlag;
        }

        public String getAnswerInputText() {
            return answerInputText;
        }

        public void setAnswerInputText(String answerInputText) {
            this.answerInputText = answerInputText;
        }

        public Integer getSignatureFlag() {
            return signatureFlag;
        }

        public void setSignatureFlag(Integer signatureFlag) {
            this.signatureFlag = signatureFlag;
        }

        public Integer getGroup() {
            return group;
        }

        public void setGroup(Integer group) {
            this.group = group;
        }

        public String getDeclartionType() {
            return declartionType;
        }

        public void setDeclartionType(String declartionType) {
            this.declartionType = declartionType;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

    }

    /**
     * The survey body: header texts, an all-fields-mandatory flag with its message, and the
     * question list.
     */
    public class CovidSurveyList {

        /**
         * This is a primitive int, so a missing key leaves it at 0 because Gson does not write
         * absent fields. A missing key and an explicit 0 therefore look the same.
         */
        @SerializedName("allfield_mandatory_flag")
        @Expose
        private int allfield_mandatory_flag;
        /**
         * This text goes with allfield_mandatory_flag, and its getter passes it through
         * PojoUtils.checkResult like the header strings.
         */
        @SerializedName("allfield_mandatory_text")
        @Expose
        private String allfield_mandatory_text;
        @SerializedName("HeaderTitle")
        @Expose
        private String headerTitle;
        @SerializedName("HeaderSubTitle")
        @Expose
        private String headerSubTitle;
        /**
         * The field is explicitly null until parsed. Its getter has no PojoUtils pass, so with the
         * key absent callers get null and must check before iterating.
         */
        @SerializedName("SelfDeclarationList")
        @Expose
        private List<SelfDeclarationList> selfDeclarationList = null;

        /**
         * The getter passes the already-primitive field through PojoUtils.checkResultAsInt, as the
         * other numeric getters in this file do.
         */
        public int getAllfield_mandatory_flag() {
            return PojoUtils.checkResultAsInt(allfield_mandatory_flag);
        }

        public void setAllfield_mandatory_flag(int allfield_mandatory_flag) {
            this.allfield_mandatory_flag = allfield_mandatory_flag;
        }

        public String getAllfield_mandatory_text() {
            return PojoUtils.checkResult(allfield_mandatory_text);
        }

        public void setAllfield_mandatory_text(String allfield_mandatory_text) {
            this.allfield_mandatory_text = allfield_mandatory_text;
        }

        public String getHeaderTitle() {
            return PojoUtils.checkResult(headerTitle);
        }

        public void setHeaderTitle(String headerTitle) {
            this.headerTitle = headerTitle;
        }

        public String getHeaderSubTitle() {
            return PojoUtils.checkResult(headerSubTitle);
        }

        public void setHeaderSubTitle(String headerSubTitle) {
            this.headerSubTitle = headerSubTitle;
        }

        public List<SelfDeclarationList> getSelfDeclarationList() {
            return selfDeclarationList;
        }

        public void setSelfDeclarationList(List<SelfDeclarationList> selfDeclarationList) {
            this.selfDeclarationList = selfDeclarationList;
        }

    }

    /**
     * One node of the question tree. value holds child nodes of this same type, which allows
     * nesting to any depth.
     */
    public class SelfDeclarationList {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("surveyType")
        @Expose
        private String surveyType;
        @SerializedName("surveyTitleFlag")
        @Expose
        private Integer surveyTitleFlag;
        @SerializedName("surveyTitle")
        @Expose
        private String surveyTitle;
        @SerializedName("question")
        @Expose
        private String question;
        @SerializedName("mandatory")
        @Expose
        private Integer mandatory;
        /**
         * checkbox_flag and select_ans_flag are primitive ints that read 0 when their keys are
         * missing. The Integer fields around them read null instead.
         */
        @SerializedName("checkbox_flag")
        @Expose
        private int checkbox_flag;
        @SerializedName("text_ans")
        @Expose
        private String text_ans;
        @SerializedName("select_ans_flag")
        @Expose
        private int select_ans_flag;
        @SerializedName("select_ans_text")
        @Expose
        private String select_ans_text;
        @SerializedName("placeholder")
        @Expose
        private String placeholder;
        /**
         * answerInputFlag goes with answerInputText, but only the text getter goes through
         * PojoUtils, so getAnswerInputFlag may return null.
         */
        @SerializedName("answerInputFlag")
        @Expose
        private Integer answerInputFlag;
        @SerializedName("answerInputText")
        @Expose
        private String answerInputText;
        @SerializedName("group")
        @Expose
        private Integer group;
        /**
         * The list of child entries is null when the key is absent, and non-null but empty for an
         * empty JSON array.
         */
        @SerializedName("value")
        @Expose
        private List<SelfDeclarationList> value = null;
        /**
         * These three fields use capitalised Java names that match their keys. Their setters
         * assign without this, since the lower-case parameters do not shadow them.
         */
        @SerializedName("EmployeeName")
        @Expose
        private String EmployeeName;
        @SerializedName("Date")
        @Expose
        private String Date;
        @SerializedName("SignatureFlag")
        @Expose
        private Integer SignatureFlag;

        /**
         * The field is declared Integer but goes through checkResultAsInt, like id, mandatory and
         * surveyTitleFlag. getSurveyType, getPlaceholder, getAnswerInputFlag and getGroup instead
         * return the raw field, which is null when absent.
         */
        public Integer getSignatureFlag() {
            return PojoUtils.checkResultAsInt(SignatureFlag);
        }

        public void setSignatureFlag(Integer signatureFlag) {
            SignatureFlag = signatureFlag;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(EmployeeName);
        }

        public void setEmployeeName(String employeeName) {
            EmployeeName = employeeName;
        }

        public String getDate() {
            return PojoUtils.checkResult(Date);
        }

        public void setDate(String date) {
            Date = date;
        }

        /**
         * The flag getters pass the primitive field through PojoUtils.checkResultAsInt, so the 0
         * default from a missing key reaches callers through that call.
         */
        public int getCheckbox_flag() {
            return PojoUtils.checkResultAsInt(checkbox_flag);
        }

        public void setCheckbox_flag(int checkbox_flag) {
            this.checkbox_flag = checkbox_flag;
        }

        public String getText_ans() {
            return PojoUtils.checkResult(text_ans);
        }

        public void setText_ans(String text_ans) {
            this.text_ans = text_ans;
        }

        public String getSelect_ans_text() {
            return PojoUtils.checkResult(select_ans_text);
        }

        public void setSelect_ans_text(String select_ans_text) {
            this.select_ans_text = select_ans_text;
        }

        public int getSelect_ans_flag() {
            return PojoUtils.checkResultAsInt(select_ans_flag);
        }

        public void setSelect_ans_flag(int select_ans_flag) {
            this.select_ans_flag = select_ans_flag;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Unlike the string getters around it, this one has no PojoUtils pass, so a missing
         * surveyType comes back as null.
         */
        public String getSurveyType() {
            return surveyType;
        }

        public void setSurveyType(String surveyType) {
            this.surveyType = surveyType;
        }

        public Integer getSurveyTitleFlag() {
            return PojoUtils.checkResultAsInt(surveyTitleFlag);
        }

        public void setSurveyTitleFlag(Integer surveyTitleFlag) {
            this.surveyTitleFlag = surveyTitleFlag;
        }

        public String getSurveyTitle() {
            return PojoUtils.checkResult(surveyTitle);
        }

        public void setSurveyTitle(String surveyTitle) {
            this.surveyTitle = surveyTitle;
        }

        public String getQuestion() {
            return PojoUtils.checkResult(question);
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public Integer getMandatory() {
            return PojoUtils.checkResultAsInt(mandatory);
        }

        public void setMandatory(Integer mandatory) {
            this.mandatory = mandatory;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public Integer getAnswerInputFlag() {
            return answerInputFlag;
        }

        public void setAnswerInputFlag(Integer answerInputFlag) {
            this.answerInputFlag = answerInputFlag;
        }

        public String getAnswerInputText() {
            return PojoUtils.checkResult(answerInputText);
        }

        public void setAnswerInputText(String answerInputText) {
            this.answerInputText = answerInputText;
        }

        public Integer getGroup() {
            return group;
        }

        public void setGroup(Integer group) {
            this.group = group;
        }

        /**
         * Returns the child list as parsed, without a copy, so changes made through it alter this
         * entry's children.
         */
        public List<SelfDeclarationList> getValue() {
            return value;
        }

        public void setValue(List<SelfDeclarationList> value) {
            this.value = value;
        }

    }
}
