/*
 * Groups the HLS and MP3 stream entries of one station object, mapped from its "hls" and "mp3"
 * keys.
 */
package android.de.pelroro.dlf.data.dataClasses.config;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class LivestreamModel extends RealmObject {

    @SerializedName("hls")
    HlsLivestreamModel hlsLivestreamModel;

    @SerializedName("mp3")
    Mp3LivestreamModel mp3LivestreamModel;

}
