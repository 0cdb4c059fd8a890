/*
 * Declares the contract for media entries that expose a title and a log text.
 */
package android.de.deutschlandfunk.dlf.service.helper;

public interface MediaDataObject {
    String getTitle();

    String getLog();
}
