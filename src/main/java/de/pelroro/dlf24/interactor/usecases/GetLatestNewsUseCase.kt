/*
 * Use case callable as a function that returns the news repository's latest-news Single as is,
 * without extra handling.
 */
package de.pelroro.dlf24.interactor.usecases

import de.pelroro.dlf24.entities.NewsItem
import de.pelroro.dlf24.interactor.repositories.NewsRepository

import io.reactivex.Single

class GetLatestNewsUseCase(private val newsRepository: NewsRepository) {

    operator fun invoke(): Single<List<NewsItem>> {
        return newsRepository.getLatestNews()
    }
}
