/*
 * Renders text as a QR code bitmap, optionally draws a logo over its centre, and writes the result
 * as a JPEG to a file path. generateQrCode does the encoding, pixel fill and save, calling
 * overlayLogo only when a logo is given, and its boolean return reports whether the file was
 * written.
 */
package com.solrirex.cps.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {  
    
    /**
     * Returns false for null or empty text, on encoder or file errors, or when compression fails,
     * and true only when the JPEG was written; width and height set both the matrix and the bitmap
     * size.
     */
    public static boolean generateQrCode(String text, int width, int height, Bitmap logo, String path) {  
        boolean flag = false;  
        try {  
            if(text==null||"".equals(text))return false;  
            // 设置参数
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            //字符编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错率
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 生成矩阵
            BitMatrix bitMatrix=new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
                        width, height, hints);  
            // Each matrix cell maps to one pixel in row-major order at index y * width + x, so
            // with width 200 the cell (3, 1) lands at 203. Set cells become opaque black and the
            // rest opaque white.
            int[] pixels = new int[width * height];  
            for (int y = 0; y < height; y++) {  
                for (int x = 0; x < width; x++) {  
                    if (bitMatrix.get(x, y))  
                        pixels[y * width + x] = 0xff000000;  
                    else  
                        pixels[y * width + x] = 0xffffffff;  
                }  
            }  
            Bitmap bitmap = Bitmap.createBitmap(width, height,  
                    Bitmap.Config.ARGB_8888);  
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);  

            // 插入图片  
            if(logo!=null)bitmap = overlayLogo(bitmap, logo);  
  
            // 生成二维码图片  
            if (bitmap != null) {
                // The stream is closed in the finally even if compress throws; an IOException from
                // opening or closing goes to the catch and leaves the result false.
                FileOutputStream out = new FileOutputStream(path);
                boolean written;
                try {
                    // Quality 100 is the highest JPEG setting; compress returns false when it
                    // could not write.
                    written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                flag = written;
            }
  
        } catch (WriterException | IOException e) {  
            e.printStackTrace();  
        }  
        return flag;  
    }  
  
    /** 
     * 将logo插入二维码中央 
     * @param qr 二维码 
     * @param logo logo图片 
     */  
    private static Bitmap overlayLogo(Bitmap qr, Bitmap logo) {  
        // Returns null when the QR bitmap is missing or has zero size and the QR unchanged when
        // the logo is missing or empty; otherwise a new bitmap the size of the QR.
        if (qr == null) return null; 
        if (logo == null) return qr; 
  
        final int qrWidth = qr.getWidth();  
        final int qrHeight = qr.getHeight();  
        final int logoWidth = logo.getWidth();  
        final int logoHeight = logo.getHeight();
  
        if (qrWidth == 0 || qrHeight == 0) return null;  
        if (logoWidth == 0 || logoHeight == 0) return qr;  
  
        // logo大小为二维码的1/5  
        float scaleFactor = qrWidth * 1.0f / 5 / logoWidth;  
        // The scale factor makes the logo one fifth of the QR width: for a 500-wide QR and a
        // 200-wide logo it is 500 / 5 / 200 = 0.5, so the logo is drawn 100 pixels wide.
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight,  
                Bitmap.Config.ARGB_8888);  
        try {  
            Canvas canvas = new Canvas(bitmap);  
            canvas.drawBitmap(qr, 0, 0, null);  
            // Scaling about the QR centre and then drawing the logo centred in unscaled
            // coordinates keeps the logo's centre on the QR centre.
            canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);  
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2,  
                    (qrHeight - logoHeight) / 2, null);  
  
            canvas.save(Canvas.ALL_SAVE_FLAG);  
            canvas.restore();  
        } catch (Exception e) {  
            // On a drawing error the result is null, which generateQrCode treats as nothing to
            // save, so it returns false.
            bitmap = null;  
            e.getStackTrace();  
        }  
  
        return bitmap;  
    }  
}
