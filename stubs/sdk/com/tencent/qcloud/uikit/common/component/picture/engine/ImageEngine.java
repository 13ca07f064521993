/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.picture, the TUIKit copy of the Matisse
 * gallery picker, which no registry serves here: the image loader the gallery grid draws thumbnails
 * with. This replacement shows no grid, so it has nothing to load.
 */
package com.tencent.qcloud.uikit.common.component.picture.engine;

/**
 * Thumbnail loader given to SelectionCreator.imageEngine.
 */
public interface ImageEngine {
}
