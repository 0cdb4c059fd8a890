package de.pelroro.dlf24

import org.koin.core.module.Module

/**
 * Registers the network dependencies into the Koin module passed in. It is called while that
 * module is built.
 */
internal object NetworkModule: Function1<Module, Unit> {
    /**
     * Each entry is a lazy singleton that is built on first request and then shared, so the
     * declaration order here does not matter.
     */
    override fun invoke(module: Module) {
        /* declare OkHttpClient */
        (module.single(qualifier = null, createdAtStart = false, definition = OkHttpClientFunction))
        /* declare NewsRestApiHolder */
        (module.single(qualifier = null, createdAtStart = false, definition = NewsRestApiHolderFunction))
        /* declare ConfigsApiHolder */
        (module.single(qualifier = null, createdAtStart = false, definition = ConfigsApiHolderFunction))
        /* declare LegalRestApiHolder */
        (module.single(qualifier = null, createdAtStart = false, definition = LegalRestApiHolderFunction))
        /* declare AlertsRestApiHolder */
        (module.single(qualifier = null, createdAtStart = false, definition = AlertsRestApiHolderFunction))
        /* declare PlayerNewsInfoApiHolder */
        (module.single(qualifier = null, createdAtStart = false, definition = PlayerNewsInfoApiHolderFunction))
        /* declare PlayerStreamInfoApiHolder */
        (module.single(qualifier = null, createdAtStart = false, definition = PlayerStreamInfoApiHolderFunction))
    }
}
