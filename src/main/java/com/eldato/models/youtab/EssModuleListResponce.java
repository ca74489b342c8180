/*
 * Models a reply carrying a single form question. The top level holds three note texts, a status
 * and one Response. That Response gives the question text, its type, label, mandatory flag and a
 * list of AnswerList choices, each an id and a name. Text and number getters go through PojoUtils,
 * and only status is returned raw.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class EssModuleListResponce {

    @SerializedName("note_text1")
    @Expose
    private String noteText1;

    /**
     * Raw Boolean, null when "status" is absent; unboxing it would throw a NullPointerException.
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
    @SerializedName("note_text2")
    @Expose
    private String noteText2;
    @SerializedName("note_text3")
    @Expose
    private String noteText3;
    @SerializedName("response")
    @Expose
    private Response response;

    public String getNoteText1() {
        return PojoUtils.checkResult(noteText1);
    }

    public void setNoteText1(String noteText1) {
        this.noteText1 = noteText1;
    }

    public String getNoteText2() {
        return PojoUtils.checkResult(noteText2);
    }

    public void setNoteText2(String noteText2) {
        this.noteText2 = noteText2;
    }

    public String getNoteText3() {
        return PojoUtils.checkResult(noteText3);
    }

    public void setNoteText3(String noteText3) {
        this.noteText3 = noteText3;
    }

    public Response getResponse() {
        // When the field is null, each call builds a new empty Response without storing it, so the
        // result is never null but values set on it are dropped; call setResponse to attach one.
        // Because Response is an inner class, this new instance is bound to the current outer
        // object.
        return response == null ? new Response() : response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * One answer choice, with its id and name both passed through PojoUtils.
     */
    public class AnswerList {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

    }


    public class Response {

        @SerializedName("question")
        @Expose
        private String question;

        public String getQuestion() {
            return PojoUtils.checkResult(question);
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLabel() {
            return PojoUtils.checkResult(label);
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * mandatory is an Integer, not a boolean, so callers compare the number that
         * checkResultAsInt returns.
         */
        public Integer getMandatory() {
            return PojoUtils.checkResultAsInt(mandatory);
        }

        public void setMandatory(Integer mandatory) {
            this.mandatory = mandatory;
        }

        /**
         * Like getResponse, a null field yields a new unstored list on each call, so additions to
         * that list are lost.
         */
        public List<AnswerList> getAnswerList() {
            return answerList == null ? new ArrayList<>() : answerList;
        }

        public void setAnswerList(List<AnswerList> answerList) {
            this.answerList = answerList;
        }

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("mandatory")
        @Expose
        private Integer mandatory;
        @SerializedName("answer_list")
        @Expose
        private List<AnswerList> answerList = null;

    }

}
