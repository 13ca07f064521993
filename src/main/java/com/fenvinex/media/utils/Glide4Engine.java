package com.fenvinex.media.utils;

import com.tencent.qcloud.uikit.common.component.picture.engine.ImageEngine;

/**
 * The picker's thumbnail loader, handed to Matisse through imageEngine.
 */
public class Glide4Engine implements ImageEngine {
}
