/*
 * Holds one HLS stream string, which Gson reads from the "high" key of the "hls" object.
 */
package android.de.pelroro.dlf.data.dataClasses.config;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class HlsLivestreamModel extends RealmObject {
    @SerializedName("high")
    String hlsLivestream;
}
