package android.de.deutschlandfunk.dlf.data;

import android.content.Context;
import android.de.deutschlandfunk.dlf.constants.AppConstants;
import android.de.deutschlandfunk.dlf.data.dataClasses.AlertData;
import android.de.deutschlandfunk.dlf.data.dataClasses.NewsData;
import android.de.deutschlandfunk.dlf.data.dataClasses.NewsGroupData;
import android.de.deutschlandfunk.dlf.data.dataClasses.TextsData;
import android.de.deutschlandfunk.dlf.data.dataClasses.config.ConfigData;
import android.de.deutschlandfunk.dlf.data.dataClasses.config.ConfigDataModel;
import android.de.deutschlandfunk.dlf.data.realm.DlfModule;
import android.de.deutschlandfunk.dlf.data.utils.EmptyStringToNumberTypeAdapter;
import android.de.deutschlandfunk.dlf.data.utils.KonsoleDataListener;
import android.de.deutschlandfunk.dlf.networking.IRestClient;
import android.de.deutschlandfunk.dlf.networking.UserAgentInterceptor;
import android.de.deutschlandfunk.dlf.util.NetworkUtil;
import android.de.deutschlandfunk.dlf.util.SettingsHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton that owns the Realm configuration, the REST client and the loader thread. initialize()
 * must run before getInstance().
 */
@SuppressWarnings("WeakerAccess")
public class KonsoleDataManager {

    private static KonsoleDataManager sInstance;

    private static final String TAG = KonsoleDataManager.class.getSimpleName();

    private IRestClient mServerInterface;

    private final RealmConfiguration mAppRealmConfig;            // instance: final

    private Context mContext;

    private String mBaseUrl;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of HTTP cache in the app's cache directory.
     */
    private static final int RETROFIT_CACHE_SIZE = 10 * 1024 * 1024;

    private BackGroundDataLoaderThread mBackGroundDataLoaderThread;

    /**
     * One HTTP cache for all REST clients, so a rebuilt client does not open a second cache on the
     * same directory.
     */
    private Cache mCache;

    private List<KonsoleDataListener> mDataListeners;

    public static KonsoleDataManager getInstance() {
        if (sInstance == null)
            throw new IllegalStateException("Please initialize KonsoleDataManager before using it");
        else
            return sInstance;
    }

    /**
     * Returns a Realm bound to the calling thread. Do not hand it to another thread.
     */
    public Realm getRealm() {
        return Realm.getInstance(mAppRealmConfig);
    }

    private KonsoleDataManager(Context context) {

        // The application context is kept, so the singleton holds no activity.
        mContext = context.getApplicationContext();

        mDataListeners = new CopyOnWriteArrayList<>();

        // init the database
        Realm.init(context);
        // Any schema change without a migration deletes the local database. Stored etags go with
        // it, so the next requests carry empty etags.
        mAppRealmConfig = new RealmConfiguration.Builder().name("dlf.realm").schemaVersion(1).modules(new DlfModule()).deleteRealmIfMigrationNeeded().build();

        // create the api client (retrofit)
        createRestClient();

        // start the data loader thread
        mBackGroundDataLoaderThread = new BackGroundDataLoaderThread();
        // Started only after the REST client exists, since the thread's first run calls
        // updateData.
        mBackGroundDataLoaderThread.start();

    }

    public static void initialize(@NonNull Context context) {

        // Each call builds a new manager with its own loader thread.
        sInstance = new KonsoleDataManager(context);

    }

    /**
     * Listeners are called on the loader thread, not the main thread.
     */
    public void addListener(KonsoleDataListener listener){

        mDataListeners.add(listener);
    }

    public void removeListener(KonsoleDataListener listener){

        mDataListeners.remove(listener);
    }

    public void terminate() {
        if(mBackGroundDataLoaderThread !=null)
            mBackGroundDataLoaderThread.terminate();
    }


