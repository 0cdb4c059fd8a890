/*
 * Text view built on EllipsizingTextView that, when its first styleable attribute names a font
 * asset path, loads that typeface in the constructor and applies it.
 */
package android.de.deutschlandfunk.dlf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.de.deutschlandfunk.dlf.R;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import org.apache.commons.lang.StringUtils;

/*
 * Custom TextView that can load fonts from assets
 */
public class TextView extends EllipsizingTextView {

	private static final String TAG = TextView.class.getSimpleName();

	public TextView(Context context) {
		this(context, null);
	}

	public TextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The styled attributes are read here and recycled at the end of the constructor.
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TextView); // styleable attributes declared in view

		String fontName = null;

		// Index 0 is the first attribute declared in R.styleable.TextView and holds the font's
		// asset path.
		CharSequence fontNameCharSequence = styledAttributes.getText(0); // reads first styleable attribute and puts the CharSequence inside

		if (fontNameCharSequence != null) {
			fontName = fontNameCharSequence.toString();
		} 

		// A missing or empty attribute keeps the inherited typeface; each construction loads the
		// asset again, with no cache.
		if (StringUtils.isNotEmpty(fontName)) {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontName);
			if (typeface == null) {
				Log.w(TAG, "typeface with path '" + fontNameCharSequence + "' can not be resolved.");
			} else {
				this.setTypeface(typeface);
			}
		}

		// Returns the TypedArray for reuse; it must not be read after this call.
		styledAttributes.recycle();
	}
}
