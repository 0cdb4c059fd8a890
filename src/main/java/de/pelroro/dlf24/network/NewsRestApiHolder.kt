/*
 * Carries the news REST API as an Observable built per base URL.
 */
package de.pelroro.dlf24.network

import de.pelroro.dlf24.network.news.NewsRestApi
import io.reactivex.Observable

class NewsRestApiHolder(val newsRestApi: Observable<NewsRestApi>)
