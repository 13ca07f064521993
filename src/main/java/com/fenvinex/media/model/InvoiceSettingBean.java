package com.fenvinex.media.model;

/**
 * 类 名：InvoiceSettingBean
 * 描  述：发票抽奖设置
 */
public class InvoiceSettingBean {

    private String description;//活动说明(html)

    public String getDescription() {
        return description;
    }
}