    /**
     * This method is called by the background thread to do regular updates on all data outlets.
     * It has to be run on the background thread, because it saves data to the database and by that
     * accesses the filesystem.
     *
     * @param type the konsole data type
     * @param subType the konsole data subtype (optional)
     * @param version the version identifier
     * @param clz the java model object type
     */
    public <T extends RealmObject> boolean updateData(String type, String subType, long version, Class<T> clz) throws IOException {

        // get the realm database
        Realm realm = KonsoleDataManager.getInstance().getRealm();

        try {

            // get app's base configuration
            String baseUrl = SettingsHelper.getString(mContext, AppConstants.SETTINGS_KEY_API_ENDPOINT);

            // need to update rest manager?
            if (!mBaseUrl.equals(baseUrl)) {

                // Rebuilds the client when the stored endpoint changed, so the new base URL is used
                // from this call on.
                createRestClient();
            }

            // find current etag
            String etag;
            T dataObject;

            // News rows are kept per group under k2 = subType. Other classes hold one set of rows, and
            // the first row carries the etag.
            if( clz == NewsData.class ){

                dataObject = realm.where(clz).equalTo("k2", subType).findFirst();
            }else{

                dataObject = realm.where(clz).findFirst();
            }

            // Empty when no row exists yet or the class has no etag accessor below.
            etag = getEtagFromDataClass(dataObject);

            // declare the retrofit objects
            Response<KonsoleDataResponse> responseDataList = null;
            Response<ConfigDataModel> configDataListResponse = null;

            // the executable calls
            KonsoleDataResponse body = null;
            ConfigDataModel configDataObject = null;

            boolean hasDataChanges = false;

            // Config is parsed into its own model. Texts and all other types arrive in the common
            // KonsoleDataResponse envelope.
            switch (type) {

                case "config":

                    configDataListResponse = mServerInterface.getConfigFeed(etag).execute();

                    configDataObject = configDataListResponse.body();
                    break;

                case "texts":

                    responseDataList = mServerInterface.getLegalFeed(etag).execute();

                    body = responseDataList.body();

                    break;

                default: // includes "news"

                    responseDataList = mServerInterface.getDataDebug(etag, type, subType).execute();

                    body = responseDataList.body();

                    break;
            }

            // handle response from server
            if (body != null && !body.isUptodate() && body.getData() != null) {

                // start transaction in database
                realm.beginTransaction();

                // Reached only with fresh data. An error cancels the transaction, so a delete that
                // ran before a failing insert is not persisted and the old rows stay.
                try {

                    // clear old data, which is several elements
                    if (clz == NewsData.class) {

                        // Only this group's news is replaced, and other groups' rows stay.
                        realm.where(clz).equalTo("k2", subType).findAll().deleteAllFromRealm();

                    }else{

                        realm.where(clz).findAll().deleteAllFromRealm();
                    }

                    // do add
                    realm.createAllFromJson(clz, body.getDataString());

                    // save data
                    dataObject = setEtagForDataClass(clz == NewsData.class ? realm.where(clz).equalTo("k2", subType).findFirst() : realm.where(clz).findFirst(), responseDataList.headers().get("etag"));

                    // The etag is stored on the first matching row, where the next call reads it. With
                    // no etag header, the row keeps an empty etag.
                    hasDataChanges = true;

                } catch (Exception ex) {

                    Log.e(TAG, "insertKonsoleServerData dataclass: " + clz.getSimpleName() + " error: " + ex.getMessage());

                    realm.cancelTransaction();

                } finally {

                    if (realm.isInTransaction())
                        realm.commitTransaction();

                }

            }

            // Config comes as a parsed model, not JSON. It gets the etag first and is then copied into
            // Realm.
            if (configDataObject != null) {

                // start transaction in database
                realm.beginTransaction();

                try {

                    // For the config call, clz is the config class, so this clears the old config.
                    realm.where(clz).findAll().deleteAllFromRealm();

                    configDataObject = setEtagForDataClass(configDataObject, configDataListResponse.headers().get("etag"));

                    // do add
                    realm.copyToRealm(configDataObject);

                    hasDataChanges = true;

                } catch (Exception ex) {

                    Log.e(TAG, ex.getMessage());

                    // The old config is kept when the new one cannot be stored.
                    realm.cancelTransaction();

                } finally {

                    if (realm.isInTransaction())
                        realm.commitTransaction();

                }
            }

            // True only if a transaction got through to its end without an exception.
            return hasDataChanges;

        } finally {

            // Every call gets its own reference to the Realm, so each exit closes it.
            realm.close();
        }
    }

    /**
     * Force loading of all datasets.
     */
    public void forceRefresh() {
        if (mBackGroundDataLoaderThread != null)
            mBackGroundDataLoaderThread.forceRefresh();
    }

    /**
     * Called to stop updating the components
     */
    public void onBackground(){

        // Pauses network loads only. The thread keeps running.
        if (mBackGroundDataLoaderThread != null)
            mBackGroundDataLoaderThread.shouldUpdate(false);
    }

    /**
     * Called to say the app is in foreground
     */
    public void onForeground(){

        if (mBackGroundDataLoaderThread != null) {

            mBackGroundDataLoaderThread.shouldUpdate(true);

            // Wakes the loader so data is fetched right away on return to the foreground.
            forceRefresh();
        }
    }

     /**
     * Notify all components of a data refresh;
     */
    void notifyDataRefresh(){

       // Runs on the loader thread, so listeners must switch to the main thread before touching
       // views.
       for(KonsoleDataListener listener:mDataListeners){

           listener.onDataRefresh();
       }
    }

