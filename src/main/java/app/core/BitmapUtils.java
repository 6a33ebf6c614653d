/*
 * Decodes, downsamples, crops, scales and rotates bitmaps. File and stream decoding each take two
 * passes: a bounds-only pass fills outWidth and outHeight, calculateSampleSize turns them into a
 * power-of-two inSampleSize, and a second pass decodes the reduced image. applyOrientation adds
 * EXIF rotation on top of a decode targeted at 768 pixels, while cropToSquare and scaleToFit work
 * on bitmaps already in memory.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import pk.meltatec.seeker.Navigator;

public class BitmapUtils {
    private static final String TAG = "c";
    public static int maxWidth = 400, maxHeight = 400;

    /**
     * Takes the centred square whose side is the shorter edge. For 400x300 the side is 300, cropW
     * is (400-300)/2=50 and cropH clamps -50 to 0, so columns 50 to 349 are kept. For 300x400 the
     * offset moves to cropH=50 instead.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int newWidth = (height > width) ? width : height;
        int newHeight = (height > width) ? height - (height - width) : height;
        int cropW = (width - height) / 2;
        cropW = (cropW < 0) ? 0 : cropW;
        int cropH = (height - width) / 2;
        cropH = (cropH < 0) ? 0 : cropH;
        Bitmap cropImg = Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight);
        return cropImg;
    }

    private static Bitmap decodeFileScaled(Context context, String src, int requiredSize) throws FileNotFoundException {
        int scale = 1;

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;

        Uri uri = Uri.fromFile(new File(src));
        decodeUri(context, uri, o);

        scale = calculateSampleSize(requiredSize, o);
        Navigator.logDebug(TAG, "decodeUri: scale " + scale);

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // The power-of-two factor makes the decoder skip pixels; for example, scale 2 reads every
        // second row and column.
        o2.inSampleSize = scale;

        Navigator.logDebug(TAG, "decodeUri: before " + o.outWidth + "x" + o.outHeight);
        Bitmap bitmap = decodeUri(context, uri, o2);
        Navigator.logDebug(TAG, "decodeUri: after " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Opens the URI through the content resolver, which throws FileNotFoundException if it cannot
     * be opened. The stream is closed in finally, and any error on close is swallowed.
     */
    private static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Returns the EXIF rotation as a degree string. It returns 0 when the file cannot be read or
     * the tag is absent. Codes for 90, 180 and 270 map to those numbers, and any other code, such
     * as a flip, passes through as its raw EXIF value.
     */
    public static String readOrientationDegrees(String path) {
        String rotate = "0";
        try {
            ExifInterface exif = new ExifInterface(path);
            String relativeOrientationString = exif
                    .getAttribute(ExifInterface.TAG_ORIENTATION);
            int relativeOrientation = relativeOrientationString != null ? Integer.parseInt(relativeOrientationString)
                    : ExifInterface.ORIENTATION_NORMAL;
            // Each step tests the value left by the previous one. The degree values produced never
            // equal the EXIF codes 8, 3, 6 or 1, so no later step remaps an earlier result.
            relativeOrientation = (relativeOrientation == ExifInterface.ORIENTATION_ROTATE_270) ? 270 : relativeOrientation;
            relativeOrientation = (relativeOrientation == ExifInterface.ORIENTATION_ROTATE_180) ? 180 : relativeOrientation;
            relativeOrientation = (relativeOrientation == ExifInterface.ORIENTATION_ROTATE_90) ? 90 : relativeOrientation;
            relativeOrientation = (relativeOrientation == ExifInterface.ORIENTATION_NORMAL) ? 0 : relativeOrientation;
            rotate = relativeOrientation + "";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Returns the input unchanged when both sides are under size. Otherwise it shrinks the image
     * so the longer side equals size, keeping the aspect ratio; for example, 1000x500 with size
     * 400 gives factor 0.4 and 400x200.
     */
    public static Bitmap scaleToFit(Bitmap bmp, int size) {
        if (bmp.getWidth() < size && bmp.getHeight() < size)
            return bmp;
        float scaleFactor = ((float) size) / ((bmp.getWidth() > bmp.getHeight()) ? bmp.getWidth() : bmp.getHeight());
        return Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scaleFactor), (int) (bmp.getHeight() * scaleFactor), true);
    }

    public static Bitmap decodeStream(InputStream is, int requiredSize) {
        BufferedInputStream bis = null;
        Bitmap image = null;
        try {
            BitmapFactory.Options optionsDecode = new BitmapFactory.Options();
            BitmapFactory.Options optionsBounds = new BitmapFactory.Options();
            optionsBounds.inJustDecodeBounds = true;

            // The 32 KB buffer and mark let the stream be rewound after the bounds pass. If that
            // pass reads past the mark limit, reset throws, and the IOException is rethrown
            // unchecked.
            bis = new BufferedInputStream(is, 32768);
            bis.mark(32768);
            BitmapFactory.decodeStream(bis, null, optionsBounds);
            bis.reset();

            optionsDecode.inSampleSize = calculateSampleSize(requiredSize, optionsBounds);
            // The second pass decodes from the rewound stream and yields null if the data is not a
            // decodable image.
            image = BitmapFactory.decodeStream(bis, null, optionsDecode);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (bis != null)
                    bis.close();
            } catch (IOException e) {
            }
        }
        return image;
    }

    /**
     * Doubles the sample size while either dimension, halved, is still at least requireSize. For
     * 3000x2000 and 768, halving to 1500x1000 passes and gives 2; the next halves, 750 and 500,
     * are both below 768, so 2 is returned. A failed bounds pass leaves the dimensions at -1,
     * which yields 1.
     */
    private static int calculateSampleSize(int requireSize, BitmapFactory.Options bounds) {
        int inSampleSize = 1;
        int W = bounds.outWidth;
        int H = bounds.outHeight;
        while (W / 2 >= requireSize || H / 2 >= requireSize) {
            W /= 2;
            H /= 2;
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Re-reads only the image bounds so the log message can include the size. Any failure there is
     * ignored, and the original exception is the one logged.
     */
    private static void logLoadFailure(Context context, String path, Exception e) {
        BitmapFactory.Options options = null;
        try {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            Uri uri = Uri.fromFile(new File(path));
            decodeUri(context, uri, options);
        } catch (Exception ignore) {
        }

        Navigator.logException("BH", path + ((options != null) ? (" - " + options.outWidth + "x" + options.outHeight) : "") + " - Unable to load image", e);
    }

    public static Bitmap loadImageOriented(Context context, String path) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
            return applyOrientation(context, path, exif.getAttribute(ExifInterface.TAG_ORIENTATION));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap applyOrientation(Context context, String path, String orientation) {
        try {
            Bitmap bmpImage = decodeFileScaled(context, path, 768);
            Matrix matrix = new Matrix();

            int orient = orientation != null ? Integer.parseInt(orientation) : ExifInterface.ORIENTATION_NORMAL;
            int rotate = (orient == ExifInterface.ORIENTATION_NORMAL) ? 0 : orient;
            rotate = (orient == ExifInterface.ORIENTATION_ROTATE_90) ? 90 : rotate;
            rotate = (orient == ExifInterface.ORIENTATION_ROTATE_180) ? 180 : rotate;
            rotate = (orient == ExifInterface.ORIENTATION_ROTATE_270) ? 270 : rotate;

            if (rotate != 0) {
                // Rotates about the centre, and createBitmap sizes the result to the rotated
                // bounds, so 90 and 270 swap width and height.
                matrix.postRotate(rotate, bmpImage.getWidth() / 2.0F, bmpImage.getHeight() / 2.0F);
                return Bitmap.createBitmap(bmpImage, 0, 0, bmpImage.getWidth(), bmpImage.getHeight(), matrix, true);
            } else
                return bmpImage;
        } catch (FileNotFoundException ignore) {
        } catch (Exception e) {
            logLoadFailure(context, path, e);
        }
        // Reached after either catch. A missing file returns null silently, and any other failure
        // is logged first.
        return null;
    }

    public static Bitmap decodeStreamLimited(InputStream is) {
        return decodeStream(is, 768);
    }
}
