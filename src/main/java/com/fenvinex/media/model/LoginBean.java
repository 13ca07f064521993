/*
 * Holds the answer to a login: the access token and a nested UacUserBean describing the signed-in
 * user. Both levels expose getters only, so the code shown here gives no way to change the object
 * once it is filled. The user part carries profile fields, an int sex code, a user type, a role
 * flag and a third-party account id.
 */
package com.fenvinex.media.model;

/**
 * 类 名：LoginBean
 * 描  述：登录结果：令牌和用户信息
 */
public class LoginBean {

    private String access_token;//令牌
    /**
     * May be null if the answer carries no user; a chained call such as getUacUser().getId() would
     * then throw a NullPointerException.
     */
    private UacUserBean uacUser;//用户信息

    public String getAccess_token() {
        return access_token;
    }

    public UacUserBean getUacUser() {
        return uacUser;
    }

    /**
     * The logged-in user as the login answer carries it.
     */
    public static class UacUserBean {

        private String id;//用户id
        private String nickName;//昵称
        private String mobileNo;//手机号
        private String headPortrait;//头像
        private String intro;//简介
        private String birthday;//生日
        private String vocation;//职业
        private int sex;//性别
        private String inviteQr;//邀请码
        private String loginPwd;//登录密码
        private int employeeStatus;//用户类型
        private int isMayor;//1 市长秘书
        private String providerUserId;//第三方账号id

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getIntro() {
            return intro;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getVocation() {
            return vocation;
        }

        public int getSex() {
            return sex;
        }

        public String getInviteQr() {
            return inviteQr;
        }

        public String getLoginPwd() {
            return loginPwd;
        }

        public int getEmployeeStatus() {
            return employeeStatus;
        }

        public int getIsMayor() {
            return isMayor;
        }

        public String getProviderUserId() {
            return providerUserId;
        }
    }
}
