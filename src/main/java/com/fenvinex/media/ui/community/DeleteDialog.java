package com.fenvinex.media.ui.community;

/**
 * Bottom sheet offered on one's own dynamic or comment: delete or cancel. The listener's onReport
 * is the delete.
 */
public class DeleteDialog extends SelectDialog {

    @Override
    protected String actionText() {
        return "删除";
    }
}
