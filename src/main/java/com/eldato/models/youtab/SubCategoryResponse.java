/*
 * Wraps a reply holding a status flag and the sub_category options as ListDialogResponse items.
 * getSubCategory turns a missing list into an empty ArrayList that it stores, so later additions
 * persist, while getStatus returns the Boolean untouched and may yield null.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("sub_category")
    @Expose
    private List<ListDialogResponse> subCategory = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<ListDialogResponse> getSubCategory() {
        if (subCategory == null) {
            subCategory = new ArrayList<>();
        }
        return subCategory;
    }

    public void setSubCategory(List<ListDialogResponse> subCategory) {
        this.subCategory = subCategory;
    }
}
