// Stand-in for the barcode-scanner library's scanner (outside code, not served). The camera is
// replaced by one still frame: the image file named by the system property "scanner.frame". b()
// reads it and decodes it with ZXing (QR and 1D codes, and the other formats ZXing reads); a found
// code is delivered to the callback on the main thread, with its text as the barcode's d. No
// property, no readable image or no code in it: nothing is delivered.
package c.e.a;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class f_2 {
    /** System property naming the image file that stands for the camera frame. */
    public static final String FRAME_PROPERTY = "scanner.frame";

    /** Result callback. */
    public interface a_2 {
        void a(c.g.b.a.q.e.a_2 barcode);
    }

    private final k config;

    public f_2(k config) {
        this.config = config;
    }

    /** Starts scanning: decodes the current frame and, if it holds a code, reports it on the main thread. */
    public void b() {
        String text = decodeFrame(System.getProperty(FRAME_PROPERTY));
        if (text == null) {
            return;
        }
        a_2 callback = config.h;
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new c.g.b.a.q.e.a_2(text)));
    }

    private static String decodeFrame(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new File(path));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(bitmap, hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
