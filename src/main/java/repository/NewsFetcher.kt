package repository

import de.pelroro.dlf24.network.NewsRestApiHolder
import de.pelroro.dlf24.network.news.models.NewsDataResponse
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst

class NewsFetcher(private val newsApiHolder: NewsRestApiHolder) {

    /**
     * Loads every day the API offers and gives the [count] latest items, newest day first, in the
     * order the API serves each day. Any failed request fails the whole fetch.
     */
    suspend fun fetch(count: Int): List<NewsDataResponse> {
        val api = newsApiHolder.newsRestApi.awaitFirst()
        return api.getDateOptions().await().data
            .flatMap { day -> api.getNewsInDay(day.date).await().data }
            .sortedByDescending { it.date }
            .take(count)
    }
}
