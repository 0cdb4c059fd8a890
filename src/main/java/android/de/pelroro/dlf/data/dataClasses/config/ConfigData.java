/*
 * Realm-persisted record of one int, two strings and an etag, exposed through plain getters and
 * setters that store whatever they are given, with no checks or defaults.
 */
package android.de.pelroro.dlf.data.dataClasses.config;

import io.realm.RealmObject;

public class ConfigData extends RealmObject {
    int i;
    String k1;
    String k2;
    String etag;


    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public String getK1() {
        return k1;
    }

    public void setK1(String k1) {
        this.k1 = k1;
    }

    public String getK2() {
        return k2;
    }

    public void setK2(String k2) {
        this.k2 = k2;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }
}
