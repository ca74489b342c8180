/*
 * Holds the Gson-parsed employee profile response: a status flag and a nested Response with the
 * employee's and manager's details plus icon URLs. The class and its nested Response both
 * implement Serializable so the whole result can be put in a Bundle and read back by the bottom
 * sheet dialog. Setters store raw values, while every getter in Response routes its field through
 * PojoUtils.checkResult before returning it; only getStatus and getResponse return fields
 * unchanged. Every field carries @Expose, so parsing is the same whether or not the Gson instance
 * excludes unexposed fields.
 */
package com.eldato.dashboard.employeeprofileactivity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.io.Serializable;

public class EmployeeDetailsResult implements Serializable {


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

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * A non-static inner class keeps a reference to its enclosing EmployeeDetailsResult, so
     * serializing a Response also serializes that outer object.
     */
    public class Response implements Serializable {

        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("city_name")
        @Expose
        private String cityName;
        @SerializedName("emp_id")
        @Expose
        private String empId;

        @SerializedName("branch_name")
        @Expose
        private String branch_name;

        @SerializedName("manager_profile_picture")
        @Expose
        private String manager_profile_picture;

        @SerializedName("email_id")
        @Expose
        private String emailId;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("doj")
        @Expose
        private String doj;

        @SerializedName("copy_icon")
        @Expose
        private String copy_icon;

        @SerializedName("dob")
        @Expose
        private String dob;
        @SerializedName("manager_name")
        @Expose
        private String managerName;
        @SerializedName("manager_emp_id")
        @Expose
        private String managerEmpId;
        @SerializedName("manager_email_id")
        @Expose
        private String managerEmailId;
        @SerializedName("manager_designation")
        @Expose
        private String managerDesignation;
        @SerializedName("brand")
        @Expose
        private String brand;
        @SerializedName("location_icon")
        @Expose
        private String locationIcon;
        @SerializedName("close_icon")
        @Expose
        private String closeIcon;
        @SerializedName("email_icon")
        @Expose
        private String emailIcon;

        public String getBranch_name() {
            // Combined with getCityName as "branch, city" in the dialog's location line, so both
            // go through checkResult before concatenation.
            return PojoUtils.checkResult(branch_name);
        }

        public void setBranch_name(String branch_name) {
            this.branch_name = branch_name;
        }

        public String getManager_profile_picture() {
            return PojoUtils.checkResult(manager_profile_picture);
        }

        public void setManager_profile_picture(String manager_profile_picture) {
            this.manager_profile_picture = manager_profile_picture;
        }

        public String getCopy_icon() {
            // Read twice by the dialog, once for each copy button.
            return PojoUtils.checkResult(copy_icon);
        }

        public void setCopy_icon(String copy_icon) {
            this.copy_icon = copy_icon;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getCityName() {
            return PojoUtils.checkResult(cityName);
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getEmailId() {
            // Used both as displayed text and as the clipboard payload for the employee copy
            // button.
            return PojoUtils.checkResult(emailId);
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getDoj() {
            return PojoUtils.checkResult(doj);
        }

        public void setDoj(String doj) {
            this.doj = doj;
        }

        public String getDob() {
            return PojoUtils.checkResult(dob);
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getManagerName() {
            return PojoUtils.checkResult(managerName);
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getManagerEmpId() {
            return PojoUtils.checkResult(managerEmpId);
        }

        public void setManagerEmpId(String managerEmpId) {
            this.managerEmpId = managerEmpId;
        }

        public String getManagerEmailId() {
            // Used both as displayed text and as the clipboard payload for the manager copy
            // button.
            return PojoUtils.checkResult(managerEmailId);
        }

        public void setManagerEmailId(String managerEmailId) {
            this.managerEmailId = managerEmailId;
        }

        public String getManagerDesignation() {
            return PojoUtils.checkResult(managerDesignation);
        }

        public void setManagerDesignation(String managerDesignation) {
            this.managerDesignation = managerDesignation;
        }

        public String getBrand() {
            return PojoUtils.checkResult(brand);
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getLocationIcon() {
            return PojoUtils.checkResult(locationIcon);
        }

        public void setLocationIcon(String locationIcon) {
            this.locationIcon = locationIcon;
        }

        public String getCloseIcon() {
            // Icon for the close button, the only control the dialog offers for dismissal once it
            // is set non-cancelable.
            return PojoUtils.checkResult(closeIcon);
        }

        public void setCloseIcon(String closeIcon) {
            this.closeIcon = closeIcon;
        }

        public String getEmailIcon() {
            return PojoUtils.checkResult(emailIcon);
        }

        public void setEmailIcon(String emailIcon) {
            this.emailIcon = emailIcon;
        }
    }
}
