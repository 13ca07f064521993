/*
 * Holds a list of task records. Each record is a nested TasksBean with a task id, an int task
 * type, a description, a status string and two coin amounts. The list reference is stored and
 * returned as is, and it stays null until setTasks is called.
 */
package com.fenvinex.media.model;

import java.util.List;

/**
 * 任务的实体
 */


public class TaskBean {


    /**
     * tasks : [{"userTaskId":"任务的id(邦币赠送没有任务id)","isNew":"客户用状态，商家用0","obtainMethod":"任务id","taskDesc":"任务名称","rbAfter":"进行任务后剩余邦币","rbAdd":"任务报酬(负数为扣邦币)"}]
     */


    private List<TasksBean> tasks;

    public List<TasksBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    /**
     * A static nested class, so entries are built without an outer TaskBean. Per the sample, coin
     * gifts have no userTaskId, so getUserTaskId can return null.
     */
    public static class TasksBean {
        /**
         * userTaskId : 任务的id(邦币赠送没有任务id)
         * isNew : 客户用状态，商家用0
         * obtainMethod : 任务id
         * taskDesc : 任务名称
         * rbAfter : 进行任务后剩余邦币
         * rbAdd : 任务报酬(负数为扣邦币)
         */

        private String userTaskId;
        /**
         * obtainMethod is the only numeric field in an entry; the rest are Strings and may be
         * null.
         */
        private int obtainMethod;
        /**
         * rbAfter and rbAdd are strings, so any arithmetic needs parsing first. rbAdd can be
         * negative: "-5" parses to -5, a deduction.
         */
        private String rbAfter;
        private String isNew;
        private String rbAdd;
        private String taskDesc;

        public String getIsNew() {
            return isNew;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public int getObtainMethod() {
            return obtainMethod;
        }

        public void setObtainMethod(int obtainMethod) {
            this.obtainMethod = obtainMethod;
        }

        public String getUserTaskId() {
            return userTaskId;
        }

        public void setUserTaskId(String userTaskId) {
            this.userTaskId = userTaskId;
        }

        public String getRbAdd() {
            return rbAdd;
        }

        public void setRbAdd(String rbAdd) {
            this.rbAdd = rbAdd;
        }

        public String getRbAfter() {
            return rbAfter;
        }

        public void setRbAfter(String rbAfter) {
            this.rbAfter = rbAfter;
        }
    }
}
