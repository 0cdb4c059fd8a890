/*
 * Holds the app-spec strings that Gson fills from the JSON keys named in the annotations and that
 * Realm persists; ConfigDataModel exposes them through its getters.
 */
package android.de.pelroro.dlf.data.dataClasses.config;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AppSpecsModel extends RealmObject {

    @SerializedName("menuWebLink")
    String menuWebLink;

    @SerializedName("newsMp3")
    String newsMp3;

    @SerializedName("newsMp3Info")
    String newsMp3Info;

    @SerializedName("streamMetaUrl")
    String streamMetaUrl;

}
