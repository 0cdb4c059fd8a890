/*
 * Computes the pixel height that keeps an aspect ratio for a view spanning the screen width minus
 * padding. Example: (1080 − 40) × 9/16 = 585.
 */
package android.de.pelroro.dlf.util;

import android.content.Context;

/**
 * Helper Class for Layouting tasks
 */
public class LayoutHelper {
    public static int getHeightForMatchParentWidth(Context context, float aspWidth, float aspHeight, int paddingWidthDimen) {
        float width = context.getResources().getDisplayMetrics().widthPixels - paddingWidthDimen;
        float ratio = aspHeight / aspWidth;
        return (int) (width * ratio);
    }
}
