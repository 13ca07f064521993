/*
 * Stand-in for com.tencent.rtmp (LiteAV): the pusher's settings. The app keeps the defaults, and
 * there is no encoder here to read them.
 */
package com.tencent.rtmp;

public class TXLivePushConfig {
}
