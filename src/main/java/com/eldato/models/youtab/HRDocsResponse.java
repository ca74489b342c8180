/*
 * Models the JSON reply that lists HR documents: Gson fills the outer object from "response" and
 * "status", the nested Response from the page-level images, message and "hr_docs" array, and each
 * HrDoc from one element of that array. String and Integer getters pass the stored value through
 * PojoUtils.checkResult or checkResultAsInt instead of returning the field directly, so callers
 * get whatever those helpers make of a missing value. getStatus and getResponse return their raw
 * fields. Apart from the plain setters, getHrDocs is the only method that changes state: it
 * installs an empty list on first call when none was parsed.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class HRDocsResponse {

    /**
     * Nested payload that stays null when the JSON has no "response" key; getResponse returns it
     * unchanged, so callers must check it before reading its members.
     */
    @SerializedName("response")
    @Expose
    private Response response;
    /**
     * Boxed so that an absent key can be told apart from false; getStatus returns it raw, and
     * unboxing a null result in a condition throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Non-static inner class, so each instance carries a reference to an enclosing HRDocsResponse,
     * and code that builds one by hand needs an outer instance, as in outer.new Response().
     */
    public class Response {

        /**
         * hr_doc_info_flag is a String, not a boolean or number, so checks against it compare
         * text.
         */
        @SerializedName("hr_doc_info_flag")
        @Expose
        private String hr_doc_info_flag;
        /**
         * doc_info_image and doc_info_close_image belong to the whole page, while doc_info_title
         * and doc_info_content arrive separately on each HrDoc.
         */
        @SerializedName("doc_info_image")
        @Expose
        private String doc_info_image;
        @SerializedName("doc_info_close_image")
        @Expose
        private String doc_info_close_image;

        public String getDoc_info_image() {
            return  PojoUtils.checkResult(doc_info_image);
        }

        public void setDoc_info_image(String doc_info_image) {
            this.doc_info_image = doc_info_image;
        }

        public String getDoc_info_close_image() {
            return  PojoUtils.checkResult(doc_info_close_image);
        }

        public void setDoc_info_close_image(String doc_info_close_image) {
            this.doc_info_close_image = doc_info_close_image;
        }
        @SerializedName("empty_state_image")
        @Expose
        private String empty_state_image;
        @SerializedName("empty_state_message")
        @Expose
        private String empty_state_message;
        /**
         * Null until Gson finds an "hr_docs" array; read it through getHrDocs rather than the
         * field so that the empty case comes back as an empty list.
         */
        @SerializedName("hr_docs")
        @Expose
        private List<HrDoc> hrDocs = null;


        public String getHr_doc_info_flag() {
            return  PojoUtils.checkResult(hr_doc_info_flag);
        }

        public void setHr_doc_info_flag(String hr_doc_info_flag) {
            this.hr_doc_info_flag = hr_doc_info_flag;
        }

        public String getEmpty_state_image() {
            return  PojoUtils.checkResult(empty_state_image);
        }

        public void setEmpty_state_image(String empty_state_image) {
            this.empty_state_image = empty_state_image;
        }

        public String getEmpty_state_message() {
            return  PojoUtils.checkResult(empty_state_message);
        }

        public void setEmpty_state_message(String empty_state_message) {
            this.empty_state_message = empty_state_message;
        }

        /**
         * Lazily replaces a null list with a new ArrayList and stores it, so repeated calls return
         * the same list and items added to it stay on this Response; after setHrDocs(null) the
         * next call creates a fresh empty list.
         */
        public List<HrDoc> getHrDocs() {
            if(hrDocs == null){
                hrDocs = new ArrayList<>();
            }
            return hrDocs;
        }

        public void setHrDocs(List<HrDoc> hrDocs) {
            this.hrDocs = hrDocs;
        }

    }

    /**
     * One element of the "hr_docs" array; it is also a non-static inner class tied to an
     * HRDocsResponse instance.
     */
    public class HrDoc {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("selected")
        @Expose
        private String selected;
        @SerializedName("medicard_flag")
        @Expose
        private Integer medicard_flag;
        @SerializedName("doc_info_title")
        @Expose
        private String doc_info_title;
        @SerializedName("doc_info_content")
        @Expose
        private String doc_info_content;


        public String getDoc_info_title() {
            return  PojoUtils.checkResult(doc_info_title);
        }

        public void setDoc_info_title(String doc_info_title) {
            this.doc_info_title = doc_info_title;
        }

        public String getDoc_info_content() {
            return  PojoUtils.checkResult(doc_info_content);
        }

        public void setDoc_info_content(String doc_info_content) {
            this.doc_info_content = doc_info_content;
        }

        public String getSelected() {
            return  PojoUtils.checkResult(selected);
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        /**
         * Returns the flag through PojoUtils.checkResultAsInt instead of the raw Integer, so what
         * a missing medicard_flag turns into is left to that helper rather than being the field's
         * null.
         */
        public Integer getMedicard_flag() {
            return  PojoUtils.checkResultAsInt(medicard_flag);
        }

        public void setMedicard_flag(Integer medicard_flag) {
            this.medicard_flag = medicard_flag;
        }

        public String getImage() {
            return  PojoUtils.checkResult(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Integer getId() {
            return  PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getType() {
            return  PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return  PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return  PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }
}
