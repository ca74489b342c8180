/*
 * Gson model for the work-permit badge reply, mapping its snake_case JSON keys through
 * @SerializedName onto fields with plain getters and setters. Two inner classes hold the nested
 * location_details and emp_details objects. The String getters pass their field through
 * PojoUtils.checkResult instead of returning it raw. status and the two nested objects are
 * returned as parsed and can be null when their key is absent, while badge_dates is replaced by an
 * empty list.
 */
package com.eldato.dashboard.workpermit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkPermitDetailsResponse {

    @SerializedName("header_message")
    @Expose
    private String headerMessage;
    @SerializedName("badge_date")
    @Expose
    private String badgeDate;
    @SerializedName("badge_dates")
    @Expose
    private List<String> badgeDates = null;
    @SerializedName("qr_code_link")
    @Expose
    private String qrCodeLink;
    @SerializedName("emp_details")
    @Expose
    private EmpDetails empDetails;
    @SerializedName("footer_message")
    @Expose
    private String footerMessage;
    @SerializedName("first_message")
    @Expose
    private String firstMessage;
    @SerializedName("second_message")
    @Expose
    private String secondMessage;
    @SerializedName("button_text")
    @Expose
    private String buttonText;
    /**
     * Boxed, so it is null when the reply has no status key.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("location_details")
    @Expose
    private LocationDetails locationDetails;

    /**
     * Returned unchecked and null when location_details is absent, which is why the activity tests
     * it before use.
     */
    public LocationDetails getLocationDetails() {
        return locationDetails;
    }

    public void setLocationDetails(LocationDetails locationDetails) {
        this.locationDetails = locationDetails;
    }

    /**
     * Non-static inner class for the location_details object; both of its getters run through
     * PojoUtils.checkResult.
     */
    public class LocationDetails {

        @SerializedName("hot_desk")
        @Expose
        private String hotDesk;
        @SerializedName("building")
        @Expose
        private String building;

        public String getHotDesk() {
            return PojoUtils.checkResult(hotDesk);
        }

        public void setHotDesk(String hotDesk) {
            this.hotDesk = hotDesk;
        }

        public String getBuilding() {
            return PojoUtils.checkResult(building);
        }

        public void setBuilding(String building) {
            this.building = building;
        }

    }

    /**
     * When the key was absent, this stores a new empty ArrayList in the field, so callers can call
     * size() without a null check. Later calls return that same list.
     */
    public List<String> getBadgeDates() {
        if (badgeDates == null)
            badgeDates = new ArrayList<String>();
        return badgeDates;
    }

    public void setBadgeDates(List<String> badgeDates) {
        this.badgeDates = badgeDates;
    }

    public String getHeaderMessage() {
        return PojoUtils.checkResult(headerMessage);
    }

    public void setHeaderMessage(String headerMessage) {
        this.headerMessage = headerMessage;
    }

    public String getBadgeDate() {
        return PojoUtils.checkResult(badgeDate);
    }

    public void setBadgeDate(String badgeDate) {
        this.badgeDate = badgeDate;
    }

    public String getQrCodeLink() {
        return PojoUtils.checkResult(qrCodeLink);
    }

    public void setQrCodeLink(String qrCodeLink) {
        this.qrCodeLink = qrCodeLink;
    }

    /**
     * Returned unchecked, unlike the String getters, so it is null when emp_details is absent.
     */
    public EmpDetails getEmpDetails() {
        return empDetails;
    }

    public void setEmpDetails(EmpDetails empDetails) {
        this.empDetails = empDetails;
    }

    public String getFooterMessage() {
        return PojoUtils.checkResult(footerMessage);
    }

    public void setFooterMessage(String footerMessage) {
        this.footerMessage = footerMessage;
    }

    public String getButtonText() {
        return PojoUtils.checkResult(buttonText);
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getFirstMessage() {
        return PojoUtils.checkResult(firstMessage);
    }

    public void setFirstMessage(String firstMessage) {
        this.firstMessage = firstMessage;
    }

    public String getSecondMessage() {
        return PojoUtils.checkResult(secondMessage);
    }

    public void setSecondMessage(String secondMessage) {
        this.secondMessage = secondMessage;
    }

    /**
     * Inner class for the emp_details object; each of its getters runs through
     * PojoUtils.checkResult.
     */
    public class EmpDetails {

        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("shift_name")
        @Expose
        private String shiftName;
        @SerializedName("emp_id")
        @Expose
        private String empId;

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getShiftName() {
            return PojoUtils.checkResult(shiftName);
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }
    }
}
