/*
 * A drawer menu row that shows a title and an optional subtitle. The subtitle comes from a string
 * resource, or from a plain string given at construction or through setSubTitle. getView builds a
 * row with a view holder, or reuses one, and binds the texts. onClick uses the title resource as
 * the action key and calls one of the hosting MainActivity's actions: website, imprint or privacy
 * text, or the endpoint chooser. The inflater's context must therefore be a MainActivity.
 */
package android.de.pelroro.dlf.listitem;

import android.de.pelroro.dlf.R;
import android.de.pelroro.dlf.ui.activities.MainActivity;
import android.de.pelroro.dlf.ui.fragments.TextFragment;
import android.de.pelroro.dlf.util.IListItem;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DrawerMenuListItem implements IListItem, View.OnClickListener {

    private final LayoutInflater inflater;
    private final int titleResourceId;
    private final int subTitleResourceId;
    private String subTitle;

    public DrawerMenuListItem(LayoutInflater inflater, int titleResourceId, int subTitleResourceId) {
        this.inflater = inflater;
        this.titleResourceId = titleResourceId;
        this.subTitleResourceId = subTitleResourceId;
    }

    public DrawerMenuListItem(LayoutInflater inflater, int titleResourceId, String subTitle) {
        this.inflater = inflater;
        this.titleResourceId = titleResourceId;
        this.subTitleResourceId = 0;
        this.subTitle = subTitle;
    }

    public DrawerMenuListItem(LayoutInflater inflater, int titleResourceId) {
        // A subtitle resource of 0 means no resource subtitle, and subTitle stays null, so the
        // subtitle view is hidden.
        this(inflater, titleResourceId, 0);
    }

    @Override
    public View getView(View convertView, int position) {
        DrawerMenuItemViewHolder viewHolder;

        // A recycled view is reused only if its tag is a DrawerMenuItemViewHolder, because the
        // drawer also holds rows with other layouts. Otherwise a fresh row is inflated.
        if (convertView == null || convertView.getTag().getClass() != DrawerMenuItemViewHolder.class) {
            convertView = inflater.inflate(R.layout.listitem_drawer_menu, null);
            viewHolder = new DrawerMenuItemViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.listitem_drawer_menu_text_title);
            viewHolder.subTitle = (TextView) convertView.findViewById(R.id.listitem_drawer_menu_text_subtitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DrawerMenuItemViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(inflater.getContext().getString(titleResourceId));

        // A subtitle resource takes precedence over the string. When the resource is 0 and the
        // string is null or empty, the view becomes GONE. Visibility is set on every branch
        // because a recycled row may still carry another item's state.
        if (subTitleResourceId != 0) {
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.subTitle.setText(inflater.getContext().getString(subTitleResourceId));
        } else {
            if (!TextUtils.isEmpty(subTitle)) {
                viewHolder.subTitle.setVisibility(View.VISIBLE);
                viewHolder.subTitle.setText(subTitle);
            } else {
                viewHolder.subTitle.setVisibility(View.GONE);
            }
        }

        convertView.setOnClickListener(this);

        return convertView;
    }


    @Override
    public int getViewType() {
        return ListItemType.DRAWER_LIST.DRAWER_MENU_ITEM.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (titleResourceId) {
            case R.string.drawer_menu_website1:
                ((MainActivity) inflater.getContext()).showWebsite();
                break;
            case R.string.drawer_menu_impressum:
                ((MainActivity) inflater.getContext()).showText(TextFragment.TEXT_TYPE.IMPRINT);
                break;
            case R.string.drawer_menu_privacy:
                ((MainActivity) inflater.getContext()).showText(TextFragment.TEXT_TYPE.PRIVACY);
                break;
            case R.string.setting_api_endpoint_chooser:
                ((MainActivity) inflater.getContext()).showEndpointChooserDialog();
                break;
            // A title with no matching case, for example a plain label, does nothing when tapped.
            default:
                break;
        }
    }

    /**
     * The new text only appears at the next getView call, and only if no subtitle resource was
     * given, because a resource wins over the string.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public static class DrawerMenuItemViewHolder {
        public TextView title;
        TextView subTitle;
    }

}
