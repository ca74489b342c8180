package com.eldato.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the api/benefits_menu_list reply; only the first menu is shown. The class was
 * missing from the tree; its keys were chosen from the getters its callers use.
 */
public class BenefitsMenuListResponce {

    /**
     * Returned raw, so it is null when "status" is absent; callers unbox it in an if.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("menu_array")
    @Expose
    private List<MenuArray> menuArray = null;

    public Boolean getStatus() {
        return status;
    }

    public List<MenuArray> getMenuArray() {
        if (menuArray == null) {
            menuArray = new ArrayList<>();
        }
        return menuArray;
    }

    public class MenuArray {

        /**
         * Replaces the header of the benefits screen.
         */
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("menu_list")
        @Expose
        private List<MenuList> menuList = null;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public List<MenuList> getMenuList() {
            if (menuList == null) {
                menuList = new ArrayList<>();
            }
            return menuList;
        }
    }

    public class MenuList {

        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return PojoUtils.checkResult(name);
        }
    }
}
