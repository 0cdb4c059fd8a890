/*
 * Root of the parsed configuration: Gson maps the "livestreams", "AppSpec" and
 * "livestream_preferred_Android" JSON objects into nested Realm models, and the getters flatten
 * those nested fields into single strings for callers. The etag is kept beside that data and is
 * set and read through its own accessors.
 */
package android.de.pelroro.dlf.data.dataClasses.config;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ConfigDataModel extends RealmObject {

    /**
     * With no SerializedName, Gson matches this field by its own name "etag".
     */
    private String etag;

    @SerializedName("livestreams")
    LivestreamsContainerModel livestreamsContainerModel;

    @SerializedName("AppSpec")
    AppSpecsModel appSpecsModel;

    @SerializedName("livestream_preferred_Android")
    LivestreamPreferenceModel livestreamPreferenceModel;


    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    /**
     * These getters dereference the nested model without a null check, so a response lacking
     * "AppSpec" makes them throw a NullPointerException.
     */
    public String getMenuWebLink(){
        return appSpecsModel.menuWebLink;
    }

    public String getNewsMp3Url(){
        return appSpecsModel.newsMp3;
    }

    public String getNewsMp3Info(){
        return appSpecsModel.newsMp3Info;
    }

    public String getStreamMetaUrl(){
        return appSpecsModel.streamMetaUrl;
    }

    public String getPreferredLivestreamType(){
        return livestreamPreferenceModel.protocol;
    }

    /**
     * Follows livestreams, then dlf, then hls, then high; any missing level along that chain
     * throws a NullPointerException.
     */
    public String getHlsLivestreamUrl(){
        return livestreamsContainerModel.dlfLivestream.hlsLivestreamModel.hlsLivestream;
    }

    public String getLowMp3LivestreamUrl(){
        return livestreamsContainerModel.dlfLivestream.mp3LivestreamModel.mp3LowLivestream;
    }

    public String getHighMp3LivestreamUrl(){
        return livestreamsContainerModel.dlfLivestream.mp3LivestreamModel.mp3HighLivestream;
    }

}
