/*
 * Fetches one breaking-news entry through RestClient inside AsyncTaskUtil's background helper,
 * parses the response's data payload with Gson into NewsData, and publishes it on a LiveData that
 * observers get from getBreakingNewsData. Observers attach first and then call loadBreakingNews;
 * each call runs a new request.
 */
package android.de.deutschlandfunk.dlf.viewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.de.deutschlandfunk.dlf.data.KonsoleDataResponse;
import android.de.deutschlandfunk.dlf.data.dataClasses.NewsData;
import android.de.deutschlandfunk.dlf.networking.RestClient;
import android.de.deutschlandfunk.dlf.util.AsyncTaskUtil;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BreakingNewsViewModel extends ViewModel {

    private static final String TAG = BreakingNewsViewModel.class.getSimpleName();

    /**
     * Holds the most recent parsed result and stays null until the first successful load.
     */
    private final MutableLiveData<NewsData> newsDataLiveData = new MutableLiveData<>();

    /**
     * Exposed as read-only LiveData, so only this class can set values.
     */
    public LiveData<NewsData> getBreakingNewsData() {
        return newsDataLiveData;
    }

    public void loadBreakingNews(@NonNull Context context, String breakingNewsUrl) {
        AsyncTaskUtil.doInBackground(new AsyncTaskUtil.IAsyncTaskHelperListener<NewsData>() {
            @Override
            public NewsData onExecuteTask() throws Exception {
                KonsoleDataResponse konsoleDataResponse = RestClient
                        .getInstance(context)
                        .getBreakingNewsDataForId(breakingNewsUrl);

                // The anonymous TypeToken subclass captures the NewsData type for Gson.
                Type konsoleDataType = new TypeToken<NewsData>() {
                }.getType();

                return new Gson().fromJson(konsoleDataResponse.getData(), konsoleDataType);
            }

            @Override
            public void onSuccess(NewsData result) {
                newsDataLiveData.setValue(result);
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "Error encountered while executing the request!", e);
            }
        });
    }
}
