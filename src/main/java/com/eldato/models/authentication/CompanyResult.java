/*
 * Gson model for a company lookup response holding domain, login type, status, logo, company name
 * and mobile logo. String getters pass through PojoUtils.checkResult, except getMobile_logo, which
 * returns the stored value untouched; status is a boxed Boolean returned raw and null when absent.
 */
package com.eldato.models.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

public class CompanyResult {

    @Expose
    @SerializedName("domain")
    private String domain;

    @Expose
    @SerializedName("login_type")
    private String loginType;

    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("company_name")
    private String company_name;

    @Expose
    @SerializedName("mobile_logo")
    private String mobile_logo;

    /**
     * Reads the "company_name" field, but its setter keeps the underscore form setCompany_name, so
     * the two do not pair up as a bean property.
     */
    public String getCompanyName() {
        return PojoUtils.checkResult(company_name);
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getLogo() {
        return PojoUtils.checkResult(logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getDomain() {
        return PojoUtils.checkResult(domain);
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLoginType() {
        return PojoUtils.checkResult(loginType);
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * Unlike getLogo, this makes no PojoUtils.checkResult call, so a missing "mobile_logo" comes
     * back as null.
     */
    public String getMobile_logo() {
        return mobile_logo;
    }

    public void setMobile_logo(String mobile_logo) {
        this.mobile_logo = mobile_logo;
    }
}
