/*
 * Holds a sign-in result: two coin counters and a list of task entries, each entry a nested
 * TasksBean with its amount added, balance after, task type and task id. The accessors store and
 * return values unchanged. The outer rbAdd and each task's rbAdd are separate fields, so nothing
 * here makes the outer value equal the sum over the tasks.
 */
package com.fenvinex.media.model;

import java.util.List;

/**
 * 类  名：SignInBean
 *
 */


public class SignInBean {

    private int rbAdd;
    private int rbNumber;
    private List<TasksBean> tasks;

    public int getRbAdd() {
        return rbAdd;
    }

    public void setRbAdd(int rbAdd) {
        this.rbAdd = rbAdd;
    }

    public int getRbNumber() {
        return rbNumber;
    }

    public void setRbNumber(int rbNumber) {
        this.rbNumber = rbNumber;
    }

    public List<TasksBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    /**
     * A static nested class, so entries can be built without an outer SignInBean. Unlike
     * TaskBean.TasksBean, which keeps rbAdd and rbAfter as strings, this one keeps them as ints.
     */
    public static class TasksBean {

        private int rbAdd;
        private int rbAfter;
        private int obtainMethod;//任务类型 (1商家开单 2会员购物 3注册成功 4连续7天签到 5客户购物 6内容浏览 7系统推出 8商品评论 21准入报名审核通过时 12馆办成为邦讯的推广商)
        private String userTaskId;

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

        public int getRbAdd() {
            return rbAdd;
        }

        public void setRbAdd(int rbAdd) {
            this.rbAdd = rbAdd;
        }

        public int getRbAfter() {
            return rbAfter;
        }

        public void setRbAfter(int rbAfter) {
            this.rbAfter = rbAfter;
        }
    }
}
