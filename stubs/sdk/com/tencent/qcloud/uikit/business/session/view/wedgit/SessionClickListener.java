/*
 * Stand-in for com.tencent.qcloud.uikit.business.session.view.wedgit, Tencent IM UIKit's session
 * widgets, which no registry serves here: told which row of a SessionPanel was tapped.
 */
package com.tencent.qcloud.uikit.business.session.view.wedgit;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;

public interface SessionClickListener {

    void onSessionClick(SessionInfo sessionInfo);
}
