package de.pelroro.dlf24.interactor.repositories

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.NewsItem

import io.reactivex.Single

interface NewsRepository {

    /**
     * Returns a single to get all news as a list.
     */
    fun getAllNews(): Single<AppResult<List<NewsItem>>>

    /**
     * Get a specific article as a news item.
     */
    fun getArticle(id: String): Single<NewsItem>

    /**
     * Not wrapped in AppResult, so failures surface as Single errors.
     */
    fun getLatestNews(): Single<List<NewsItem>>

}
