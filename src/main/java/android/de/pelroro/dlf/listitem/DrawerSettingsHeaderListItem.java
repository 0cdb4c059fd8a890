/*
 * A section header for the drawer that cannot be tapped and shows one title string resource.
 * getView inflates the header layout and attaches a view holder on first use; later calls take the
 * holder from the recycled view and set the title. getViewType reports the DRAWER_HEADER ordinal.
 */
package android.de.pelroro.dlf.listitem;

import android.de.pelroro.dlf.R;
import android.de.pelroro.dlf.util.IListItem;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DrawerSettingsHeaderListItem implements IListItem {

    private LayoutInflater inflater;
    private int titleResourceId;

    public DrawerSettingsHeaderListItem(LayoutInflater inflater, int titleResourceId) {
        this.inflater = inflater;
        this.titleResourceId = titleResourceId;
    }

    @Override
    public View getView(View convertView, int position) {
        DrawerSettingsHeaderListItem.DrawerHeaderListItemViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_drawer_settings_header, null);
            viewHolder = new DrawerSettingsHeaderListItem.DrawerHeaderListItemViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.listitem_drawer_settings_header_title);
            convertView.setTag(viewHolder);
        } else {
            // This cast assumes the recycled view came from a header row, because the tag is not
            // checked first.
            viewHolder = (DrawerSettingsHeaderListItem.DrawerHeaderListItemViewHolder) convertView.getTag();

        }
        viewHolder.title.setText(inflater.getContext().getString(titleResourceId));
        return convertView;
    }

    @Override
    public int getViewType() {
        return ListItemType.DRAWER_LIST.DRAWER_HEADER.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public static class DrawerHeaderListItemViewHolder {
        public TextView title;
    }

}
