package android.de.pelroro.dlf.util;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Runs one listener call off the main thread and reports the result or the exception back on the
 * main thread. An instance runs only once.
 */
public final class AsyncTaskUtil extends AsyncTask<Void, Void, Object> {

    @Nullable
    private IAsyncTaskHelperListener mListener;
    @Nullable
    private Exception mException;

    public AsyncTaskUtil(@NonNull IAsyncTaskHelperListener listener) {
        mListener = listener;
    }

    /**
     * Execute Task in the Background
     */
    public static void doInBackground(@NonNull IAsyncTaskHelperListener listener) {
        AsyncTaskUtil asyncTaskUtil = new AsyncTaskUtil(listener);
        asyncTaskUtil.execute();
    }

    /**
     * When finished
     * @param o the result
     */
    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        if(mException != null) {
            // An exception from onExecuteTask goes to onError. A null return without an exception
            // still goes to onSuccess.
            mListener.onError(mException);
        } else {
            mListener.onSuccess(o);
        }

        mException = null;
        // Drops the listener so the finished task no longer holds it or its enclosing object.
        mListener = null;
    }

    /**
     * Do the background task
     * @param voids void
     * @return the result value which should be returned
     */
    @Override
    @Nullable
    protected Object doInBackground(Void... voids) {
        try {
            // Any Exception is captured here and delivered in onPostExecute instead of ending the
            // worker thread.
            return mListener.onExecuteTask();
        } catch (Exception e) {
            mException = e;
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Interface for the Listener
     * @param <TResult> the result object
     */
    public interface IAsyncTaskHelperListener<TResult> {
        // On Execute
        TResult onExecuteTask() throws Exception;
        // If Task was successful
        void onSuccess(TResult result);
        // Failed
        void onError(Exception ex);
    }
}
