/*
 * Holds one entry of a selectable list as Gson maps it from JSON. The single id and display name
 * accept many alternative keys, so reasons, types and categories can all fill the same class.
 * Leave counts and flags, a data type and a selected marker ride alongside, plus two nested lists:
 * downloadable forms and sessions. The outer class's scalar getters pass each raw field through
 * PojoUtils instead of returning it directly, and the list getters substitute an empty list when
 * the field is absent. Setters store values as given.
 */
package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, and its nested classes are non-static inner classes, so serializing one
 * of them also writes the enclosing ListDialogResponse.
 */
public class ListDialogResponse implements Serializable {

    /**
     * On deserialization Gson accepts "id" or any of the alternate keys; if one JSON object
     * carries several of them, the last one Gson reads wins. Serialization always writes "id".
     */
    @SerializedName(value = "id", alternate = {"reason_id", "type_id", "category_id"})
    @Expose
    private Integer id;
    /**
     * The display text can come from any of nine keys, which lets lists of reasons, types,
     * categories, sub-categories and values share this model; serialization writes the key
     * "reason".
     */
    @SerializedName(value = "reason", alternate = {"attendance_reason", "name", "type", "title", "category_name", "sub_category_name", "value", "sub_reason_type"})
    @Expose
    private String name;
    /**
     * Leave figures are kept and returned as Strings, so callers that do arithmetic with them must
     * parse them first.
     */
    @SerializedName("leave_allocated")
    @Expose
    private String leaveAllocated;
    @SerializedName("customerid")
    @Expose
    private String customerid;
    @SerializedName("applied_leaves")
    @Expose
    private String appliedLeaves;
    /**
     * Flags are boxed Integers, so each field is null whenever its key was missing from the JSON.
     */
    @SerializedName("file_upload_flag")
    @Expose
    private Integer fileUploadFlag;
    @SerializedName("show_session_flag")
    @Expose
    private Integer show_session_flag;
    @SerializedName("autofill_days")
    @Expose
    private Integer autofillDays;
    @SerializedName("file_upload_days_limit")
    @Expose
    private Integer fileUploadDaysLimit;
    @SerializedName("loss_of_pay_flag")
    @Expose
    private Integer lossOfPayFlag;
    @SerializedName("available_leaves")
    @Expose
    private String available_leaves;
    @SerializedName("selected")
    @Expose
    private String selected;
    @SerializedName("data_type")
    @Expose
    private String dataType;

    @SerializedName("upload_file_count")
    @Expose
    private Integer upload_file_count;

    /**
     * Stays null when "form_list" is absent; getForm_list replaces that null with a list it keeps.
     */
    @SerializedName("form_list")
    @Expose
    private List<FormListForLeavesResponse> form_list = null;

    /**
     * Creates and stores an empty list on first access when none was deserialized, so items a
     * caller adds to the returned list stay part of this object and later calls return that same
     * list.
     */
    public List<FormListForLeavesResponse> getForm_list() {
        if (form_list == null) {
            form_list = new ArrayList<>();
        }
        return form_list;
    }

    /**
     * Accepts null; the next getForm_list call then installs a fresh empty list.
     */
    public void setForm_list(List<FormListForLeavesResponse> form_list) {
        this.form_list = form_list;
    }

    /* sessions_list */
    @SerializedName("sessions_list")
    @Expose
    private List<SessionsList> sessionsList = null;

    /**
     * Hands the raw, possibly null field to PojoUtils.checkResultAsInt rather than returning it
     * directly; every Integer getter below follows this pattern, and String getters use
     * PojoUtils.checkResult.
     */
    public Integer getUpload_file_count() {
        return PojoUtils.checkResultAsInt(upload_file_count);
    }

    public void setUpload_file_count(Integer upload_file_count) {
        this.upload_file_count = upload_file_count;
    }

