/*
 * Keys for values kept in SharedPreferences; BaseObserver.exitCurrentUser resets most of them on
 * logout, writing an empty string to each string key and 0 to SP_USER_TYPE.
 */
package com.daltelor.constant;

/**
 * SharedPreferences常量
 */
public class SPConstants {

    public static final String SP_FIRST = "sp_first";
    public static final String SP_INTRO = "sp_intro";
    public static final String SP_BIRTHDAY = "sp_birthday";
    public static final String SP_WORK_TYPE = "sp_work_type";
    public static final String SP_LICENSE = "sp_license";
    public static final String SP_VOCATION = "sp_vocation";
    public static final String SP_TOKEN = "sp_token";
    public static final String SP_NAME = "sp_name";
    public static final String SP_USER_ID = "sp_user_id";
    public static final String SP_PHONE = "sp_phone";
    public static final String SP_SEX = "sp_sex";
    public static final String SP_PHOTO = "sp_photo";
    public static final String SP_INVITEQR = "sp_inviteQr";
    public static final String SP_PWD = "sp_pwd";
    public static final String SP_WEB_PATH = "sp_web_path";//网页链接
    public static final String SP_HX_NAME = "sp_hx_name";//环信账号
    public static final String SP_HX_PWD = "sp_hx_pwd";//环信密码
    public static final String SP_MESSAGE_NAME = "sp_message_name";//环信用户名
    public static final String SP_USER_TYPE = "sp_user_type";//用户类型
    /**
     * BaseObserver uses the same "sp_cancel" string as a literal: it is set true once an HTTP 401
     * error starts a logout and reset to false on each successful response, so further 401 errors
     * in between do not log out again.
     */
    public static final String SP_CANCEL = "sp_cancel";
    public static final String IS_WX_BIND = "SP_USER_TYPE";//是否绑定微信
    public static final String OSS_END_POINT = "oss_end_point";
    public static final String OSS_BUCKET = "oss_bucket";
    public static final String SP_TASK = "sp_task";
    public static final String SP_CITY_SECRETARY = "sp_city_secretary";//城市秘书
}
