/*
 * Groups the notification hub name, its listen connection string and the sender id as constants.
 * The registration service builds each NotificationHub from the first two, and the private
 * constructor prevents instances.
 */
package android.de.pelroro.dlf.pushpal;

public final class PushPalNotificationSettings {

    public static final String HUB_LISTEN_CONNECTION_STRING = "Endpoint=sb://YOUR_NAMESPACE.servicebus.windows.net/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";
    public static final String HUB_NAME = "YOUR_HUB_NAME";
    public static final String SENDER_ID = "YOUR_SENDER_ID";


    private PushPalNotificationSettings(){
    }

}
