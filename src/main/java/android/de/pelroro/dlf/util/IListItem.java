package android.de.pelroro.dlf.util;

import android.view.View;

/**
 * Interface in order to handle different list items.
 */
public interface IListItem {

    // Return View - in order to be able to reuse convertView
    View getView(View convertView, int position);

    // the number of the list item type
    int getViewType();

    // enabled is needed for SectionHeader items (for now)
    boolean isEnabled();
}
