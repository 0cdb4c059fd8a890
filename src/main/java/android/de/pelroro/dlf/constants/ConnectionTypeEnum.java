/*
 * Source-only annotation that groups three int codes for the connection state: wifi, mobile or
 * none.
 */
package android.de.deutschlandfunk.dlf.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConnectionTypeEnum {
    int WIFI                    = 0;

    int MOBILE                  = 1;

    int NO_CONNECTION           = 2;

}
