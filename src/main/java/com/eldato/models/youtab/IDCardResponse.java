/*
 * Models the ID-card reply: Gson reads the top-level status, generate flag and company logo, and
 * fills the nested IdCard from the "id_card" object with the employee's picture, name, id,
 * designation and validity text. The scalar getters route values through PojoUtils.checkResult or
 * checkResultAsInt. getStatus and getIdCard return their raw fields, so a reply without "status"
 * or "id_card" yields null from them.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

public class IDCardResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("generate_flag")
    @Expose
    private Integer generateFlag;
    @SerializedName("company_logo")
    @Expose
    private String companyLogo;
    /**
     * Stays null when "id_card" is absent; check the result of getIdCard before calling any of its
     * getters, because the getter does not substitute an object.
     */
    @SerializedName("id_card")
    @Expose
    private IdCard idCard;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getGenerateFlag() {
        return  PojoUtils.checkResultAsInt(generateFlag);
    }

    public void setGenerateFlag(Integer generateFlag) {
        this.generateFlag = generateFlag;
    }

    public String getCompanyLogo() {
        return  PojoUtils.checkResult(companyLogo);
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public IdCard getIdCard() {
        return idCard;
    }

    public void setIdCard(IdCard idCard) {
        this.idCard = idCard;
    }

    /**
     * Non-static inner class, so building one outside Gson needs an enclosing IDCardResponse
     * instance.
     */
    public class IdCard {

        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        @SerializedName("designation")
        @Expose
        private String designation;
        /**
         * Validity is kept as the server's text, not as a parsed date, so any date comparison has
         * to parse it first.
         */
        @SerializedName("valid_upto")
        @Expose
        private String validUpto;

        public String getProfilePicture() {
            return  PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        public String getEmployeeName() {
            return  PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getEmployeeId() {
            return  PojoUtils.checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getDesignation() {
            return  PojoUtils.checkResult(designation);
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getValidUpto() {
            return  PojoUtils.checkResult(validUpto);
        }

        public void setValidUpto(String validUpto) {
            this.validUpto = validUpto;
        }

    }
}
