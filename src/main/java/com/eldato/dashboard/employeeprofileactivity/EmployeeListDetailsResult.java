package com.eldato.dashboard.employeeprofileactivity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one page of api/employee_directory_list. The class was missing from the tree; its
 * keys were chosen from the getters its callers use.
 */
public class EmployeeListDetailsResult {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Shown in place of the list when status is false.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("search_title")
    @Expose
    private String searchTitle;
    @SerializedName("search_placeholder")
    @Expose
    private String searchPlaceholder;
    @SerializedName("employees_count")
    @Expose
    private Integer employeesCount;
    @SerializedName("brand_employees_count")
    @Expose
    private Integer brandEmployeesCount;
    @SerializedName("lob_count")
    @Expose
    private Integer lobCount;
    /**
     * Colors are "#rrggbb"; the screen passes them to Color.parseColor as they are.
     */
    @SerializedName("all_color")
    @Expose
    private String allColor;
    @SerializedName("my_color")
    @Expose
    private String myColor;
    @SerializedName("lob_color")
    @Expose
    private String lobColor;
    @SerializedName("all_brand")
    @Expose
    private String allBrand;
    @SerializedName("user_brand")
    @Expose
    private String userBrand;
    @SerializedName("user_lob")
    @Expose
    private String userLob;
    /**
     * Returned raw; the screen reads it whenever status is true.
     */
    @SerializedName("employees")
    @Expose
    private Employees employees;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public String getSearchTitle() {
        return PojoUtils.checkResult(searchTitle);
    }

    public String getSearchPlaceholder() {
        return PojoUtils.checkResult(searchPlaceholder);
    }

    public int getEmployeesCount() {
        return PojoUtils.checkResultAsInt(employeesCount);
    }

    public int getBrandEmployeesCount() {
        return PojoUtils.checkResultAsInt(brandEmployeesCount);
    }

    public int getLob_count() {
        return PojoUtils.checkResultAsInt(lobCount);
    }

    public String getAllColor() {
        return PojoUtils.checkResultAsColor(allColor);
    }

    public String getMyColor() {
        return PojoUtils.checkResultAsColor(myColor);
    }

    public String getLob_color() {
        return PojoUtils.checkResultAsColor(lobColor);
    }

    public String getAllBrand() {
        return PojoUtils.checkResult(allBrand);
    }

    public String getUserBrand() {
        return PojoUtils.checkResult(userBrand);
    }

    public String getUser_lob() {
        return PojoUtils.checkResult(userLob);
    }

    public Employees getEmployees() {
        return employees;
    }

    public class Employees {

        @SerializedName("last_page")
        @Expose
        private Integer lastPage;
        /**
         * Only the first entry is read: the groups of this page in order.
         */
        @SerializedName("data")
        @Expose
        private List<List<Group>> data = null;

        public int getLastPage() {
            return PojoUtils.checkResultAsInt(lastPage);
        }

        public List<List<Group>> getData() {
            if (data == null) {
                data = new ArrayList<>();
            }
            return data;
        }
    }

    public class Group {

        /**
         * The heading of the group, such as the first letter of the names.
         */
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("value")
        @Expose
        private List<Value> value = null;

        public String getKey() {
            return PojoUtils.checkResult(key);
        }

        public List<Value> getValue() {
            if (value == null) {
                value = new ArrayList<>();
            }
            return value;
        }
    }

    /**
     * One employee row, or a heading row. Non-static, so the screen creates heading rows with
     * details.new Value().
     */
    public class Value {

        /**
         * Not sent by the server: the screen builds a heading row from a Value holding only this
         * key. "" for an employee row.
         */
        private String headerKey;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("brand")
        @Expose
        private String brand;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;

        public String getHeaderKey() {
            return PojoUtils.checkResult(headerKey);
        }

        public void setHeaderKey(String headerKey) {
            this.headerKey = headerKey;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public String getBrand() {
            return PojoUtils.checkResult(brand);
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }
    }
}
