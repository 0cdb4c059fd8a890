/*
 * Shows either the imprint or the privacy text from the Realm store, rendered from HTML. From API
 * 23 on, plain TextViews show it with clickable links; below that, DocumentViews are used with
 * left alignment and German hyphenation. The layout holds both pairs, and onCreateView hides the
 * unused pair. The imprint also shows the app's version name. Scrolling more than 20 px per step
 * shows or hides the player.
 */
package android.de.deutschlandfunk.dlf.ui.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.de.deutschlandfunk.dlf.R;
import android.de.deutschlandfunk.dlf.data.KonsoleDataManager;
import android.de.deutschlandfunk.dlf.data.dataClasses.TextsData;
import android.de.deutschlandfunk.dlf.ui.activities.MainActivity;
import android.de.deutschlandfunk.dlf.util.FontSizeHelper;
import android.de.deutschlandfunk.dlf.widget.KonsoleScrollView;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.hyphen.DefaultHyphenator;
import com.bluejamesbond.text.style.TextAlignment;

public class TextFragment extends Fragment implements KonsoleScrollView.ScrollViewListener {

	private static final String TAG = TextFragment.class.getSimpleName();
	private static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";

	private TextView version;
	/**
	 * title and html are held as plain View because their class depends on the API level; every
	 * cast in displayText must follow the same SDK check as onCreateView.
	 */
	private View html;
	private View title;

	/**
	 * type comes from newInstance, which also keeps it in the arguments; onCreateView reads it back
	 * from there, so a recreated fragment keeps it. When it is null, no text is loaded.
	 */
	public enum TEXT_TYPE{IMPRINT, PRIVACY}
	private TEXT_TYPE type;

	public static TextFragment newInstance(TEXT_TYPE type) {
		TextFragment fragment = new TextFragment();
		fragment.type = type;
		Bundle bundle = new Bundle();
		bundle.putSerializable(BUNDLE_KEY_TYPE, type);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_text, container, false);
		KonsoleScrollView scrollView = (KonsoleScrollView) v.findViewById(R.id.fragment_text_scrollview);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			title = v.findViewById(R.id.fragment_text_title_textview);
			html = v.findViewById(R.id.fragment_text_html_textview);
			v.findViewById(R.id.fragment_text_title_textview).setVisibility(View.VISIBLE);
			v.findViewById(R.id.fragment_text_html_textview).setVisibility(View.VISIBLE);
			v.findViewById(R.id.fragment_text_title_documentview).setVisibility(View.GONE);
			v.findViewById(R.id.fragment_text_html_documentview).setVisibility(View.GONE);
		} else {
			title = v.findViewById(R.id.fragment_text_title_documentview);
			html = v.findViewById(R.id.fragment_text_html_documentview);
			v.findViewById(R.id.fragment_text_title_textview).setVisibility(View.GONE);
			v.findViewById(R.id.fragment_text_html_textview).setVisibility(View.GONE);
			v.findViewById(R.id.fragment_text_title_documentview).setVisibility(View.VISIBLE);
			v.findViewById(R.id.fragment_text_html_documentview).setVisibility(View.VISIBLE);
			((DocumentView) html).getDocumentLayoutParams().setTextAlignment(TextAlignment.LEFT);
			((DocumentView) html).getDocumentLayoutParams().setHyphenator(DefaultHyphenator.getInstance(DefaultHyphenator.HyphenPattern.DE));
			((DocumentView) html).getDocumentLayoutParams().setHyphenated(true);
		}

		version = (TextView) v.findViewById(R.id.fragment_text_version);

		scrollView.setScrollViewListener(this);

		// This expects arguments set by newInstance; a fragment created any other way has none.
		type = (TEXT_TYPE) getArguments().getSerializable(BUNDLE_KEY_TYPE);
		displayText();

		return v;
	}

	private void displayText() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			((TextView)title).setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceTextTitle));
			((TextView)html).setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceHTML));
		} else {
			((DocumentView)title).getDocumentLayoutParams().setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceTextTitle));
			((DocumentView)html).getDocumentLayoutParams().setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceHTML));
		}

		version.setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceVersion));
		// Cleared first, so the privacy text and a failed version lookup show no version line.
		version.setText("");

		TextsData texts = null;

		if (type == TEXT_TYPE.IMPRINT) {
			// findFirst returns null when no entry has this k1, and then the text views keep their
			// layout contents.
			texts = KonsoleDataManager.getInstance().getRealm().where(TextsData.class).equalTo("k1", "imprint").findFirst();

			try {
				if (getActivity() != null) {
					PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
					version.setText("Version: " + pinfo.versionName);
				}
			} catch (PackageManager.NameNotFoundException e) {
				// The version line stays empty.
				Log.e(TAG, e.getMessage());
			}
		}

		else if (type == TEXT_TYPE.PRIVACY) {
			texts = KonsoleDataManager.getInstance().getRealm().where(TextsData.class).equalTo("k1", "privacy").findFirst();
		}

		// k3 holds the HTML body.
		if (texts != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				((TextView) html).setMovementMethod(LinkMovementMethod.getInstance());
				((TextView) html).setText(noTrailingWhiteLines(prepareHtml(texts.getK3())));

			} else {
				((DocumentView) html).setText(noTrailingWhiteLines(prepareHtml(texts.getK3())));
			}
		}
	}

	private CharSequence prepareHtml(@Nullable String html) {
		if (html == null) {
			return "";
		}
		// Removes each head element non-greedily; [\s\S] also matches line breaks. Example:
		// "<head><title>X</title></head><p>Y</p>" becomes "<p>Y</p>", so the head's contents are
		// not rendered as text.
		html = html.replaceAll("<head.*?>([\\s\\S]*?)<\\/head>", "");
		return Html.fromHtml(html);
	}

	private CharSequence noTrailingWhiteLines(@Nullable CharSequence text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		// Strips only trailing '\n' characters, such as the ones paragraph ends leave in
		// Html.fromHtml output. Example: "A\n\n" becomes "A", while trailing spaces stay.
		while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
			text = text.subSequence(0, text.length() - 1);
		}
		return text;
	}

	@Override
	public void onScrollChanged(KonsoleScrollView scrollView, int x, int y, int oldX, int oldY) {
		MainActivity activity = (MainActivity) getActivity();
		if (activity == null) {
			return;
		}
		// Only moves over 20 px per callback count. Example: with oldY 130 and y 100 the
		// difference is 30, so the player is shown; a move of 15 px is ignored.
		if (y < oldY && (oldY - y) > 20) {
			activity.showPlayer();
		} else if (y > oldY && (y - oldY) > 20) {
			activity.hidePlayer();
		}
	}

}
