package android.de.deutschlandfunk.dlf;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.quatetor.dlf24";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2019041001;
  public static final String VERSION_NAME = "1.4.0";
  public static final String PUSH_PAL_CONNECTION_STRING = "Endpoint=sb://push-hub.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";
  public static final String PUSH_PAL_HUB_PATH = "YOUR_HUB_PATH";
  public static final String PUSH_PAL_SENDER_ID = "YOUR_SENDER_ID";
}
