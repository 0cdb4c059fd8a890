/*
 * ScrollView that passes each scroll-position change on to one optional listener, so other code
 * can react to the current and previous scroll offsets.
 */
package android.de.deutschlandfunk.dlf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class KonsoleScrollView extends ScrollView {
	/**
	 * Only one listener is kept: setting a new one replaces the old, and null turns forwarding
	 * off.
	 */
	private ScrollViewListener scrollViewListener = null;

	public KonsoleScrollView(Context context) {
		super(context);
	}

	public KonsoleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KonsoleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The super call runs first, so the view's own handling is done before the listener sees
		// the offsets.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(KonsoleScrollView.this, x, y, oldx,
					oldy);
		}
	}

	/*
	 * Forwards the onScrollChanged events of this ScrollView
	 */

	public static interface ScrollViewListener {
		/**
		 * x and y are the new scroll origin, oldx and oldy the previous one.
		 */
		public void onScrollChanged(KonsoleScrollView scrollView, int x, int y,
									int oldx, int oldy);
	}
}
