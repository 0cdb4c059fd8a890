/*
 * Loads the remote config, stores each successful result in shared preferences and falls back to
 * that stored copy when loading fails.
 */
package de.pelroro.dlf24.framework.repositories

import de.pelroro.dlf24.RxSchedulers
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.ConfigItem
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.entities.toResult
import de.pelroro.dlf24.framework.repositories.utils.toErrorResult
import de.pelroro.dlf24.framework.repositories.utils.transformToConfigItem
import de.pelroro.dlf24.framework.repositories.utils.transformToConfigItemPrefs
import de.pelroro.dlf24.interactor.repositories.ConfigsRepository
import de.pelroro.dlf24.network.ConfigsApiHolder
import de.pelroro.dlf24.preferences.ConfigsSharedPrefs
import io.reactivex.Single

class ConfigsRepositoryImpl(private val configsApiHolder: ConfigsApiHolder,
														val configsSharedPrefs: ConfigsSharedPrefs,
														val schedulers: RxSchedulers) : de.pelroro.dlf24.interactor.repositories.ConfigsRepository {

	/**
	 * The default passed to first() calls getOfflineConfig() while getConfig() builds the chain,
	 * so it holds the config cached at that moment, not at subscription.
	 */
	override fun getConfig(): Single<AppResult<ConfigItem>> =
			configsApiHolder.configsRestApi.flatMapSingle { api ->
				api.getConfig().map {
					// Failures become an error result through toErrorResult, with the cached
					// config passed in.
					it.transformToConfigItem().toResult()
				}.onErrorReturn { it.toErrorResult(getOfflineConfig()) }
				.doOnSuccess { result ->
					if (result is AppResult.Success) {
						// doOnSuccess also sees the error results produced by onErrorReturn, so
						// only a real Success overwrites the cache.
						configsSharedPrefs.config = result.value.transformToConfigItemPrefs()
					}
				}.subscribeOn(schedulers.ioScheduler)
			}.first(AppResult.Error(getOfflineConfig(), "", ErrorType.UNKNOWN))

	// last config stored in the shared prefs, null if none was saved yet
	fun getOfflineConfig(): ConfigItem? = configsSharedPrefs.config?.transformToConfigItem()
}
