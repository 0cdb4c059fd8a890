/*
 * Holds the high and low MP3 stream strings that Gson reads from the "high" and "low" keys of the
 * "mp3" object.
 */
package android.de.pelroro.dlf.data.dataClasses.config;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Mp3LivestreamModel extends RealmObject {

    @SerializedName("high")
    String mp3HighLivestream;

    @SerializedName("low")
    String mp3LowLivestream;
}
