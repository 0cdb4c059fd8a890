/*
 * Scales the text size declared by a style by the multiplier stored under "fontsize", which
 * defaults to the small multiplier 1.0.
 */
package android.de.pelroro.dlf.util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Helper class for calculate font size for style
 */
public class FontSizeHelper {
    public final static String FONT_MULTIPLIER_SMALL ="1.0";
    public final static String FONT_MULTIPLIER_MEDIUM ="1.3";
    public final static String FONT_MULTIPLIER_BIG ="1.6";

    private static final String TAG = FontSizeHelper.class.getSimpleName();

    public static float calcFontSizeForStyle(Context context, int styleAttr) {

        String fontSettings = SettingsHelper.getString(context, "fontsize", FONT_MULTIPLIER_SMALL);
        float sDefaultFontSize = 0.0f;

        TypedArray a =  context.obtainStyledAttributes(styleAttr, new int[] { android.R.attr.textSize });

        String value = a.getString(0); // can return null
        if(value != null) {
            // The size is parsed by cutting the attribute string at "sp". Example: "14.0sp" with a
            // stored "1.3" gives 14.0 × 1.3 = 18.2.
            String[] split = value.split("sp");
            if (split.length > 0) {
                sDefaultFontSize = Float.valueOf(split[0]);
            }
            a.recycle();
            return sDefaultFontSize * Float.valueOf(fontSettings);
        }
        else {
            // A style without a textSize yields 0, not a default size.
            a.recycle();

            return 0.0f;
        }
    }
}
