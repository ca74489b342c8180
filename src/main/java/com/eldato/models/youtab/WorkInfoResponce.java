/*
 * Holds the parsed JSON reply of a work-info request: a status, a total count and a two-level list
 * of title/value pairs. getWorkInfo creates and keeps an empty outer list when none was parsed,
 * while inner lists are used exactly as Gson built them.
 */
package com.eldato.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkInfoResponce {


    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Read from its own "total_count" key; nothing here ties it to the number of groups or entries
     * in workInfo.
     */
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;
    /**
     * Nested list. JSON like
     * [[{"title":"A","value":"1"},{"title":"B","value":"2"}],[{"title":"C","value":"3"}]] yields
     * an outer list of 2 groups, the first holding 2 WorkInfo entries and the second holding 1.
     * Only the outer list gets the empty fallback in getWorkInfo.
     */
    @SerializedName("work_info")
    @Expose
    private List<List<WorkInfo>> workInfo = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * On first call with nothing parsed, stores a new empty outer list, so later calls and caller
     * additions share that same instance.
     */
    public List<List<WorkInfo>> getWorkInfo() {
        if (workInfo == null) {
            workInfo = new ArrayList<>();
        }
        return workInfo;
    }

    public void setWorkInfo(List<List<WorkInfo>> workInfo) {
        this.workInfo = workInfo;
    }

    /**
     * One title/value pair. Both values are kept as strings and returned through
     * PojoUtils.checkResult.
     */
    public class WorkInfo {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("value")
        @Expose
        private String value;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
