package com.health.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

public class BitmapSampler {

    private Context context;

    public BitmapSampler(Context context) {
        this.context = context;
    }

    /**
    * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding
      * bitmaps using the decode* methods from {@link BitmapFactory}. This implementation takes
      * the smaller of the rounded height and width ratios between the raw and the requested size,
      * then raises it until the decoded pixel count is at most twice the requested one.
    * An inSampleSize of 1 indicates that full image size should be decoded.
    */

    public int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize;

        // Requested sizes should be positive, because both ratios divide by them.
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            inSampleSize = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }

        // This offers some additional logic in case the image has a strange
        // aspect ratio. For example, a panorama may have a much larger
        // width than height. In these cases the total pixels might still
        // end up being too large to fit into memory. So we should be more
        // aggressive with sample down the image (=larger inSampleSize).

        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqdPixelsCap = reqWidth * reqHeight * 2;

        // Example: an 8000x1000 image with an 800x600 request gives ratios of 2 and 10, and 2 is
        // kept. 8,000,000/4 is over the 960,000 cap, while 3 gives 888,889, so the result is 3. A
        // ratio rounded to 0 makes the division infinite, which lifts it to at least 1.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqdPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

}