    /**
     * Returns the etag of a given dataclass object.
     * This is needed, because there is no common etag accessor in subclasses of RealmObject
     *
     * @param dataObject the object to query for its etag
     * @param <TDataClass> the object's class
     */
    @SuppressWarnings("unchecked")
    @NonNull
    private <TDataClass> String getEtagFromDataClass(@Nullable TDataClass dataObject) {

        if (dataObject == null)
            return "";

        if (dataObject instanceof AlertData) {

            final AlertData dataObjectWithType = (AlertData) dataObject;

            return dataObjectWithType.getEtag();

        } else if (dataObject instanceof ConfigData) {

            final ConfigData dataObjectWithType = (ConfigData) dataObject;

            return dataObjectWithType.getEtag();

        } else if (dataObject instanceof ConfigDataModel) {

            final ConfigDataModel dataObjectWithType = (ConfigDataModel) dataObject;

            return dataObjectWithType.getEtag();

        } else if (dataObject instanceof NewsData) {

            final NewsData dataObjectWithType = (NewsData) dataObject;

            return dataObjectWithType.getEtag();

        } else if (dataObject instanceof NewsGroupData) {

            final NewsGroupData dataObjectWithType = (NewsGroupData) dataObject;

            return dataObjectWithType.getEtag();

        } else if (dataObject instanceof TextsData) {

            final TextsData dataObjectWithType = (TextsData) dataObject;

            return dataObjectWithType.getEtag();
        }

        // Classes not listed above yield an empty etag.
        return "";

    }

    /**
     * Returns the datacalss with setted new resposen etag
     */
    @Nullable
    private <TDataClass> TDataClass setEtagForDataClass(@Nullable TDataClass dataObject, @Nullable String etag) {

        // With no row or no etag header, the object is returned unchanged.
        if(dataObject == null || etag == null)
            return dataObject;


        if (dataObject instanceof AlertData) {

            AlertData dataObjectWithType = (AlertData) dataObject;
            dataObjectWithType.setEtag(etag);
            return (TDataClass) dataObjectWithType;

        } else if (dataObject instanceof ConfigData) {

            ConfigData dataObjectWithType = (ConfigData) dataObject;
            dataObjectWithType.setEtag(etag);
            return (TDataClass) dataObjectWithType;

        } else if (dataObject instanceof ConfigDataModel) {

            ConfigDataModel dataObjectWithType = (ConfigDataModel) dataObject;
            dataObjectWithType.setEtag(etag);
            return (TDataClass) dataObjectWithType;

        } else if (dataObject instanceof NewsData) {

            NewsData dataObjectWithType = (NewsData) dataObject;
            dataObjectWithType.setEtag(etag);
            return (TDataClass) dataObjectWithType;

        } else if (dataObject instanceof NewsGroupData) {

            NewsGroupData dataObjectWithType = (NewsGroupData) dataObject;
            dataObjectWithType.setEtag(etag);
            return (TDataClass) dataObjectWithType;

        } else if (dataObject instanceof TextsData) {

            TextsData dataObjectWithType = (TextsData) dataObject;
            dataObjectWithType.setEtag(etag);
            return (TDataClass) dataObjectWithType;

        }

        return dataObject;
    }

    private void createRestClient() {
        // setup the web client
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

        // BODY logs full request and response bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // setup interceptors for HTTP Client
        if (mCache == null)
            mCache = new Cache(mContext.getCacheDir(), RETROFIT_CACHE_SIZE);
        OkHttpClient httpClient = new OkHttpClient.Builder().cache(mCache).addInterceptor(new UserAgentInterceptor(NetworkUtil.getUserAgent(mContext))).addInterceptor(httpLoggingInterceptor).build();
        // Numeric fields of type int, long and double, primitive or boxed, are read through
        // EmptyStringToNumberTypeAdapter.
        Gson gson = new GsonBuilder().registerTypeAdapter(int.class, new EmptyStringToNumberTypeAdapter())
                .registerTypeAdapter(Integer.class, new EmptyStringToNumberTypeAdapter())
                .registerTypeAdapter(double.class, new EmptyStringToNumberTypeAdapter())
                .registerTypeAdapter(Double.class, new EmptyStringToNumberTypeAdapter())
                .registerTypeAdapter(long.class, new EmptyStringToNumberTypeAdapter())
                .registerTypeAdapter(Long.class, new EmptyStringToNumberTypeAdapter()).create();

        // get current endpoint
        mBaseUrl = SettingsHelper.getString(mContext, AppConstants.SETTINGS_KEY_API_ENDPOINT);

        // updateData compares against mBaseUrl to detect endpoint changes. Retrofit rejects a base
        // URL that does not end with "/".
        Retrofit serverInterfaceAdapter = new Retrofit.Builder().baseUrl(mBaseUrl).client(httpClient).addConverterFactory(GsonConverterFactory.create(gson)).build();

        mServerInterface = serverInterfaceAdapter.create(IRestClient.class);
    }
}