    /* getter and setter */
    public String getDataType() {
        return PojoUtils.checkResult(dataType);
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getSelected() {
        return PojoUtils.checkResult(selected);
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getAvailable_leaves() {
        return PojoUtils.checkResult(available_leaves);
    }

    public void setAvailable_leaves(String available_leaves) {
        this.available_leaves = available_leaves;
    }

    public Integer getLossOfPayFlag() {
        return PojoUtils.checkResultAsInt(lossOfPayFlag);
    }

    public void setLossOfPayFlag(Integer lossOfPayFlag) {
        this.lossOfPayFlag = lossOfPayFlag;
    }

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

    public Integer getShow_session_flag() {
        return PojoUtils.checkResultAsInt(show_session_flag);
    }

    public void setShow_session_flag(Integer show_session_flag) {
        this.show_session_flag = show_session_flag;
    }

    public String getCustomerid() {
        return PojoUtils.checkResult(customerid);
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getLeaveAllocated() {
        return PojoUtils.checkResult(leaveAllocated);
    }

    public void setLeaveAllocated(String leaveAllocated) {
        this.leaveAllocated = leaveAllocated;
    }

    public String getAppliedLeaves() {
        return PojoUtils.checkResult(appliedLeaves);
    }

    public void setAppliedLeaves(String appliedLeaves) {
        this.appliedLeaves = appliedLeaves;
    }

    public Integer getFileUploadFlag() {
        return PojoUtils.checkResultAsInt(fileUploadFlag);
    }

    public void setFileUploadFlag(Integer fileUploadFlag) {
        this.fileUploadFlag = fileUploadFlag;
    }

    public Integer getAutofillDays() {
        return PojoUtils.checkResultAsInt(autofillDays);
    }

    public void setAutofillDays(Integer autofillDays) {
        this.autofillDays = autofillDays;
    }

    public Integer getFileUploadDaysLimit() {
        return PojoUtils.checkResultAsInt(fileUploadDaysLimit);
    }

    public void setFileUploadDaysLimit(Integer fileUploadDaysLimit) {
        this.fileUploadDaysLimit = fileUploadDaysLimit;
    }

    /**
     * Unlike getForm_list, a missing sessions list is replaced by a new empty list that is not
     * stored, so each call returns a different list and anything added to it is lost; attach
     * sessions through setSessionsList instead.
     */
    public List<SessionsList> getSessionsList() {
        return sessionsList == null ? new ArrayList<ListDialogResponse.SessionsList>() : sessionsList;
    }

    public void setSessionsList(List<SessionsList> sessionsList) {
        this.sessionsList = sessionsList;
    }

    /*
     * sessions list pojo class
     * */
    public class SessionsList implements Serializable{

        /**
         * Getters in this class return their fields as they are, without PojoUtils, so each can be
         * null when its key was absent.
         */
        @SerializedName("session_id")
        @Expose
        private Integer sessionId;

        @SerializedName("session_name")
        @Expose
        private String sessionName;
                
        /**
         * Kept as a String, unlike the Integer flags of the outer class.
         */
        @SerializedName("allow_multiple_day")
        @Expose
        private String allow_multiple_day;

        public Integer getSessionId() {
            return sessionId;
        }

        public void setSessionId(Integer sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionName() {
            return sessionName;
        }

        public void setSessionName(String sessionName) {
            this.sessionName = sessionName;
        }

        public String getAllow_multiple_day() {
            return allow_multiple_day;
        }

        public void setAllow_multiple_day(String allow_multiple_day) {
            this.allow_multiple_day = allow_multiple_day;
        }
    }

    /**
     * Describes one downloadable form; unlike SessionsList, its getters pass each field through
     * PojoUtils.checkResult.
     */
    public class FormListForLeavesResponse implements Serializable {
        @SerializedName(value = "form_name")
        @Expose
        private String form_name;

        @SerializedName(value = "form_link")
        @Expose
        private String form_link;

        @SerializedName(value = "form_extension")
        @Expose
        private String form_extension;

        public String getForm_extension() {
            return PojoUtils.checkResult(form_extension);
        }

        public void setForm_extension(String form_extension) {
            this.form_extension = form_extension;
        }

        public String getForm_name() {
            return PojoUtils.checkResult(form_name);
        }

        public void setForm_name(String form_name) {
            this.form_name = form_name;
        }

        public String getForm_link() {
            return PojoUtils.checkResult(form_link);
        }

        public void setForm_link(String form_link) {
            this.form_link = form_link;
        }
    }
}
