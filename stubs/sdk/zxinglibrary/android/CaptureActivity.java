/*
 * Stand-in for zxinglibrary, a QR code scanner/creator library, which no registry serves here: the
 * camera is a device, so this scanner reads the code from an image it is handed instead.
 *
 * How a run hands it the image: put a file path or a URI string (file:, content:, ...) of the
 * picture under the extra EXTRA_IMAGE ("scanImage") of the Intent that starts this activity. The
 * code is read with zxing core and returned as the real scanner does: RESULT_OK with the text under
 * "codedContent". No image, an unreadable image or no code in it gives RESULT_CANCELED, as when the
 * user leaves the scanner without a scan.
 */
package zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scanner screen, started for a result with a ZxingConfig under "zxingConfig". Finishes at once
 * with the decoded text of the handed image.
 */
public class CaptureActivity extends Activity {

    /** Extra of the starting Intent naming the image to scan (path or URI string). */
    public static final String EXTRA_IMAGE = "scanImage";
    /** Result extra holding the scanned text. */
    public static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String image = getIntent().getStringExtra(EXTRA_IMAGE);
        String text = null;
        if (image != null) {
            try {
                text = decode(image);
            } catch (IOException | NotFoundException e) {
                text = null;
            }
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(CODED_CONTENT, text);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private String decode(String image) throws IOException, NotFoundException {
        Uri uri = Uri.parse(image);
        Bitmap bitmap;
        try (InputStream in = uri.getScheme() == null
                ? new FileInputStream(image) : getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        BinaryBitmap binary = new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new MultiFormatReader().decode(binary, hints).getText();
    }
}
