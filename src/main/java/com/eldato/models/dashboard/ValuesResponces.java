/*
 * Maps a paged response envelope: a status flag and a Response holding page metadata plus a list
 * of Datum items with title, description and active flag. getResponse and Response.getData
 * substitute new empty objects when their field is missing, so callers can chain calls without
 * null checks. Those substitutes are not stored, so changes made to them are lost. Page numbers,
 * counts, URLs and path all pass through PojoUtils before being returned.
 */
package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class ValuesResponces {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Null until Gson fills it from "response"; getResponse hides that null from callers.
     */
    @SerializedName("response")
    @Expose
    private Response response;

    /**
     * Returns the raw Boolean, so it is null when "status" was absent from the JSON.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * A new Response is built on every call while the field is null, so two calls return different
     * objects, and setters called on the result never reach this object.
     */
    public Response getResponse() {
        return response == null ? new Response() : response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }


    /**
     * One item of the current page; each getter passes its field through PojoUtils instead of
     * returning it directly.
     */
    public class Datum {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;

        /**
         * Integer flag, null in the field when "active_flag" is missing.
         */
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }
    }

    /**
     * Describes one page of a paginated set: data holds the page's items, and the other fields
     * place that page within the whole result.
     */
    public class Response {

        @SerializedName("current_page")
        @Expose
        private Integer currentPage;
        /**
         * Null until Gson fills it from "data".
         */
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;
        @SerializedName("from")
        @Expose
        private Integer from;
        @SerializedName("last_page")
        @Expose
        private Integer lastPage;
        @SerializedName("next_page_url")
        @Expose
        private String nextPageUrl;
        @SerializedName("path")
        @Expose
        private String path;
        @SerializedName("per_page")
        @Expose
        private Integer perPage;
        @SerializedName("prev_page_url")
        @Expose
        private String prevPageUrl;
        @SerializedName("to")
        @Expose
        private Integer to;
        @SerializedName("total")
        @Expose
        private Integer total;

        public Integer getCurrentPage() {
            return PojoUtils.checkResultAsInt(currentPage);
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }

        /**
         * Returns a fresh empty list when data is null, without storing it, so adding to that list
         * does not change this Response.
         */
        public List<Datum> getData() {
            return data == null ? new ArrayList<Datum>() : data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

        public Integer getFrom() {
            return PojoUtils.checkResultAsInt(from);
        }

        public void setFrom(Integer from) {
            this.from = from;
        }

        /**
         * Together with getCurrentPage, lets a caller tell whether more pages remain, for example
         * current page 2 of last page 5.
         */
        public Integer getLastPage() {
            return PojoUtils.checkResultAsInt(lastPage);
        }

        public void setLastPage(Integer lastPage) {
            this.lastPage = lastPage;
        }

        /**
         * Reads the next page's address as sent, after PojoUtils.checkResult.
         */
        public String getNextPageUrl() {
            return PojoUtils.checkResult(nextPageUrl);
        }

        public void setNextPageUrl(String nextPageUrl) {
            this.nextPageUrl = nextPageUrl;
        }

        public String getPath() {
            return PojoUtils.checkResult(path);
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Integer getPerPage() {
            return PojoUtils.checkResultAsInt(perPage);
        }

        public void setPerPage(Integer perPage) {
            this.perPage = perPage;
        }

        public String getPrevPageUrl() {
            return PojoUtils.checkResult(prevPageUrl);
        }

        public void setPrevPageUrl(String prevPageUrl) {
            this.prevPageUrl = prevPageUrl;
        }

        /**
         * from and to give the positions of this page's first and last items within the total.
         */
        public Integer getTo() {
            return PojoUtils.checkResultAsInt(to);
        }

        public void setTo(Integer to) {
            this.to = to;
        }

        public Integer getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

    }
}
