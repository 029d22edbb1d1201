/*
 * Static helpers that decode images from app assets and rescale bitmaps, either to given pixel
 * sizes or by factors taken from the current display size.
 */
package com.torroro.advtmodule;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class BitmapBuilder {

    /**
     * Returns null when the asset cannot be opened or when BitmapFactory cannot decode it. size
     * must hold at least two values.
     */
    public static Bitmap getBitmapFromAssets(Activity activity, String assetPath, int[] size) {
        Bitmap bitmap = null;
        InputStream istream = null;


        boolean failed = false;
        try {
            istream = activity.getAssets().open(assetPath);

            BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
            bmpOptions.outWidth = size[0];
            bmpOptions.outHeight = size[1];
            bitmap = BitmapFactory.decodeStream(istream, null, bmpOptions);

        } catch (IOException e) {
            failed = true;
        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                    Log.i("BitmapBuilder", "Failed to delete istream");
                }
            }
            if (failed) bitmap = null;
        }

        return bitmap;
    }

    /**
     * newParams is {width, height}. Bitmap.createScaledBitmap throws IllegalArgumentException when
     * either is zero or less, which happens when a caller's scale factor is 0.
     */
    public static Bitmap scaleForCurrentDevice(Bitmap picture, int[] newParams) {
        return Bitmap.createScaledBitmap(picture, newParams[0],  newParams[1], true);
    }

    /**
     * Scales each axis separately, by the display width over 800 and the display height over 480,
     * so the aspect ratio can change. For example, on a 1600x960 display both sides double.
     */
    public static Bitmap scaleBitmap(Activity activity, Bitmap bitmap){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float coeffX=displayMetrics.widthPixels/800.0f;
        float coeffY=displayMetrics.heightPixels/480.0f;
        return Bitmap.createScaledBitmap(bitmap,(int)(bitmap.getWidth()*coeffX), (int)(bitmap.getHeight()*coeffY), true);
    }

    /**
     * Uses one factor for both axes: height / 480 for displays under 500 pixels high, otherwise a
     * fixed 50/48. Example: a 43-pixel icon becomes 21 on a 240-high display and 44 (43 × 1.0417,
     * truncated) on taller ones.
     */
    public static Bitmap scaleBitmapWithOneCoeff(Activity activity, Bitmap bitmap){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float coeffX;
        float coeffY;
        if (displayMetrics.heightPixels < 500){
            coeffX=displayMetrics.heightPixels/480.0f;
            coeffY=displayMetrics.heightPixels/480.0f;
        }
        else {
            coeffX = 50.0f / 48.0f;
            coeffY = 50.0f / 48.0f;
        }
        return Bitmap.createScaledBitmap(bitmap,(int)(bitmap.getWidth()*coeffX), (int)(bitmap.getHeight()*coeffY), true);
    }

}
