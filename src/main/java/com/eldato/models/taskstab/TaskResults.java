/*
 * Holds a parsed JSON reply that carries a status flag, a total count and an array of task
 * entries, with Gson mapping each field by its SerializedName key. TaskResults owns the list, and
 * each TaskList entry holds counts and text for one task. Most getters pass their field through a
 * PojoUtils helper before returning it. The list getter creates and keeps an empty list when none
 * was set.
 */
package com.eldato.models.taskstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskResults {
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    /**
     * Filled from the JSON key task_list. It stays null until Gson or setTaskList supplies a list,
     * or until getTaskList first creates one.
     */
    @SerializedName("task_list")
    @Expose
    private List<TaskList> taskList = null;

    /**
     * Returned as stored, with no PojoUtils call, so it is null when the reply had no status key
     * and setStatus was never called.
     */
    public Boolean getStatus() {
        return status;
    }

    /**
     * The new empty list is stored in the field, so every later call returns that same instance.
     * Whatever a caller adds to it becomes part of this object.
     */
    public List<TaskList> getTaskList() {
        if (taskList == null)
            taskList = new ArrayList<>();
        return taskList;
    }

    /**
     * The count is read independently of the list, so it need not equal getTaskList().size().
     */
    public Integer getTotalCount() {
        return PojoUtils.checkResultAsInt(totalCount);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTaskList(List<TaskList> taskList) {
        this.taskList = taskList;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing TaskResults. completed,
     * total and percentage are separate fields, and nothing here derives one from the others.
     */
    public class TaskList {

        @SerializedName("completed")
        @Expose
        private Integer completed;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("percentage")
        @Expose
        private Integer percentage;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("total")
        @Expose
        private Integer total;

        @SerializedName("type")
        @Expose
        private String type;

        public Integer getCompleted() {
            return PojoUtils.checkResultAsInt(completed);
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public Integer getPercentage() {
            return PojoUtils.checkResultAsInt(percentage);
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public Integer getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setCompleted(Integer completed) {
            this.completed = completed;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPercentage(Integer percentage) {
            this.percentage = percentage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
