/*
 * Turns a string into a square QR code bitmap by having ZXing build a BitMatrix and copying each
 * module into an ARGB_8888 pixel array, black for set modules and white otherwise. encodeWithLogo
 * keeps a margin of 2 and paints a scaled copy of the given bitmap over the centre square, while
 * encode2 asks for no margin. Both catch WriterException and then return null, so callers must
 * check the result.
 */
package com.prinerel.android.phone.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Hashtable;

/**
 * The Qr code utils.
 */
public class QrCodeUtils {

    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * Encode bitmap.
     *
     * @param content the content
     * @param size    size
     * @param bitmap  the bitmap
     * @return the bitmap
     */
    public static Bitmap encodeWithLogo(String content, int size, Bitmap bitmap) {
        Bitmap qrCode = null;
        int QR_WIDTH = size;
        int QR_HEIGHT = size;
        // The logo half-side is a tenth of the size. For size 300 it is 30, so the logo is scaled
        // to 60 by 60 and covers about 4% of the code's area.
        int AVATAR_HEIGHT = size / 10;
        int AVATAR_WIDTH = size / 10;
        try {
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //二维码周边留白宽度，默认是4
            hashtable.put(EncodeHintType.MARGIN, 2);
            //设置二维码容错系数，此处设置Q
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hashtable);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int halfW = width / 2;
            int halfH = height / 2;

            Matrix m = new Matrix();
            // Scales the logo to exactly twice the avatar half-size on each axis, so its pixels
            // can be indexed from the corner of the centre square.
            m.setScale(AVATAR_WIDTH * 2f / bitmap.getWidth(), AVATAR_HEIGHT * 2f / bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);

            int[] pixelWithLogos = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // The bounds are strict, so the logo area spans 2 * AVATAR_WIDTH - 1 pixels.
                    // With size 300 and halfW 150 that is x 121 to 179, read from logo columns 1
                    // to 59, so the logo's first row and column are never drawn.
                    if (x > halfW - AVATAR_WIDTH && x < halfW + AVATAR_WIDTH
                            && y > halfH - AVATAR_HEIGHT && y < halfH + AVATAR_HEIGHT) {
                        //该位置用于存放图片信息，记录图片每个像素信息
                        pixelWithLogos[y * QR_WIDTH + x] = bitmap.getPixel(x - halfW + AVATAR_WIDTH, y - halfH + AVATAR_HEIGHT);
                    } else {
                        if (matrix.get(x, y)) {
                            pixelWithLogos[y * QR_WIDTH + x] = BLACK;//黑色色块像素设置
                        } else {
                            pixelWithLogos[y * QR_WIDTH + x] = 0xFFFFFFFF;// 白色色块像素设置
                        }
                    }
                }
            }

            //创建Bitmap对象，根据像素数组设置Bitmap每个像素点的颜色值，之后返回Bitmap对象
            qrCode = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride is QR_WIDTH because the array is stored row by row at index y * QR_WIDTH
            // + x.
            qrCode.setPixels(pixelWithLogos, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrCode;
    }

    /**
     * Encodes the content as a QR code bitmap without margin.
     */
    public static Bitmap encode2(String content, int size) {
        Bitmap bitmap = null;
        EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        // With a zero margin, no quiet-zone modules are added around the code.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix result = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The bitmap takes the matrix dimensions rather than size, because the writer can
            // return a matrix larger than the one requested.
            int width = result.getWidth();
            int height = result.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++)
                    pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException x) {
            Logger.error(x);
        }
        return bitmap;
    }
}
