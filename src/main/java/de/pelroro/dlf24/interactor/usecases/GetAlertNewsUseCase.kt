package de.pelroro.dlf24.interactor.usecases

import de.pelroro.dlf24.entities.AlertNewsItem
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.interactor.repositories.AlertNewsRepository

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class GetAlertNewsUseCase(private val alertNewsRepository: AlertNewsRepository) {

    /**
     * Id of the last alert relayed to the subject.
     */
    private var oldAlertId = ""

    /**
     * PublishSubject only delivers items emitted after subscription, so late subscribers miss
     * earlier alerts.
     */
    val alertNewsSubject: PublishSubject<AppResult<AlertNewsItem>> = PublishSubject.create()

    /**
     * The disposable for this needs to be added to the disposables in the calling vm. Otherwise,
     * the subscription won't be disposed and is still observing changes.
     *
     * Because the subject of the use case is being updated anyways, all that result items are
     * relayed to the subject.
     */
    fun refreshAlertNews(): Disposable = alertNewsRepository.getAlertNews().subscribe {
        when (it) {
            is AppResult.Success -> {
                // Repeated polls of the same alert emit nothing. Outdated alerts are never
                // relayed.
                if (oldAlertId != it.value.id && !it.value.isOutdated()) {
                    alertNewsSubject.onNext(it)
                    oldAlertId = it.value.id
                }

            }
            is AppResult.Error -> {
                alertNewsSubject.onNext(it)
                // Forgets the last id so the next successful alert is relayed even if unchanged.
                oldAlertId = ""
            }
        }
    }
}
