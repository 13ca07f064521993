package com.fenvinex.media.model;

/**
 * Payload of obtainBroadCast. No caller reads any field of it, so it carries none.
 */
public class BroadCastBean {
}
