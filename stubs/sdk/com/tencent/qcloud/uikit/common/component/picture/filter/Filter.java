/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.picture, the TUIKit copy of the Matisse
 * gallery picker, which no registry serves here: base of the selection filters (e.g. a size limit)
 * given to SelectionCreator.addFilter. The handed files of this replacement are taken as they are,
 * so filters are kept for the call only.
 */
package com.tencent.qcloud.uikit.common.component.picture.filter;

/**
 * A rule a picked file must pass.
 */
public abstract class Filter {
}
