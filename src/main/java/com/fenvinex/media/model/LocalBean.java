package com.fenvinex.media.model;

/**
 * 类 名：LocalBean
 * 描  述：附近的用户。调用方只把它当作列表元素类型，不读取任何字段
 */
public class LocalBean {
}
