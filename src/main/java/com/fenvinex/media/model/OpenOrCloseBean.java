package com.fenvinex.media.model;

/**
 * App switches from the server settings. homeBtn 1 shows the home screen's button block.
 */
public class OpenOrCloseBean {

    private int homeBtn;

    public int getHomeBtn() {
        return homeBtn;
    }

    public void setHomeBtn(int homeBtn) {
        this.homeBtn = homeBtn;
    }
}
