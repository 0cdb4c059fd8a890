/*
 * Loads the app config through the configs repository, returning its Single of AppResult unchanged
 * so errors stay wrapped in the result.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.ConfigItem
import de.pelroro.dlf24.interactor.repositories.ConfigsRepository

import io.reactivex.Single

class GetConfigUseCase(
  private val configsRepository: ConfigsRepository
) {

  operator fun invoke(): Single<AppResult<ConfigItem>> {
    return configsRepository.getConfig()
  }

}
