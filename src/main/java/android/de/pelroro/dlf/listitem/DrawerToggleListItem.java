/*
 * A drawer row with a title, a subtitle and a checkbox bound to a boolean setting whose key is the
 * id string. getView binds the texts and shows the stored value. onClick saves the new checked
 * state under that key, then runs a follow-up for that key: it refreshes the fragment, switches
 * tracking, starts push registration, or swaps the livestream quality subtitle and notifies
 * MainActivity. These steps cast the inflater's context to MainActivity.
 */
package android.de.pelroro.dlf.listitem;

import android.content.Intent;
import android.de.pelroro.dlf.R;
import android.de.pelroro.dlf.app.BaseApplication;
import android.de.pelroro.dlf.pushpal.PushPalRegistrationIntentService;
import android.de.pelroro.dlf.ui.activities.MainActivity;
import android.de.pelroro.dlf.util.ConnectivityHelper;
import android.de.pelroro.dlf.util.DialogHelper;
import android.de.pelroro.dlf.util.IListItem;
import android.de.pelroro.dlf.util.SettingsHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class DrawerToggleListItem  implements IListItem, View.OnClickListener {

    private final LayoutInflater inflater;
    private int titleResourceId;
    /**
     * This field is not final because onClick replaces it for the two network preference keys. The
     * next getView then shows the hi-res or low-res subtitle.
     */
    private int subTitleResourceId;
    /**
     * The settings key; it is also placed on the checkbox as its tag and selects the case in
     * onClick.
     */
    private String id;

    public DrawerToggleListItem(LayoutInflater inflater, int titleResourceId, int subTitleResourceId, String id) {
        this.inflater = inflater;
        this.titleResourceId = titleResourceId;
        this.subTitleResourceId = subTitleResourceId;
        this.id = id;
    }

    @Override
    public View getView(View convertView, int position) {
        DrawerToggleListItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_drawer_toggle, null);
            viewHolder = new DrawerToggleListItemViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.listitem_settings_toggle_title);
            viewHolder.subTitle = (TextView) convertView.findViewById(R.id.listitem_settings_toggle_subtitle);
            viewHolder.toggleSwitch = (CheckBox) convertView.findViewById(R.id.listitem_settings_toggle_toggle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DrawerToggleListItemViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(inflater.getContext().getString(titleResourceId));
        viewHolder.subTitle.setText(inflater.getContext().getString(subTitleResourceId));
        viewHolder.toggleSwitch.setTag(id);
        viewHolder.toggleSwitch.setOnClickListener(this);
        // The checked state is bound again on every call, because a recycled row may have shown a
        // different key.
        viewHolder.toggleSwitch.setChecked(SettingsHelper.getBoolean(inflater.getContext(), id));
        return convertView;
    }

    @Override
    public int getViewType() {
        return ListItemType.DRAWER_LIST.DRAWER_TOGGLE_ITEM.ordinal();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        boolean isChecked = checkBox.isChecked();
        // The value is saved before the switch, so every key is saved, including keys with no
        // follow-up.
        SettingsHelper.set(inflater.getContext(), id, isChecked);

        switch (id) {
            case "TEXTONLY":
                ((MainActivity) inflater.getContext()).updateFragment();
                break;
            case "USERDATA":
                // Tracking is the inverse of this setting: checking the box stops tracking and
                // unchecking it starts tracking again.
                if (isChecked) {
                    BaseApplication.getTrackingHelper().stopTracking();
                } else {
                    BaseApplication.getTrackingHelper().startTracking();
                }
                break;
            case "PUSH":
                // Without a connection the toggle is reverted and the user informed
                if (!ConnectivityHelper.isNetworkAvailable(inflater.getContext())) {
                    checkBox.setChecked(!isChecked);
                    // Both the checkbox and the stored value are flipped back, which undoes the
                    // save made above.
                    SettingsHelper.set(inflater.getContext(), id, !isChecked);
                    DialogHelper.showInfoDialog(inflater.getContext(),
                            inflater.getContext().getString(R.string.dialog_no_connection_title),
                            inflater.getContext().getString(R.string.dialog_push_no_connection_message));
                } else {
                    // With a connection, the registration service starts whether push was turned
                    // on or off.
                    v.getContext().startService(new Intent(v.getContext(), PushPalRegistrationIntentService.class));
                }
                break;
            case "SETTINGS_KEY_WIFI_PREFERENCE":
            case "SETTINGS_KEY_MOBILE_PREFERENCE":
                MainActivity mainActivity = (MainActivity) inflater.getContext();
                subTitleResourceId = isChecked ? R.string.settings_livestream_hires_sub_title : R.string.settings_livestream_lowres_sub_title;
                // updateDrawer runs after subTitleResourceId changes, so the new subtitle shows
                // when this item is drawn again.
                mainActivity.updateDrawer();
                mainActivity.onNetworkSettingsChanged();
                break;
            default:
                break;
        }
    }


    public static class DrawerToggleListItemViewHolder {
        TextView title;
        TextView subTitle;
        CheckBox toggleSwitch;
    }

}
