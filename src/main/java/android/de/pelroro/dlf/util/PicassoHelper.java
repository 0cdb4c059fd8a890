/*
 * Keeps one lazily created Picasso instance, together with its memory cache, for the whole
 * process, so every caller of getInstance shares one cache.
 */
package android.de.pelroro.dlf.util;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * Helper class to create picasso instance
 */
public class PicassoHelper {
    private static final String TAG = PicassoHelper.class.getSimpleName();

    private static PicassoHelper singleton;

    private Picasso mPicasso;
    private LruCache mCache;


    private PicassoHelper() {
    }

    public static PicassoHelper getInstance(Context context) {
        // Only the context of the first call builds the cache and Picasso; later contexts are
        // ignored.
        if(singleton == null) {
            singleton = new PicassoHelper();

            // create Picasso instance
            singleton.mCache = new LruCache(context);
            singleton.mPicasso = new Picasso.Builder(context).memoryCache(singleton.mCache).build();
        }

        return singleton;
    }
        
    public Picasso getPicasso() {
        return  mPicasso;
    }

    public LruCache getCache() {
        return mCache;
    }

}
