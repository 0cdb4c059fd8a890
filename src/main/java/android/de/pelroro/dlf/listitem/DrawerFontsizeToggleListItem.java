/*
 * A drawer row with three image views that pick a small, medium or big font size, stored under the
 * "fontsize" setting. getView inflates the row if needed and keeps the three views in fields. It
 * marks the view that matches the stored value as selected and makes this item their click
 * listener. onClick moves the selection to the tapped view, saves the matching multiplier, and
 * asks the hosting MainActivity to refresh its fragment and drawer. The inflater's context must
 * therefore be a MainActivity.
 */
package android.de.pelroro.dlf.listitem;

import android.de.pelroro.dlf.R;
import android.de.pelroro.dlf.ui.activities.MainActivity;
import android.de.pelroro.dlf.util.FontSizeHelper;
import android.de.pelroro.dlf.util.IListItem;
import android.de.pelroro.dlf.util.SettingsHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public class DrawerFontsizeToggleListItem implements IListItem, View.OnClickListener {

    private final LayoutInflater inflater;
    private ImageView iv_fontsizeSmall;
    private ImageView iv_fontsizeMedium;
    private ImageView iv_fontsizeBig;

    public DrawerFontsizeToggleListItem(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public View getView(View convertView, int position) {
        // A recycled view is reused as it is; only its three image views are looked up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_drawer_fontsize_toggle, null);
        }

        this.iv_fontsizeSmall  = (ImageView) convertView.findViewById(R.id.iv_fontsize_small);
        this.iv_fontsizeMedium = (ImageView) convertView.findViewById(R.id.iv_fontsize_medium);
        this.iv_fontsizeBig    = (ImageView) convertView.findViewById(R.id.iv_fontsize_big);

        // When the setting is missing, the small multiplier is used, so a fresh install shows
        // small as selected. A stored value that matches none of the three leaves every view
        // unselected.
        String fontSetting = SettingsHelper.getString(inflater.getContext(), "fontsize", FontSizeHelper.FONT_MULTIPLIER_SMALL);
        if (FontSizeHelper.FONT_MULTIPLIER_SMALL.equals(fontSetting)) {
            iv_fontsizeSmall.setSelected(true);
        } else if (FontSizeHelper.FONT_MULTIPLIER_MEDIUM.equals(fontSetting)) {
            iv_fontsizeMedium.setSelected(true);
        } else if (FontSizeHelper.FONT_MULTIPLIER_BIG.equals(fontSetting)) {
            iv_fontsizeBig.setSelected(true);
        }

        iv_fontsizeSmall.setOnClickListener(this);
        iv_fontsizeMedium.setOnClickListener(this);
        iv_fontsizeBig.setOnClickListener(this);

        return convertView;
    }

    @Override
    public int getViewType() {
        return ListItemType.DRAWER_LIST.DRAWER_FONTSIZE_ITEM.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // These fields hold the views from the latest getView call, so a click can only be handled
        // after getView has run. All three are cleared so that only one stays selected.
        iv_fontsizeSmall.setSelected(false);
        iv_fontsizeMedium.setSelected(false);
        iv_fontsizeBig.setSelected(false);

        v.setSelected(true);
        if (id == R.id.iv_fontsize_big) {
            SettingsHelper.set(inflater.getContext(), "fontsize", FontSizeHelper.FONT_MULTIPLIER_BIG);
        } else if (id == R.id.iv_fontsize_medium) {
            SettingsHelper.set(inflater.getContext(), "fontsize", FontSizeHelper.FONT_MULTIPLIER_MEDIUM);
        } else {
            SettingsHelper.set(inflater.getContext(), "fontsize", FontSizeHelper.FONT_MULTIPLIER_SMALL);
        }

        ((MainActivity) inflater.getContext()).updateFragment();
        ((MainActivity) inflater.getContext()).updateDrawer();
    }

}
