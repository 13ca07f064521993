package com.fenvinex.media.model;

import java.io.Serializable;
import java.util.List;

/**
 * 视屏信息
 */


public class LocalVideo implements Serializable {
    /**
     * actEndTime : 活动结束时间
     * actStartTime : 活动开始时间
     * appraiseNum : 评论条数
     * content : 内容
     * createTime : 创建时间
     * everyDayEnd : 每日截止时间
     * everyDayStart : 每日开始时间
     * fourmId : 论坛ID
     * isEveryDay : 是否每天
     * isSelf : 用户是否对当前动态有评论和点赞 0没有 1有
     * isTop : 是否置顶 0未置顶 1已置顶
     * isWorkDay : 是否工作日
     * itemName : 商品名称
     * itemPicList : [{"pic":"图片地址"}]
     * itemType : 分类类型 0书籍 1用品 2视频
     * lastTime : 最近一次修改时间
     * limitNum :  每次最多领取
     * mobile : 用户手机号
     * modifyTime : 修改时间
     * newPrice : 新品价/优惠天数/领取条件
     * newTime : 优惠时间 （类型为1和2时有）
     * otherInfoObj : {"text":"内容","isM":0,"isA":0,"isB":0}
     * pic : 图片地址
     * saleInfo : 销售方式
     * shareNum : 分享次数
     * specialPrice : 优惠价
     * storeIcon : 商家图标
     * storeId : 商家id
     * storeName : 商户简称
     * telephone : 商家电话
     * useEndTime : 使用结束时间
     * useStartTime : 使用开始时间
     * userId : 用户ID
     * userName : 用户名称
     * videoUrl : 视频链接
     * workDayEnd : 工作日截止时间
     * workDayStart :  工作日开始时间
     */

    private String actEndTime;//活动结束时间(类型为1和2时有)，即赠送截止时间
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes it, and copies serialized earlier will not read back.
     */
    private String actStartTime;//活动开始时间(类型为1和2时有)
    /**
     * appraiseNum and shareNum are text, so parse them before any arithmetic, since "12" + 1 gives
     * "121".
     */
    private String appraiseNum;//评论条数
    private String content;//内容
    /**
     * createTime, lastTime and modifyTime are long, while the activity, use and daily times are
     * String. Compare each kind only with its own kind.
     */
    private long createTime;//创建时间
    private String everyDayEnd;//(类型为3时有)
    private String everyDayStart;//(类型为3时有)
    private String fourmId;//论坛id
    /**
     * isEveryDay and isWorkDay are String flags such as "1", unlike the int isTop and isSelf.
     * Compare them with equals, not ==.
     */
    private String isEveryDay;//是否每天
    private int isSelf;//用户是否对当前动态有评论和点赞 0没有 1有
    private int isTop;//是否置顶
    private String isWorkDay;//是否工作日　０不是，１是
    private String itemName;//商品名称
    private int itemType;//分类类型　０书籍，１用品 ,2视频
    private long lastTime;//动态最后修改时间
    private String limitNum;//每次最多领取　(类型为2时有)
    private String mobile;//用户手机号
    private long modifyTime;//修改时间
    private String newPrice;//新品价(类型为2时有)(领取条件也属于这一个参数)
    private String newTime;//新品时间(类型为2时有)
    /**
     * Split on commas before use, so "a.jpg,b.jpg" gives two addresses. itemPicList is a separate
     * list.
     */
    private String pic;//商品图片地址(多个以逗号分隔)
    private String saleInfo;//销售方式
    private String shareNum;//分享次数
    /**
     * A double stores a price like 19.9 as the nearest binary value, so round it when formatting.
     * newPrice stays text.
     */
    private double specialPrice;//优惠价(类型为2时有)
    private String storeId;//商家Id
    private String storeName;//商户简称
    private String telephone;//商家电话
    private String useEndTime;//使用截止时间(类型为1和2时有)
    private String useStartTime;//使用开始时间(类型为1和2时有)
    private String userId;//用户id
    private String userName;//用户名称
    private String workDayEnd;//工作日截止时间(类型为3时有)
    private String workDayStart;//工作日开始时间(类型为3时有)
    private String storeIcon;//商家图标

    private OtherInfoObjBean otherInfoObj;//书籍信息(类型为0时有)
    private List<ItemPicListBean> itemPicList;
    private String videoUrl;//视频地址

    /**
     * There are no setters and no constructor taking values, so fields are filled only by
     * reflection or deserialization.
     */
    public String getFourmId() {
        return fourmId;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public long getLastTime() {
        return lastTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public String getAppraiseNum() {
        return appraiseNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public int getItemType() {
        return itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public double getSpecialPrice() {
        return specialPrice;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getNewTime() {
        return newTime;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getIsEveryDay() {
        return isEveryDay;
    }

    public String getEveryDayStart() {
        return everyDayStart;
    }

    public String getEveryDayEnd() {
        return everyDayEnd;
    }

    public String getIsWorkDay() {
        return isWorkDay;
    }

    public String getWorkDayStart() {
        return workDayStart;
    }

    public String getWorkDayEnd() {
        return workDayEnd;
    }

    public String getSaleInfo() {
        return saleInfo;
    }

    public OtherInfoObjBean getOtherInfoObj() {
        return otherInfoObj;
    }

    public List<ItemPicListBean> getItemPicList() {
        return itemPicList;
    }

    public String getStoreIcon() {
        return storeIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getLimitNum() {
        return limitNum;
    }

    /**
     * Nested classes must stay Serializable, because serializing a LocalVideo also writes
     * otherInfoObj and each itemPicList element. Otherwise NotSerializableException is thrown.
     */
    public static class OtherInfoObjBean implements Serializable {
        /**
         * text : 内容
         * isM : 0
         * isA : 0
         * isB : 0
         */

        private String text;//内容
        private int isM;
        private int isA;
        private int isB;

        public int getIsM() {
            return isM;
        }

        public void setIsM(int isM) {
            this.isM = isM;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getIsA() {
            return isA;
        }

        public void setIsA(int isA) {
            this.isA = isA;
        }

        public int getIsB() {
            return isB;
        }

        public void setIsB(int isB) {
            this.isB = isB;
        }
    }

    /**
     * Besides pic, each entry may carry a video address. The list object itself must also be
     * serializable for the outer class to serialize.
     */
    public static class ItemPicListBean implements Serializable {
        /**
         * pic : 图片地址
         */

        private String pic;//图片地址
        private String video;//视屏地址

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
