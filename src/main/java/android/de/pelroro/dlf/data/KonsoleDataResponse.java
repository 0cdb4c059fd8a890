/*
 * Gson-mapped shape of a backend reply: a type and subtype, a version, integer flags for end and
 * up-to-date, and the payload as a JSON array. KonsoleDataManager stores the payload only when
 * uptodate is not 1 and data is present.
 */
package android.de.deutschlandfunk.dlf.data;

import com.google.gson.JsonArray;

/**
 * Konsole backend response data format
 */
@SuppressWarnings({"unused", "CanBeFinal"})
public class KonsoleDataResponse {

    private String typ;

    private String subtyp;

    private long ver;

    private Integer eof;

    // An Integer, so a missing field stays null; isUptodate treats null, or any value other than
    // 1, as false.
    private Integer uptodate;

    protected JsonArray data;

    @Override
    public boolean equals(Object obj) {

        boolean result = false;

        if (obj instanceof KonsoleDataResponse) {

            KonsoleDataResponse t = (KonsoleDataResponse) obj;

            // Equality compares only type and subtype, and it throws if this object's typ or
            // subtyp is null.
            result = typ.equals(t.typ) && subtyp.equals(t.subtyp);

        }

        return result;
    }

    public String getType() {
        return typ;
    }

    public String getSubType() {
        return subtyp;
    }

    public long getVersion() {
        return ver;
    }

    public JsonArray getData() {
        return data;
    }

    public boolean hasEOF() {
        return eof != null && eof == 1;
    }

    boolean isUptodate() {
        return uptodate != null && uptodate == 1;
    }

    String getDataString() {
        // Turns the array back into JSON text for Realm; it throws when data is null, so the
        // caller checks getData first.
        return data.toString();
    }
}
