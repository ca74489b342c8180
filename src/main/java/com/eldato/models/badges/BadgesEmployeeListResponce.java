/*
 * Holds a Gson-deserialised paged list: a status flag and a Response with page numbers, a row
 * range, a total, page URLs and a "data" array of Datum records made of name, picture, role, brand
 * and identifier strings. getResponse and Response.getData substitute a fresh empty object or list
 * when the JSON lacked them, but neither stores the substitute. Apart from getStatus, every scalar
 * getter reads its field through PojoUtils.checkResult or checkResultAsInt.
 */
package com.eldato.models.badges;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class BadgesEmployeeListResponce {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response")
    @Expose
    private Response response;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * When "response" was absent, this builds a new empty Response on every call without saving
     * it. Two calls therefore return different objects, and anything set on the returned one is
     * lost. The construction works because this instance method supplies the enclosing instance
     * that the inner Response class requires.
     */
    public Response getResponse() {

       return response==null?new Response():response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Paging block bound to the keys "current_page", "from", "to", "total", "last_page",
     * "per_page", "path", "next_page_url" and "prev_page_url". Each Integer is read through
     * checkResultAsInt and each String through checkResult.
     */
    public class Response {

        @SerializedName("current_page")
        @Expose
        private Integer currentPage;
        @SerializedName("data")
        @Expose
        private List<Datum> data =null;
        @SerializedName("from")
        @Expose
        private Integer from;
        @SerializedName("to")
        @Expose
        private Integer to;
        @SerializedName("total")
        @Expose
        private Integer total;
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

        public Integer getCurrentPage() {
            return PojoUtils.checkResultAsInt(currentPage);
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }

        /**
         * Returns a new empty ArrayList on each call when "data" was absent, and does not store
         * it, unlike getMessage_template in the comments response. Callers can iterate without a
         * null check, but adding to that returned list does not change this object.
         */
        public List<Datum> getData() {
            return data==null?new ArrayList<>():data;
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

        public Integer getLastPage() {
            return PojoUtils.checkResultAsInt(lastPage);
        }

        public void setLastPage(Integer lastPage) {
            this.lastPage = lastPage;
        }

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

    /**
     * One entry of the "data" array. "employee_id" and "emp_id" are separate keys, as are
     * "first_name"/"last_name" and "employee_name". No getter derives one from another, so
     * whichever key the payload omits stays unset and is only passed through checkResult.
     */
    public class Datum {

        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("brand")
        @Expose
        private String brand;
        @SerializedName("emp_id")
        @Expose
        private String emp_id;
        @SerializedName("employee_name")
        @Expose
        private String employee_name;

        public String getEmployee_name() {
            return PojoUtils.checkResult(employee_name);
        }

        public void setEmployee_name(String employee_name) {
            this.employee_name = employee_name;
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getBrand() {
            return PojoUtils.checkResult(brand);
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getEmp_id() {
            return PojoUtils.checkResult(emp_id);
        }

        public void setEmp_id(String emp_id) {
            this.emp_id = emp_id;
        }

    }

}
