/*
 * Backs an expandable list of news items grouped under date headers, keeping its own copies of the
 * group list and the group-to-items map, which updateGroups replaces in place. getChildrenCount
 * returns 0 rather than failing when a group is out of range, invalid or has no map entry, while
 * getChild, getGroupView and getChildView index the data directly. Header rows are reused through
 * a holder stored in the view's tag. Child rows are built fresh by newChildView, with the layout
 * chosen by the item's position against bigImagesCount and the TEXTONLY setting. getChildView then
 * fills in the headline spans, image, share action and a click handler that hands the item and a
 * feed list to MainActivity.
 */
package android.de.deutschlandfunk.dlf.ui.adapters;

import android.content.Context;
import android.de.deutschlandfunk.dlf.R;
import android.de.deutschlandfunk.dlf.data.dataClasses.NewsData;
import android.de.deutschlandfunk.dlf.data.dataClasses.NewsGroupData;
import android.de.deutschlandfunk.dlf.ui.activities.MainActivity;
import android.de.deutschlandfunk.dlf.util.CustomTypeFaceSpan;
import android.de.deutschlandfunk.dlf.util.FontCache;
import android.de.deutschlandfunk.dlf.util.FontSizeHelper;
import android.de.deutschlandfunk.dlf.util.PicassoHelper;
import android.de.deutschlandfunk.dlf.util.SettingsHelper;
import android.de.deutschlandfunk.dlf.util.ShareHelper;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ExpandableListAdapter extends BaseExpandableListAdapter
{

    private static final String TAG = ExpandableListAdapter.class.getSimpleName();

    /**
     * Children at positions 0 to 6 of a group get the large layout and, outside text-only mode, an
     * image; from position 7 on they use the small text layout.
     */
    private final int bigImagesCount = 7;
    private List<NewsGroupData> newsGroups;
    private Map<NewsGroupData, List<NewsData>> newsGroupMap;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Mutable timestamp reused across calls: getGroupView resets it for the today header, and the
     * same object is passed to MainActivity.showDetails on every item click.
     */
    private Date lastUpdate = new Date();
    /**
     * Created lazily on the first child bind and then the one instance is attached to every
     * headline, since its colour never changes.
     */
    private ForegroundColorSpan foregroundColorSpan = null;

    public ExpandableListAdapter(final Context context,
            final List<NewsGroupData> newsGroups,
            final Map<NewsGroupData, List<NewsData>> newsGroupMap)
    {
        this.inflater = LayoutInflater.from(context);
        this.newsGroups = new ArrayList<>();
        this.newsGroups.addAll(newsGroups);
        // The map is copied as well, so the caller can clear or replace its map without touching
        // this one.
        this.newsGroupMap = new HashMap<>(newsGroupMap);
        this.context = context;
    }

    /**
     * Clears and refills the existing collections, so the adapter keeps its own instances; this
     * method does not call notifyDataSetChanged itself.
     */
    public void updateGroups(final List<NewsGroupData> newsGroups,
            final Map<NewsGroupData, List<NewsData>> newsGroupMap)
    {
        this.newsGroups.clear();
        this.newsGroupMap.clear();

        this.newsGroups.addAll(newsGroups);
        this.newsGroupMap.putAll(newsGroupMap);
    }

    @Override
    public int getGroupCount()
    {
        return this.newsGroups.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition)
    {

        // The && order matters: the size check runs before get, and validity runs before the map
        // lookup.
        if (this.newsGroups.size() > groupPosition &&
                this.newsGroups.get(groupPosition).isValid() &&
                this.newsGroupMap.get(this.newsGroups.get(groupPosition)) != null)
        {
            return this.newsGroupMap.get(this.newsGroups.get(groupPosition)).size();
        }
        return 0;

    }

    @Override
    public Object getGroup(final int groupPosition)
    {
        return this.newsGroups.get(groupPosition);
    }

    /**
     * Expects both positions to be in range and the group to have a map entry; unlike
     * getChildrenCount it performs no checks.
     */
    @Override
    public Object getChild(final int groupPosition, final int childPosition)
    {

        return this.newsGroupMap.get(this.newsGroups.get(groupPosition)).get(childPosition);

    }


    /**
     * Ids are just positions, so they change whenever the data is replaced, which is why
     * hasStableIds reports false.
     */
    @Override
    public long getGroupId(final int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    /**
     * Inflates the header layout and looks up its views only when no recycled view is supplied;
     * otherwise the holder stored in the tag is reused.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent)
    {

        GroupItemViewHolder holderGroup = null;
        NewsGroupData group = this.newsGroups.get(groupPosition);

        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.listitem_news_header, parent, false);

            holderGroup = new GroupItemViewHolder();

            holderGroup.tv_title = (TextView) convertView.findViewById(R.id.tv_title_listitem_news_group_header);
            holderGroup.tv_time = (TextView) convertView.findViewById(R.id.tv_time_listitem_news_group_header);
            holderGroup.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow_listitem_news_group_header);
            holderGroup.ll_container = (LinearLayout)convertView.findViewById(R.id.ll_container_listitem_news_group_header);
            holderGroup.background_container = (RelativeLayout) convertView.findViewById(R.id.rl_background_container_listitem_news_group_header);

            convertView.setTag(holderGroup);

        } else
        {
            holderGroup = (GroupItemViewHolder) convertView.getTag();
        }

        // INVISIBLE keeps the hidden view's space, so switching between the two header kinds does
        // not shift the title.
        if(group.isToday())
        {
            // Heute: Zeit der letzten Aktualisierung zeigen, kein Pfeil
            holderGroup.ll_container.setVisibility(View.VISIBLE);
            holderGroup.iv_arrow.setVisibility(View.INVISIBLE);
            // With a value of 0 the time text is not set, so a recycled header keeps whatever text
            // it last showed.
            if(group.getLastUpdated() != 0)
            {
                // The shared lastUpdate object is moved to the current time minus the group's
                // value; the string shown below uses the raw value, not this date.
                this.lastUpdate.setTime(System.currentTimeMillis() - group.getLastUpdated());

                holderGroup.tv_time.setText(String.format(holderGroup.tv_time.getContext().getString(R.string.newslist_last_updated_ios), String.valueOf(group.getLastUpdated())));
            }
        }
        else
        {
            // Nicht Heute: Pfeil zeigen
            holderGroup.ll_container.setVisibility(View.INVISIBLE);
            holderGroup.iv_arrow.setVisibility(View.VISIBLE);
        }

        // The expanded state is applied on every bind because recycled headers may carry the
        // colours and arrow of another state.
        if (isExpanded)
        {
            holderGroup.iv_arrow.setImageResource(R.drawable.group_arrow_open);
            holderGroup.background_container.setBackgroundColor(ContextCompat.getColor(this.context, R.color.background_group_header_dark));
            holderGroup.tv_title.setTextColor(ContextCompat.getColor(this.context, android.R.color.white));
            holderGroup.tv_time.setTextColor(ContextCompat.getColor(this.context, android.R.color.white));
        } else
        {
            holderGroup.iv_arrow.setImageResource(R.drawable.group_arrow_close);
            holderGroup.background_container.setBackgroundColor(ContextCompat.getColor(this.context, R.color.background_group_header));
            holderGroup.tv_title.setTextColor(ContextCompat.getColor(this.context, R.color.text_color_dark));
            holderGroup.tv_time.setTextColor(ContextCompat.getColor(this.context, R.color.text_color_dark));
        }
        holderGroup.tv_title.setText(group.getDateDisplay());

        return convertView;

    }

    /**
     * A new row view is inflated on every call and convertView is never reused, so each bind pays
     * for inflation.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
            final View convertView, final ViewGroup parent)
    {

        View v;
        ChildItemViewHolder holder;
        String description = "";

        // Read from settings on every bind, so a change to the text-only option applies to rows as
        // they are redrawn.
        boolean textOnly = SettingsHelper.getBoolean(this.inflater.getContext(), "TEXTONLY");
        v = newChildView(childPosition, isLastChild, textOnly, parent);

        try
        {
            //noinspection ConstantConditions
            final NewsData news = this.newsGroupMap.get(this.newsGroups.get(groupPosition)).get(childPosition);

            holder = (ChildItemViewHolder) v.getTag();

            // holder.image is only set by newChildView under the same two conditions (not
            // text-only, position below 7), so this guard also keeps into() from receiving a null
            // view.
            if (!textOnly && childPosition < this.bigImagesCount && StringUtils.isNotEmpty(news.getImage()))
            {
                PicassoHelper.getInstance(this.context).getPicasso().load(news.getImage())
                        .placeholder(R.drawable.dummy_image)
                        .error(R.drawable.dummy_image).into(holder.image);
            }

            // Head and T are joined by one separator: a line break for large rows, a space for
            // small ones.
            holder.title = new SpannableString(news.getHead() + ((childPosition < bigImagesCount) ? "\n" : " ") + news.getT());
            // Unteren Teil der Headline in Dunkelgrau
            if(this.foregroundColorSpan == null)
            {
                this.foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.text_color_dark));
            }
            // The span starts one past the head so the separator is skipped; with a head of "Abc"
            // (length 3), index 3 is the separator and the span covers index 4 to the end.
            holder.title.setSpan(this.foregroundColorSpan, news.getHead().length() + 1, holder.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Schrift für den unteren Teil der Headline überschreiben
            holder.title.setSpan(new CustomTypeFaceSpan(FontCache.getTypeface(this.context, this.inflater.getContext().getString(R.string.font_graphikapp_medium))), news.getHead().length() + 1, holder.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.headLine.setText(holder.title);
            // The content description ends up as the full visible headline text, or stays empty if
            // an exception occurs before this line.
            description += holder.headLine.getText();

            holder.share.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    // The cast requires the adapter to have been built with a MainActivity
                    // context, since the inflater's context is the one passed to the constructor.
                    ShareHelper.shareIt((MainActivity) inflater.getContext(), new ShareHelper.ShareDTO("",
                            news.getHead() + " - " + news.getT() + "\n\n" + news.getD() + "\n\n"
                                    + news.getUrl()));
                }
            });

            v.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(final View v)
                {

                    // A click only opens details when the item is valid and has HTML and the first
                    // group is valid; it first records the tapped positions with
                    // setNewsItemInDetail, then calls showDetails.
                    if (news.isValid() && news.hasHTML() && ExpandableListAdapter.this.newsGroups.get(0).isValid())
                    {
                        // Feed overlay for all news items. We need 7 at least so add accordingly
                        List<NewsData> feedNews = new ArrayList<>(ExpandableListAdapter.this.newsGroupMap.get(ExpandableListAdapter.this.newsGroups.get(0)));
                        // Example: with 3 children in group 0, 2 in group 1 and 5 in group 2, the
                        // list gets 3, then 5, then stops at 7 after taking 2 from group 2;
                        // getChildrenCount returns 0 for invalid groups, so they add nothing.
                        int groupPos = 1, childPos = 0;
                        // Pads a copy of the first group's list to 7 entries, appending children in
                        // order starting from group 1, child 0, as far as the groups reach.
                        while(feedNews.size() < 7 && groupPos < ExpandableListAdapter.this.newsGroups.size())
                        {
                            childPos = 0;
                            while(feedNews.size() < 7 && childPos < ExpandableListAdapter.this.getChildrenCount(groupPos))
                            {
                                feedNews.add(ExpandableListAdapter.this.newsGroupMap.get(ExpandableListAdapter.this.newsGroups.get(groupPos)).get(childPos));
                                ++childPos;
                            }
                            ++groupPos;
                        }

                        ((MainActivity) ExpandableListAdapter.this.inflater.getContext()).setNewsItemInDetail(groupPosition, childPosition);
                        ((MainActivity) ExpandableListAdapter.this.inflater.getContext()).showDetails(
                                news, ExpandableListAdapter.this.newsGroups.get(groupPosition).getDateDisplay(), ExpandableListAdapter.this.newsGroups.get(groupPosition).getK1(),
                                feedNews, ExpandableListAdapter.this.lastUpdate);
                    }
                    else
                    {
                        Log.w(ExpandableListAdapter.TAG, "got click on overlay list item with no data to show");
                    }

                }
            });
        }
        catch(Exception e)
        {
            // Any failure while binding is logged and the partly filled view is still returned, so
            // the list keeps drawing.
            Log.e(ExpandableListAdapter.TAG, "getChildView", e);
        }

        // Set content description for accessibility.
        v.setContentDescription(description);

        return v;

    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition)
    {
        return true;
    }

    /**
     * Builds a new row and a new holder for it; the layout, text size and padding depend on
     * text-only mode, the position against bigImagesCount and whether the row is the last child.
     */
    private View newChildView(final int childPosition, final boolean isLastChild, final boolean textOnly, final ViewGroup parent)
    {
        // Reset holder
        final ChildItemViewHolder holder = new ChildItemViewHolder();
        final View convertView;

        // If it's the first 7 items show bigger textsize and images
        if (!textOnly)
        {
            // childPosition <= bigImagesCount - 1 is the same test as childPosition <
            // bigImagesCount used in the text-only branch.
            if (childPosition <= this.bigImagesCount - 1)
            {
                convertView = this.inflater.inflate(R.layout.listitem_news_image, parent, false);
                final TextView headline = (TextView)convertView.findViewById(R.id.listitem_news_headline);
                headline.setTextSize(FontSizeHelper.calcFontSizeForStyle(this.inflater.getContext(), R.style.dlfTextAppearanceNewsListItemHeadLineBig));
            }
            else
            {
                convertView = this.inflater.inflate(R.layout.listitem_news_text_small, parent, false);
                final TextView headline = (TextView)convertView.findViewById(R.id.listitem_news_headline);
                headline.setTextSize(FontSizeHelper.calcFontSizeForStyle(this.inflater.getContext(), R.style.dlfTextAppearanceNewsListItemHeadLine));
                // The last-child case is checked first, so if position 7 is also the last child it
                // gets only the bottom padding and the hidden divider, not the top padding.
                if (isLastChild)
                {
                    // densityDpi / 160f keeps the fraction; at 480 dpi scale is 3 and the bottom
                    // padding is round(97.5) = 98 px.
                    final float scale = this.inflater.getContext().getResources().getDisplayMetrics().densityDpi / 160f;
                    convertView.setPadding(0, 0, 0, Math.round(32.5f * scale));
                    holder.divider = convertView.findViewById(R.id.listitem_news_divider);
                    holder.divider.setVisibility(View.GONE);
                }
                else if (childPosition == this.bigImagesCount)
                {
                    // first small item
                    final float scale = this.inflater.getContext().getResources().getDisplayMetrics().densityDpi / 160f;
                    // At 480 dpi the scale is 3, so the top padding is round(64.5) = 65 px.
                    convertView.setPadding(0, Math.round(21.5f * scale), 0, 0);
                }
            }
        }
        else
        {
            // Text-only mode mirrors the branch above, with the image layout replaced by a plain
            // text layout.
            if (childPosition < this.bigImagesCount)
            {
                // Inflated with a null parent, so layout parameters from the list are not applied
                // to the row's root.
                convertView = this.inflater.inflate(R.layout.listitem_news_text, null);
                final TextView headline = (TextView)convertView.findViewById(R.id.listitem_news_headline);
                headline.setTextSize(FontSizeHelper.calcFontSizeForStyle(this.inflater.getContext(), R.style.dlfTextAppearanceNewsListItemHeadLineBig));
            }
            else
            {
                convertView = this.inflater.inflate(R.layout.listitem_news_text_small, null);
                final TextView headline = (TextView)convertView.findViewById(R.id.listitem_news_headline);
                headline.setTextSize(FontSizeHelper.calcFontSizeForStyle(this.inflater.getContext(), R.style.dlfTextAppearanceNewsListItemHeadLine));
                if (isLastChild)
                {
                    final float scale = this.inflater.getContext().getResources().getDisplayMetrics().densityDpi/160f;
                    convertView.setPadding(0, 0, 0, Math.round(32.5f*scale));
                    holder.divider = convertView.findViewById(R.id.listitem_news_divider);
                    holder.divider.setVisibility(View.GONE);
                }
                else if (childPosition == this.bigImagesCount)
                {
                    // first small item
                    final float scale = this.inflater.getContext().getResources().getDisplayMetrics().densityDpi / 160f;
                    convertView.setPadding(0, Math.round(21.5f * scale), 0, 0);
                }
            }
        }

        // Looked up again after the branches because both paths use the same headline and share
        // button ids.
        holder.headLine = (TextView) convertView.findViewById(R.id.listitem_news_headline);
        holder.share = (ImageButton) convertView.findViewById(R.id.listitem_news_share_button);
        holder.id = childPosition;

        // Only large rows outside text-only mode have an image view; on all other rows
        // holder.image stays null.
        if(!textOnly)
        {
            if (childPosition <= this.bigImagesCount - 1)
            {
                holder.image = (ImageView) convertView.findViewById(R.id.listitem_news_image);
            }
        }

        convertView.setTag(holder);

        return convertView;

    }

    /**
     * Holds the header views found once when a header is inflated, so a recycled header skips the
     * findViewById calls.
     */
    public static class GroupItemViewHolder
    {
        TextView tv_title;
        TextView tv_time;
        ImageView iv_arrow;
        RelativeLayout background_container;
        LinearLayout ll_container;
        public Spannable title;
        public int id;
    }

    /**
     * divider is set only for the last child of a small row, and image only for large rows outside
     * text-only mode; title holds the span-styled headline built in getChildView.
     */
    public static class ChildItemViewHolder
    {
        View divider;
        TextView headLine;
        ImageButton share;
        ImageView image;
        public Spannable title;
        public int id;
    }
}
