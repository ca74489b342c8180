/*
 * Gson model for a broad success response, with scalar flags and display strings at the top level
 * and an optional question tree rooted at OcmModelQues. That root lists QuesAn options, and each
 * option may carry a SubQuestion with its own QuesAn list, so the structure can nest as deep as
 * the JSON goes. String getters route values through PojoUtils.checkResult and int getters through
 * PojoUtils.checkResultAsInt, while status, the nested objects and isSubQuestion come back exactly
 * as stored. The list getters create and store an empty list when none was parsed, so callers
 * never receive a null list.
 */
package com.eldato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SuccessResult {

    /**
     * Stays null when the JSON has no "ocm_model_ques" key, and getOcmModelQues returns it
     * unchanged, so callers must check for null before reading the question.
     */
    @Expose
    @SerializedName("ocm_model_ques")
    private OcmModelQues ocmModelQues;

    /**
     * Primitive int flags such as this one default to 0 when Gson finds no matching key, so an
     * absent flag and an explicit 0 cannot be told apart.
     */
    @Expose
    @SerializedName("pass_applied_flag")
    private int pass_applied_flag;

    @Expose
    @SerializedName("daily_survey_flag")
    private int daily_survey_flag;

    @Expose
    @SerializedName("daily_survey_title")
    private String daily_survey_title;

    @Expose
    @SerializedName("daily_survey_text")
    private String daily_survey_text;

    @Expose
    @SerializedName("daily_survey_submit")
    private String daily_survey_submit;

    @Expose
    @SerializedName("initial_message")
    private String initial_message;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("pdf_url")
    private String pdf_url;

    @Expose
    @SerializedName("redirect_you_tab")
    private int redirect_you_tab;

    @Expose
    @SerializedName("first_message")
    private String first_message;

    @Expose
    @SerializedName("second_message")
    private String second_message;

    @Expose
    @SerializedName("ocm_flag")
    private int ocm_flag;

    @Expose
    @SerializedName("ocm_modal_message")
    private String ocm_modal_message;

    @Expose
    @SerializedName("ocm_survey_flag")
    private int ocm_survey_flag;

    @Expose
    @SerializedName("first_wish")
    private String first_wish;

    @Expose
    @SerializedName("attachments")
    private String attachments;

    /**
     * Boxed Boolean that stays null when "status" is missing; getStatus returns it raw, so
     * unboxing it in a condition throws NullPointerException on such a response.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;

    /**
     * Gson fills this from "message", "response" or "messages", whichever the payload uses, and a
     * later matching key overwrites an earlier one; serialization writes it as "message".
     */
    @Expose
    @SerializedName(value = "message", alternate = {"response", "messages"})
    private String message;

    public OcmModelQues getOcmModelQues() {
        return ocmModelQues;
    }

    public void setOcmModelQues(OcmModelQues ocmModelQues) {
        this.ocmModelQues = ocmModelQues;
    }

    /**
     * Passes the stored int to PojoUtils.checkResultAsInt instead of returning it directly, and
     * the other int getters in this class follow the same route.
     */
    public int getPass_applied_flag() {
        return PojoUtils.checkResultAsInt(pass_applied_flag);
    }

    public void setPass_applied_flag(int pass_applied_flag) {
        this.pass_applied_flag = pass_applied_flag;
    }

    public int getDaily_survey_flag() {
        return PojoUtils.checkResultAsInt(daily_survey_flag);
    }

    public void setDaily_survey_flag(int daily_survey_flag) {
        this.daily_survey_flag = daily_survey_flag;
    }

    public String getDaily_survey_title() {
        return PojoUtils.checkResult(daily_survey_title);
    }

    public void setDaily_survey_title(String daily_survey_title) {
        this.daily_survey_title = daily_survey_title;
    }

    public String getDaily_survey_text() {
        return PojoUtils.checkResult(daily_survey_text);
    }

    public void setDaily_survey_text(String daily_survey_text) {
        this.daily_survey_text = daily_survey_text;
    }

    public String getDaily_survey_submit() {
        return PojoUtils.checkResult(daily_survey_submit);
    }

    public void setDaily_survey_submit(String daily_survey_submit) {
        this.daily_survey_submit = daily_survey_submit;
    }

    public String getInitial_message() {
        return PojoUtils.checkResult(initial_message);
    }

    public void setInitial_message(String initial_message) {
        this.initial_message = initial_message;
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdf_url() {
        return PojoUtils.checkResult(pdf_url);
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public int getRedirect_you_tab() {
        return PojoUtils.checkResultAsInt(redirect_you_tab);
    }

    public void setRedirect_you_tab(int redirect_you_tab) {
        this.redirect_you_tab = redirect_you_tab;
    }

    public String getFirst_message() {
        return PojoUtils.checkResult(first_message);
    }

    public void setFirst_message(String first_message) {
        this.first_message = first_message;
    }

    public String getSecond_message() {
        return PojoUtils.checkResult(second_message);
    }

    public void setSecond_message(String second_message) {
        this.second_message = second_message;
    }

    public int getOcm_flag() {
        return PojoUtils.checkResultAsInt(ocm_flag);
    }

    public void setOcm_flag(int ocm_flag) {
        this.ocm_flag = ocm_flag;
    }

    public int getOcm_survey_flag() {
        return PojoUtils.checkResultAsInt(ocm_survey_flag);
    }

    public void setOcm_survey_flag(int ocm_survey_flag) {
        this.ocm_survey_flag = ocm_survey_flag;
    }

    public String getOcm_modal_message() {
        return PojoUtils.checkResult(ocm_modal_message);
    }

    public void setOcm_modal_message(String ocm_modal_message) {
        this.ocm_modal_message = ocm_modal_message;
    }

    public String getFirst_wish() {
        return PojoUtils.checkResult(first_wish);
    }

    public void setFirst_wish(String first_wish) {
        this.first_wish = first_wish;
    }

    public String getAttachments() {
        return PojoUtils.checkResult(attachments);
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so Java code outside SuccessResult must create it through an
     * enclosing instance (outer.new QuesAn()). It holds one answer option: isSubQuestion is
     * returned unfiltered, unlike title, and subQuestion holds the follow-up question, which is
     * null when the JSON omits it.
     */
    public class QuesAn implements Serializable {

        /**
         * Gson accepts either "title" or "name" for this value and writes it back as "title".
         */
        @Expose
        @SerializedName(value = "title", alternate = {"name"})
        private String title;

        @Expose
        @SerializedName("is_sub_question")
        private String isSubQuestion;

        @Expose
        @SerializedName("sub_question")
        private SubQuestion subQuestion;

        /**
         * Primitive int, so an option without "is_selected" reads as 0 before checkResultAsInt is
         * applied.
         */
        @Expose
        @SerializedName("is_selected")
        private int is_selected;

        public int getIs_selected() {
            return PojoUtils.checkResultAsInt(is_selected);
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returned raw, not through PojoUtils.checkResult, so it may be null when the key is
         * absent.
         */
        public String getIsSubQuestion() {
            return isSubQuestion;
        }

        public void setIsSubQuestion(String isSubQuestion) {
            this.isSubQuestion = isSubQuestion;
        }

        public SubQuestion getSubQuestion() {
            return subQuestion;
        }

        public void setSubQuestion(SubQuestion subQuestion) {
            this.subQuestion = subQuestion;
        }

    }

    /**
     * Follow-up question attached to a QuesAn; its quesAns list holds further QuesAn options, each
     * of which may carry its own SubQuestion, and this forms the recursive part of the tree.
     */
    public class SubQuestion implements Serializable {

        @Expose
        @SerializedName("ques")
        private String ques;

        @Expose
        @SerializedName("ques_type")
        private String ques_type;

        @Expose
        @SerializedName("placeholder")
        private String placeholder;

        @Expose
        @SerializedName("ques_ans")
        private List<QuesAn> quesAns = null;

        public String getPlaceholder() {
            return PojoUtils.checkResult(placeholder);
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public String getQues_type() {
            return PojoUtils.checkResult(ques_type);
        }

        public void setQues_type(String ques_type) {
            this.ques_type = ques_type;
        }

        public String getQues() {
            return PojoUtils.checkResult(ques);
        }

        public void setQues(String ques) {
            this.ques = ques;
        }

        /**
         * On the first call after nothing was parsed or null was set, this creates and stores an
         * empty list. The returned list is the live field, so additions made through it persist on
         * this object.
         */
        public List<QuesAn> getQuesAns() {
            if (quesAns == null) {
                quesAns = new ArrayList<>();
            }

            return quesAns;
        }

        public void setQuesAns(List<QuesAn> quesAns) {
            this.quesAns = quesAns;
        }

    }


    /**
     * Root of the question tree read from "ocm_model_ques", holding question text, note, type and
     * the QuesAn options, with the same lazy empty-list rule as SubQuestion.
     */
    public class OcmModelQues implements Serializable {

        @Expose
        @SerializedName("ques")
        private String ques;

        @Expose
        @SerializedName("note")
        private String note;

        @Expose
        @SerializedName("ques_type")
        private String ques_type;

        @Expose
        @SerializedName("ques_ans")
        private List<QuesAn> quesAns = null;

        public String getQues_type() {
            return PojoUtils.checkResult(ques_type);
        }

        public void setQues_type(String ques_type) {
            this.ques_type = ques_type;
        }

        public String getQues() {
            return PojoUtils.checkResult(ques);
        }

        public void setQues(String ques) {
            this.ques = ques;
        }

        /**
         * Uses the same lazy initialisation as SubQuestion.getQuesAns, so setQuesAns(null) makes
         * the next call here produce a fresh empty list.
         */
        public List<QuesAn> getQuesAns() {
            if (quesAns == null) {
                quesAns = new ArrayList<>();
            }

            return quesAns;
        }

        public void setQuesAns(List<QuesAn> quesAns) {
            this.quesAns = quesAns;
        }

        public String getNote() {
            return PojoUtils.checkResult(note);
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

}
