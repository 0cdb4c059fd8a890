/*
 * Loads news from the network, keeps a database copy and serves stored news when loading fails.
 * getAllNews fetches the available dates, then each date's items, merges them newest first,
 * replaces the stored news with the result and wraps it in an AppResult. On any error along that
 * chain, including a failed database write, the stored news go into an error result.
 * Single-article and latest-news reads use only the database, and every public query subscribes on
 * the IO scheduler.
 */
package de.pelroro.dlf24.framework.repositories

import de.pelroro.dlf24.RxSchedulers
import de.pelroro.dlf24.database.NewsDatabase
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.NewsItem
import de.pelroro.dlf24.entities.toResult
import de.pelroro.dlf24.framework.repositories.utils.toErrorResult
import de.pelroro.dlf24.framework.repositories.utils.transformToNewsItem
import de.pelroro.dlf24.framework.repositories.utils.transformToNewsItemDb
import de.pelroro.dlf24.interactor.repositories.NewsRepository
import de.pelroro.dlf24.network.NewsRestApiHolder
import de.pelroro.dlf24.network.news.models.GroupDataResponse
import io.reactivex.Observable
import io.reactivex.Single

class NewsRepositoryImpl(
    private val newsApiHolder: NewsRestApiHolder,
    private val newsDatabase: NewsDatabase,
    private val schedulers: RxSchedulers) : NewsRepository {

    /**
     * One failing day fails the whole chain, so the database is replaced only after every day
     * loaded.
     */
    override fun getAllNews(): Single<AppResult<List<NewsItem>>> =
        getAvailableDateOptions()
            .flatMap { groupList -> Observable.fromIterable(groupList)
                .flatMapSingle { groupItem -> getAllNewsInDay(groupItem.date) }
                .toList()
                .map { listOfLists -> listOfLists.flatten()
                    .sortedByDescending { item -> item.date } }
            }
            .doOnSuccess { list -> newsDatabase.newsDao.replaceNews(list.map { it.transformToNewsItemDb() }) }
            .map { items -> items.toResult() }
            .onErrorReturn { throwable -> throwable.toErrorResult(getOfflineData()) }
            .subscribeOn(schedulers.ioScheduler)

    override fun getArticle(id: String): Single<NewsItem> =
        newsDatabase.newsDao.getArticle(id).map { it.transformToNewsItem() }.subscribeOn(schedulers.ioScheduler)

    override fun getLatestNews(): Single<List<NewsItem>> =
        newsDatabase.newsDao.getLatestNews()
            .map { list ->
                list.map { it.transformToNewsItem() }
            }
            .subscribeOn(schedulers.ioScheduler)

    /**
     * Uses only the holder's first API emission; if the stream ends without one, the result is an
     * empty list.
     */
    internal fun getAllNewsInDay(date: String): Single<List<NewsItem>> {
        return newsApiHolder
            .newsRestApi
            .flatMapSingle {
                retrofitAPI -> retrofitAPI.getNewsInDay(date)
            }
            .map { newsResponse -> newsResponse.data.map { it.transformToNewsItem() } }
            .first(emptyList())
    }

    private fun getAvailableDateOptions(): Single<List<GroupDataResponse>> {
        return newsApiHolder
            .newsRestApi
            .flatMapSingle { retrofitAPI ->
                retrofitAPI.getDateOptions()
            }
            .map { newsResponse -> newsResponse.data }
            .first(emptyList())
    }

    /**
     * Blocking database read, called inside onErrorReturn.
     */
    private fun getOfflineData(): List<NewsItem> {
        return newsDatabase
            .newsDao
            .getNews().map { it.transformToNewsItem() }
    }
}
