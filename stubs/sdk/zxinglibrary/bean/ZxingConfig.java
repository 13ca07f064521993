/*
 * Stand-in for zxinglibrary, a QR code scanner/creator library, which no registry serves here: the
 * scanner's settings. They only shape the camera screen, which this replacement does not have (see
 * CaptureActivity), so they are kept but not read.
 */
package zxinglibrary.bean;

import java.io.Serializable;

/**
 * Scanner settings, passed to CaptureActivity under the extra "zxingConfig".
 */
public class ZxingConfig implements Serializable {

    private boolean showbottomLayout = true;
    private boolean showAlbum = true;
    private int reactColor;

    /**
     * Shows the bottom bar (flash light and album buttons).
     */
    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }

    /**
     * Offers picking a code image from the album.
     */
    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    /**
     * Colour resource of the scan frame corners.
     */
    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }
}
