/*
 * Declares one callback with no arguments, onDataRefresh, for listeners told that data was
 * refreshed.
 */
package android.de.pelroro.dlf.data.utils;

public interface KonsoleDataListener {
    void onDataRefresh();
}
