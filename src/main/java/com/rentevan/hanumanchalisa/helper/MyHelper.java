package com.rentevan.hanumanchalisa.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rentevan.hanumanchalisa.R;

/**
 * The per-aarti data and shared helpers. songNameList, aarti and imgArrayOri line up index by
 * index with the arrays nameEng, nameHindi, lyricsEng and lyricsHindi.
 */
public class MyHelper {

    /** Raw resource names of the aartis, which the darshan screen plays by name. */
    public static final String[] songNameList = {
            "hanuman_chalisa_gulshan_kumar",
            "hanuman_chalisa_fast",
            "hanuman_chalisa_karthik",
            "aarti",
            "ashtak"
    };

    /** The same aartis as raw resource ids, for the tone options. */
    public static final int[] aarti = {
            R.raw.hanuman_chalisa_gulshan_kumar,
            R.raw.hanuman_chalisa_fast,
            R.raw.hanuman_chalisa_karthik,
            R.raw.aarti,
            R.raw.ashtak
    };

    /** The god image of each aarti, also stepped through with the statue buttons. */
    public static final int[] imgArrayOri = {
            R.drawable.hanuman1,
            R.drawable.hanuman2,
            R.drawable.hanuman3,
            R.drawable.hanuman4,
            R.drawable.hanuman5
    };

    /**
     * Decodes a drawable, halving it while it stays at least width by height.
     */
    public static Bitmap resizeBitmap(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    public static int getOpenAdsShowCount() {
        return PreferenceHelper.getInstance().getInt("openAdsShowCount", 0);
    }

    public static void setOpenAdsShowCount(int count) {
        PreferenceHelper.getInstance().setInt("openAdsShowCount", count);
    }

    public static int getOpenAdsCurrentCount() {
        return PreferenceHelper.getInstance().getInt("openAdsCurrentCount", 0);
    }

    public static void setOpenAdsCurrentCount(int count) {
        PreferenceHelper.getInstance().setInt("openAdsCurrentCount", count);
    }

    /** The app has no splash screen, so the user is never in its intro. */
    public static boolean getUserInSplashIntro() {
        return false;
    }
}
