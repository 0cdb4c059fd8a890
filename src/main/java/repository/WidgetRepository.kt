package repository

import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Where the widget's data comes from: the app's own news API (with its base-URL setting) and its
 * HTTP client, both taken from Koin on first use.
 */
object WidgetRepository : KoinComponent {
    val newsFetcher by lazy { NewsFetcher(get()) }
    val imageLoader by lazy { ImageLoader(get()) }
}
