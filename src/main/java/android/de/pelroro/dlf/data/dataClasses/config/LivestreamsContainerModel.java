/*
 * Wraps the "livestreams" object and keeps only its "dlf" entry; Gson skips any other keys.
 */
package android.de.pelroro.dlf.data.dataClasses.config;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class LivestreamsContainerModel extends RealmObject {

    @SerializedName("dlf")
    LivestreamModel dlfLivestream;

}
