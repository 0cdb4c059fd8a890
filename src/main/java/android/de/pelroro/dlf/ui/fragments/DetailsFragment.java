/*
 * Shows one news item (headline, timestamp, image, HTML body) plus a list of sibling items, using
 * either data passed in the arguments or a breaking-news item fetched through a view model. The
 * two newInstance factories write an action marker into the argument Bundle. onCreate reads that
 * marker back and either copies the passed values into member fields or registers an observer that
 * fills the same fields and asks MainActivity to rebuild the fragment. onCreateView builds the
 * whole screen from those fields and returns the bare layout while mNewsData is still null. Clicks
 * share the item, load the image on demand in text-only mode or scroll to the top, and scroll
 * deltas above 20 px show or hide the player in MainActivity.
 */
package android.de.deutschlandfunk.dlf.ui.fragments;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.de.deutschlandfunk.dlf.R;
import android.de.deutschlandfunk.dlf.app.BaseApplication;
import android.de.deutschlandfunk.dlf.data.dataClasses.NewsData;
import android.de.deutschlandfunk.dlf.ui.activities.MainActivity;
import android.de.deutschlandfunk.dlf.util.CustomTypeFaceSpan;
import android.de.deutschlandfunk.dlf.util.FontCache;
import android.de.deutschlandfunk.dlf.util.FontSizeHelper;
import android.de.deutschlandfunk.dlf.util.LayoutHelper;
import android.de.deutschlandfunk.dlf.util.PicassoHelper;
import android.de.deutschlandfunk.dlf.util.SettingsHelper;
import android.de.deutschlandfunk.dlf.util.ShareHelper;
import android.de.deutschlandfunk.dlf.viewModels.BreakingNewsViewModel;
import android.de.deutschlandfunk.dlf.widget.KonsoleScrollView;
import android.de.deutschlandfunk.dlf.widget.TextView;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.hyphen.DefaultHyphenator;
import com.bluejamesbond.text.style.TextAlignment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DetailsFragment extends Fragment implements View.OnClickListener, KonsoleScrollView.ScrollViewListener {
    private static final String TAG = "DetailsFragment";

    /**
     * The value stored under this key selects the branch in onCreate; any other value, or no
     * value, leaves every field at its default.
     */
    private static final String BUNDLE_KEY_FOR_ACTION = "BUNDLE_KEY_FOR_ACTION";
    private static final String BUNDLE_ACTION_LOAD_DATA = "BUNDLE_ACTION_LOAD_DATA";
    private static final String BUNDLE_ACTION_SHOW_DATA = "BUNDLE_ACTION_SHOW_DATA";

    private static final String BUNDLE_KEY_BREAKING_NEWS_URL = "BUNDLE_KEY_BREAKING_NEWS_URL";

    /**
     * Keys for the show-data path; each value is written by the first newInstance and read back in
     * the matching onCreate branch.
     */
    private static final String BUNDLE_KEY_NEWS_DATA = "BUNDLE_KEY_NEWS_DATA";
    private static final String BUNDLE_KEY_TIMESTAMP = "BUNDLE_KEY_TIMESTAMP";
    private static final String BUNDLE_KEY_GROUP_DATA_KEY = "BUNDLE_KEY_GROUP_DATA_KEY";
    private static final String BUNDLE_KEY_NEWS_DATA_LIST_KEY = "BUNDLE_KEY_NEWS_DATA_LIST_KEY";
    private static final String BUNDLE_KEY_LAST_UPDATE = "BUNDLE_KEY_LAST_UPDATE";

    /**
     * Stays null until data is set, and onCreateView renders nothing beyond the inflated layout
     * while it is null.
     */
    private NewsData mNewsData;
    private String mTimestamp = "";
    private String mGroupDataKey = "";
    private List<NewsData> mNewsDataList;
    private Date mLastUpdate;

    private String mBreakingNewsUrl;
    private BreakingNewsViewModel mBreakingNewsViewModel;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DetailsFragment.
     */
    public static DetailsFragment newInstance(NewsData newsData, String timestamp, String groupDataKey, List<NewsData> newsDataList, Date lastUpdate) {
        // Builds a fragment that renders already available data without loading anything.
        DetailsFragment fragment = new DetailsFragment();
        Bundle bundle = new Bundle();

        bundle.putString(BUNDLE_KEY_FOR_ACTION, BUNDLE_ACTION_SHOW_DATA);
        bundle.putParcelable(BUNDLE_KEY_NEWS_DATA, newsData);
        bundle.putString(BUNDLE_KEY_TIMESTAMP, timestamp);
        bundle.putString(BUNDLE_KEY_GROUP_DATA_KEY, groupDataKey);
        // putParcelableArrayList needs an ArrayList, so the list is copied into one; a null list
        // throws here, inside the ArrayList constructor.
        bundle.putParcelableArrayList(BUNDLE_KEY_NEWS_DATA_LIST_KEY, new ArrayList<>(newsDataList));
        bundle.putSerializable(BUNDLE_KEY_LAST_UPDATE, lastUpdate);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Builds a fragment that fetches its item from the given URL in onCreate instead of receiving
     * it.
     */
    public static DetailsFragment newInstance(String breakingNewsUrl) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle bundle = new Bundle();

        bundle.putString(BUNDLE_KEY_FOR_ACTION, BUNDLE_ACTION_LOAD_DATA);
        bundle.putString(BUNDLE_KEY_BREAKING_NEWS_URL, breakingNewsUrl);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fragment keeps null data and onCreateView shows only the empty
        // layout.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        String action = bundle.getString(BUNDLE_KEY_FOR_ACTION);

        if (BUNDLE_ACTION_SHOW_DATA.equals(action)) {
            mNewsData = bundle.getParcelable(BUNDLE_KEY_NEWS_DATA);
            mTimestamp = bundle.getString(BUNDLE_KEY_TIMESTAMP);
            mGroupDataKey = bundle.getString(BUNDLE_KEY_GROUP_DATA_KEY);
            mNewsDataList = bundle.getParcelableArrayList(BUNDLE_KEY_NEWS_DATA_LIST_KEY);
            mLastUpdate = (Date) bundle.getSerializable(BUNDLE_KEY_LAST_UPDATE);

        } else if (BUNDLE_ACTION_LOAD_DATA.equals(action)) {
            mBreakingNewsUrl = bundle.getString(BUNDLE_KEY_BREAKING_NEWS_URL);

            // The view model is scoped to this fragment, so the observer below and the load call
            // share one instance.
            mBreakingNewsViewModel = ViewModelProviders.of(this).get(BreakingNewsViewModel.class);

            // The fragment is the lifecycle owner, so updates arrive only while it is active. Null
            // values are ignored, which keeps any data already set.
            mBreakingNewsViewModel.getBreakingNewsData().observe(this, new Observer<NewsData>() {
                @Override
                public void onChanged(@Nullable NewsData newsData) {
                    if (newsData == null) {
                        return;
                    }
                    mNewsData = newsData;
                    // For a loaded item the displayed timestamp comes from getK1, and the
                    // last-update time is the moment the data arrived.
                    mTimestamp = newsData.getK1();
                    mLastUpdate = new Date();
                    // The view created before the data arrived is rebuilt so that it shows it.
                    if (getView() != null) {
                        ((MainActivity) getActivity()).updateFragment();
                    }
                }
            });

            // The load starts only after the observer is registered, so a result that comes back
            // at once is still delivered.
            mBreakingNewsViewModel.loadBreakingNews(getContext(), mBreakingNewsUrl);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);

        if (mNewsData == null)
            return view;

        // Headline and text are joined by a newline. Both spans start at head length + 1, just
        // past that newline: for a head of 6 characters they cover index 7 to the end, so only the
        // text part is recoloured and set in the medium typeface.
        SpannableString span = new SpannableString(mNewsData.getHead() + "\n" + mNewsData.getT());

        // The colour span needs a context; the typeface span is applied either way.
        if (getContext() != null)
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_color_dark)), (mNewsData.getHead().length() + 1), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new CustomTypeFaceSpan(FontCache.getTypeface(getContext(), inflater.getContext().getString(R.string.font_graphikapp_medium))), (mNewsData.getHead().length() + 1), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Text-only mode hides the image, image tag and share divider, and shows a button that
        // loads the image on request.
        final boolean textOnly = SettingsHelper.getBoolean(inflater.getContext(), "TEXTONLY");

        KonsoleScrollView konsoleScrollView = view.findViewById(R.id.fragment_details_scrollview);
        konsoleScrollView.setScrollViewListener(this);
        ((TextView) view.findViewById(R.id.fragment_details_timestamp)).setText(mTimestamp);

        ((TextView) view.findViewById(R.id.fragment_details_image_tag)).setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceImageTag));

        ((TextView) view.findViewById(R.id.fragment_details_image_tag)).setText(mNewsData.getImgt());

        TextView title = view.findViewById(R.id.fragment_details_title);

        title.setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceNewsListItemHeadLineBig));

        title.setText(span);
        title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), title.getPaddingRight(), convertDpToPixel((textOnly ? 16.5f : 13), getContext())); // In der Textonly Variante wird der Abstand um 3.5 erhöht

        // From API 23 on, the HTML body goes into a plain TextView whose LinkMovementMethod makes
        // its links clickable. Older versions use a DocumentView, left-aligned with German
        // hyphenation. Exactly one of the two views is visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.findViewById(R.id.fragment_details_html_documentview).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_details_html_textview).setVisibility(View.VISIBLE);

            ((android.widget.TextView) view.findViewById(R.id.fragment_details_html_textview)).setText(Html.fromHtml(mNewsData.getH()));
            ((android.widget.TextView) view.findViewById(R.id.fragment_details_html_textview)).setMovementMethod(LinkMovementMethod.getInstance());

            ((android.widget.TextView) view.findViewById(R.id.fragment_details_html_textview)).setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceHTML));
        } else {
            view.findViewById(R.id.fragment_details_html_documentview).setVisibility(View.VISIBLE);
            view.findViewById(R.id.fragment_details_html_textview).setVisibility(View.GONE);

            ((DocumentView) view.findViewById(R.id.fragment_details_html_documentview)).getDocumentLayoutParams().setTextAlignment(TextAlignment.LEFT);
            ((DocumentView) view.findViewById(R.id.fragment_details_html_documentview)).getDocumentLayoutParams().setHyphenator(DefaultHyphenator.getInstance(DefaultHyphenator.HyphenPattern.DE));
            ((DocumentView) view.findViewById(R.id.fragment_details_html_documentview)).getDocumentLayoutParams().setHyphenated(true);
            ((DocumentView) view.findViewById(R.id.fragment_details_html_documentview)).getDocumentLayoutParams().setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceHTML));

            ((DocumentView) view.findViewById(R.id.fragment_details_html_documentview)).setText(Html.fromHtml(mNewsData.getH()));
        }


        // These visibilities are the reverse of the load-image button's, so a tap on that button
        // (see onClick) can restore them.
        view.findViewById(R.id.fragment_details_image).setVisibility(textOnly ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.fragment_details_share_divider).setVisibility(textOnly ? View.GONE : View.VISIBLE);

        ((TextView) view.findViewById(R.id.fragment_details_image_tag)).setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceImageTag));
        view.findViewById(R.id.fragment_details_image_tag).setVisibility(textOnly ? View.GONE : View.VISIBLE);

        // image nur laden, wenn nicht im textOnly modus
        view.findViewById(R.id.fragment_details_load_image).setVisibility(textOnly ? View.VISIBLE : View.GONE);
        // The load-image view is shown only in text-only mode. Its click listener is attached only
        // in text-only mode and cleared otherwise.
        view.findViewById(R.id.fragment_details_load_image).setOnClickListener(textOnly ? this : null);

        // In normal mode the image loads at once, with the dummy drawable as placeholder and on
        // error. An empty image URL skips the load, but the height is still set.
        if (!textOnly) {
            if (StringUtils.isNotEmpty(mNewsData.getImage())) {
                PicassoHelper.getInstance(getContext()).getPicasso()
                        .load(mNewsData.getImage())
                        .placeholder(R.drawable.dummy_image)
                        .error(R.drawable.dummy_image)
                        .into((ImageView) view.findViewById(R.id.fragment_details_image));
            }

            view.findViewById(R.id.fragment_details_image).getLayoutParams().height = LayoutHelper.getHeightForMatchParentWidth(inflater.getContext(), 320, 180, 0);

        }
        // The share button and the load-image button both go to this fragment's onClick, which
        // tells them apart by view id.
        view.findViewById(R.id.fragment_details_share_button).setOnClickListener(this);
        view.findViewById(R.id.fragment_details_scroll_top).setOnClickListener(goToTopOnClick());

        // Pixel sizes are computed once and reused for every row and divider below.
        int dimenInDP10_5 = convertDpToPixel(10.5f, getContext());
        int dpInPx15DP = convertDpToPixel(15f, getContext());
        int dpInPx1DP = convertDpToPixel(1f, getContext());

        LinearLayout featured_stories_container = view.findViewById(R.id.fragment_details_container);

        // Neuste Meldungen hinzufügen
        if (mNewsDataList != null && mNewsDataList.size() > 0) {

            // count is incremented when an entry is read, so after reading entry i it holds i + 1.
            // The loop stops after six entries or at the end of the list; a list of 10 examines
            // entries 0 to 5.
            int count = 0;

            do {
                final NewsData tempNews = mNewsDataList.get(count++);

                // The item currently shown is recognised by equal getT() text and gets no row, so
                // at most six rows appear, or five when it is among the first six.
                if (!tempNews.getT().equals(mNewsData.getT())) {

                    // Unlike the title, head and text are joined by a space. The span offsets
                    // (head length + 1) still start right after that separator.
                    SpannableString spannableString = new SpannableString(tempNews.getHead() + " " + tempNews.getT());

                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_color_dark)), (tempNews.getHead().length() + 1), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new CustomTypeFaceSpan(FontCache.getTypeface(getContext(), inflater.getContext().getString(R.string.font_graphikapp_medium))), (tempNews.getHead().length() + 1), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Only the sixth examined entry (count == 6) gets a 43 dp bottom padding
                    // instead of 10.5 dp. If that entry is the current item and is skipped, no row
                    // gets the larger padding.
                    AppCompatTextView appCompatTextView = new AppCompatTextView(getContext());

                    //Von allen Seiten
                    appCompatTextView.setPadding(dpInPx15DP, dimenInDP10_5, dpInPx15DP, count == 6 ? convertDpToPixel(43, getContext()) : dimenInDP10_5);

                    appCompatTextView.setClickable(true);

                    // Pre-API-23 devices need the deprecated setTextAppearance(Context, int);
                    // newer ones use the int-only overload.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        appCompatTextView.setTextAppearance(getContext(), R.style.dlfTextAppearanceNewsListItemHeadLineSmall);
                    else
                        appCompatTextView.setTextAppearance(R.style.dlfTextAppearanceNewsListItemHeadLineSmall);

                    // The size is set after the appearance, so it replaces whatever size the style
                    // defines.
                    appCompatTextView.setTextSize(FontSizeHelper.calcFontSizeForStyle(getContext(), R.style.dlfTextAppearanceNewsListItemHeadLineSmall));
                    appCompatTextView.setText(spannableString);

                    // A tap opens that item through MainActivity with the same timestamp, group
                    // key, list and last-update values, so the new details screen lists the same
                    // siblings. This relies on the inflater's context being MainActivity.
                    appCompatTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity) inflater.getContext()).showDetails(tempNews, mTimestamp, mGroupDataKey, mNewsDataList, mLastUpdate);
                        }
                    });

                    featured_stories_container.addView(appCompatTextView);

                    // A 1 dp full-width divider follows each added row.
                    View divider = new View(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpInPx1DP);
                    divider.setLayoutParams(lp);
                    divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_color_light_grey));
                    featured_stories_container.addView(divider);
                }
            } while (count < 6 && count < mNewsDataList.size());

        }


        return view;
    }

    /**
     * The scroll view is looked up when the click happens, and nothing happens if the fragment's
     * view has already been destroyed.
     */
    private View.OnClickListener goToTopOnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getView() != null)
                    getView().findViewById(R.id.fragment_details_scrollview).scrollTo(0, 0);
            }
        };
    }

    /**
     * Scales by densityDpi / 160 (the medium-density baseline) and truncates toward zero. At 480
     * dpi, 10.5 dp gives 31.5, returned as 31, and 16.5 dp gives 49.
     */
    public static int convertDpToPixel(float dp, Context context) {
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_MEDIUM));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page tracking runs only for present, valid data. On the load path, a resume before the
        // data arrives tracks nothing.
        if (mNewsData != null && mNewsData.isValid()) {

            BaseApplication.getTrackingHelper().trackPageID(
                    "Einzelnachrichten",
                    "Nachrichten fortlaufend",
                    null,
                    mNewsData.getT(),
                    String.valueOf(mNewsData.getI2()),
                    mLastUpdate
            );
        }
    }

    @Override
    public void onClick(View v) {

        // Both click listeners set by onCreateView end up here, so the view id decides the action.
        switch (v.getId()) {
            case R.id.fragment_details_share_button:
                // The shared text is "head - text", a blank line, getD(), a blank line, then the
                // URL, with an empty first ShareDTO argument.
                ShareHelper.shareIt(getActivity(), new ShareHelper.ShareDTO("", mNewsData.getHead() + " - " + mNewsData.getT() + "\n\n" + mNewsData.getD() + "\n\n" + mNewsData.getUrl()));
                break;
            case R.id.fragment_details_load_image:
                // Clearing the listener and hiding the button means the image is requested only
                // once per view.
                v.setOnClickListener(null);
                v.setVisibility(View.GONE);

                if (getActivity() != null) {
                    // These views are found through the activity rather than this fragment's own
                    // view.
                    getActivity().findViewById(R.id.fragment_details_image_tag).setVisibility(View.VISIBLE);
                    getActivity().findViewById(R.id.fragment_details_image).setVisibility(View.VISIBLE);
                }

                if (StringUtils.isNotEmpty(mNewsData.getImage()) && getContext() != null) {
                    PicassoHelper.getInstance(getContext()).getPicasso()
                            .load(mNewsData.getImage())
                            .placeholder(R.drawable.dummy_image)
                            .error(R.drawable.dummy_image)
                            .into((ImageView) getActivity().findViewById(R.id.fragment_details_image));
                }

                // The height is set the same way as in normal mode in onCreateView, whether or not
                // an image URL exists.
                getActivity().findViewById(R.id.fragment_details_image).getLayoutParams().height = LayoutHelper.getHeightForMatchParentWidth(getActivity(), 320, 180, 0);

                break;
        }
    }

    @Override
    public void onScrollChanged(KonsoleScrollView scrollView,
                                int x, int y, int oldx, int oldy) {

        MainActivity mainActivity = (MainActivity) getActivity();

        if (mainActivity != null) {
            // Only moves of more than 20 px count. Scrolling up from y 500 to 470 (30 px) shows
            // the player, a move from 500 to 490 (10 px) does nothing, and scrolling down by more
            // than 20 px hides it.
            if (y < oldy) {
                if ((oldy - y) > 20)
                    mainActivity.showPlayer();
            }

            if (y > oldy) {
                if ((y - oldy) > 20)
                    mainActivity.hidePlayer();
            }
        }

    }
}
