package com.fenvinex.media.model;

/**
 * 类  名：DynamicBean
 *
 */


public class DynamicBean {
}
