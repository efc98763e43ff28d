/*
 * Static helpers that need a Context or Activity to reach window flags and resources; nothing here
 * keeps state between calls except the shared random generator.
 */
package com.drabezo.enlauncher.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.drabezo.enlauncher.R;

import java.util.Random;

public class AppUtils {

    /**
     * One generator for all calls, so quick calls in a row still draw from one sequence.
     */
    private static final Random random = new Random();

    /**
     * Makes the activity's window full screen, which hides the status bar.
     */
    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * One quote from the quotes array, picked at random.
     */
    public static String getQuote(Context context) {
        String[] quotes = context.getResources().getStringArray(R.array.quotes);
        // The index falls in 0 to length-1. An empty quotes array makes nextInt(0) throw
        // IllegalArgumentException.
        return quotes[random.nextInt(quotes.length)];
    }

    /**
     * The accent colour as a #RRGGBB string, as Color.parseColor reads it.
     */
    public static String getAccentColor(Context context) {
        // The mask drops the alpha byte, and %06X pads to six hex digits. For example 0xFF0000FF
        // becomes "#0000FF".
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, R.color.accent));
    }
}
