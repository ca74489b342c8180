/*
 * Models a document listing reply: a status and a single Response object. That object holds the
 * document rows in Datum, a year list with the selected year, a count, a join date, a document
 * message, and an empty-state image and text. Gson fills each field from its key, and Datum
 * accepts its display text under either "display" or "name". Getters differ in null handling: some
 * use PojoUtils, getYearList substitutes a fresh empty list, and getResponse, getData, getCount
 * and getDateOfJoin return fields as stored.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentListResponse {
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("response")
    @Expose
    private Response response;

    /**
     * Returned as stored, so callers must check for null before reading the nested fields.
     */
    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * One document row with an id, a file name, display text and a link, each read through
     * PojoUtils.
     */
    public class Datum {

        @SerializedName("id")
        @Expose
        private Integer id;

        public String getFilename() {
            return PojoUtils.checkResult(filename);
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        @SerializedName("filename")
        @Expose
        private String filename;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getDisplay() {
            return PojoUtils.checkResult(display);
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getLink() {
            return PojoUtils.checkResult(link);
        }

        public void setLink(String link) {
            this.link = link;
        }

        /**
         * Deserialization takes "display" or the alternate "name"; serialization always writes
         * "display".
         */
        @SerializedName(value = "display",alternate = "name")
        @Expose
        private String display;

        @SerializedName("link")
        @Expose
        private String link;

    }

    public class Response {


        @SerializedName("empty_state_image")
        @Expose
        private String empty_state_image;

        @SerializedName("empty_state_message")
        @Expose
        private String empty_state_message;

        @SerializedName("date_of_join")
        @Expose
        private String dateOfJoin;

        @SerializedName("selected_year")
        @Expose
        private String selectedYear;

        /**
         * count comes from its own key and is not derived from data.size().
         */
        @SerializedName("count")
        @Expose
        private Integer count;

        public String getEmpty_state_image() {
            return PojoUtils.checkResult(empty_state_image);
        }

        public void setEmpty_state_image(String empty_state_image) {
            this.empty_state_image = empty_state_image;
        }

        public String getEmpty_state_message() {
            return PojoUtils.checkResult(empty_state_message);
        }

        public void setEmpty_state_message(String empty_state_message) {
            this.empty_state_message = empty_state_message;
        }

        public String getSelectedYear() {
            return PojoUtils.checkResult(selectedYear);
        }

        public void setSelectedYear(String selectedYear) {
            this.selectedYear = selectedYear;
        }

        /**
         * Each call made while the field is null returns a fresh ArrayList that is never stored,
         * so items added to it are lost; use setYearList to keep a list.
         */
        public List<String> getYearList() {
            return yearList==null? new ArrayList<>() :yearList;
        }

        public void setYearList(List<String> yearList) {
            this.yearList = yearList;
        }

        @SerializedName("year_list")
        @Expose
        private List<String> yearList=null;

        public String getDocumentMessage() {
            return PojoUtils.checkResult(documentMessage);
        }

        public void setDocumentMessage(String documentMessage) {
            this.documentMessage = documentMessage;
        }

        @SerializedName("document_message")
        @Expose
        private String documentMessage;

        public String getDateOfJoin() {
            return dateOfJoin;
        }

        public void setDateOfJoin(String dateOfJoin) {
            this.dateOfJoin = dateOfJoin;
        }

        /**
         * Returned raw and null if absent; unboxing it into an int would throw a
         * NullPointerException.
         */
        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        /**
         * May return null, unlike getYearList, so iterate only after a null check.
         */
        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

    }

}
