/*
 * Holds the protocol string from "livestream_preferred_Android", which getPreferredLivestreamType
 * returns unchanged.
 */
package android.de.pelroro.dlf.data.dataClasses.config;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class LivestreamPreferenceModel extends RealmObject{

    @SerializedName("protocol")
    String protocol;
}
