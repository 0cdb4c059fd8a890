package de.pelroro.dlf24.interactor.usecases

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.NewsItem
import de.pelroro.dlf24.interactor.repositories.NewsRepository

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class GetAllNewsUseCase(private val newsRepository: NewsRepository) {

    /**
     * PublishSubject, so subscribe before refreshing or the result is lost.
     */
    val allNewsSubject: PublishSubject<AppResult<List<NewsItem>>> = PublishSubject.create()

    /**
     * The disposable for this needs to be added to the disposables in the calling vm. Otherwise,
     * the subscription won't be disposed and is still observing changes.
     *
     * Because the subject of the use case is being updated anyways, all that result items are
     * relayed to the subject.
     */
    fun refreshAllNews(): Disposable = newsRepository.getAllNews().subscribe {
        // Successes and errors are both relayed unchanged.
        allNewsSubject.onNext(it)
    }
}
