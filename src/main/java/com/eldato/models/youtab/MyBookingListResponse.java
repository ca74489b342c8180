/*
 * Models a reply that groups menu entries under titled sections. The top level holds a status flag
 * and a list of MenuArray sections, and each section carries a title, a colour code, an icon and
 * its own list of MenuList items with a name and an id. Gson fills every field through its
 * @SerializedName key. List getters at both levels create and keep an empty list when the JSON had
 * none, so callers can iterate without null checks.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBookingListResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("menu_array")
    @Expose
    private List<MenuArray> menuArray = null;

    /**
     * Returned as stored, so it is null when the key was missing.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<MenuArray> getMenuArray() {
        if (menuArray == null) {
            menuArray = new ArrayList<>();
        }
        return menuArray;
    }

    public void setMenuArray(List<MenuArray> menuArray) {
        this.menuArray = menuArray;
    }

    /**
     * An inner class, with MenuList nested inside it. Constructing either one outside this file
     * needs the enclosing instances.
     */
    public class MenuArray {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("color_code")
        @Expose
        private String colorCode;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("menu_list")
        @Expose
        private List<MenuList> menuList = null;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getColorCode() {
            return PojoUtils.checkResult(colorCode);
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * The list returned here is the stored one. Since the class offers no setter for menuList,
         * changing this returned list is how code alters a section's items outside Gson.
         */
        public List<MenuList> getMenuList() {
            if (menuList == null) {
                menuList = new ArrayList<>();
            }
            return menuList;
        }

        public class MenuList {

            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("id")
            @Expose
            private Integer id;

            public Integer getId() {
                return PojoUtils.checkResultAsInt(id);
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return PojoUtils.checkResult(name);
            }

            public void setName(String name) {
                this.name = name;
            }

        }
    }
}
