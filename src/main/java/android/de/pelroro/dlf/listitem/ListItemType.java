/*
 * Lists the kinds of drawer rows; each item returns its constant's ordinal as its view type, so
 * reordering the constants changes those numbers.
 */
package android.de.pelroro.dlf.listitem;

public interface ListItemType {
    public enum DRAWER_LIST {
        DRAWER_HEADER, DRAWER_MENU_ITEM, DRAWER_TOGGLE_ITEM, DRAWER_FONTSIZE_ITEM
    }
}
