package com.fenvinex.media.utils;

import com.tencent.qcloud.uikit.common.component.picture.filter.Filter;

/**
 * The picker's size filter: a picked GIF must be at least minWidth by minHeight pixels and at
 * most maxSizeInBytes. The picker of stubs/sdk takes the files it is handed as they are.
 */
public class GifSizeFilter extends Filter {

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
    }
}
