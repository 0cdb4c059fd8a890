/*
 * Koin module body that registers the HTTP client and a set of API holder objects as singletons,
 * each built by its matching definition object. Nothing is constructed when the module loads; each
 * instance appears when first injected.
 */
package de.pelroro.dlf24

import org.koin.core.module.Module

internal object NetworkModule: Function1<Module, Unit> {
    /**
     * With createdAtStart = false on every entry, a failing definition surfaces only when some
     * consumer first asks for that type, not at startup.
     */
    override fun invoke(module: Module) {
        /* declare OkHttpClient */
        module.single(qualifier = null, createdAtStart = false, definition = OkHttpClientDefinition)
        /* declare NewsRestApiHolder */
        module.single(qualifier = null, createdAtStart = false, definition = NewsRestApiHolderDefinition)
        /* declare ConfigsApiHolder */
        module.single(qualifier = null, createdAtStart = false, definition = ConfigsApiHolderDefinition)
        /* declare LegalRestApiHolder */
        module.single(qualifier = null, createdAtStart = false, definition = LegalRestApiHolderDefinition)
        /* declare AlertsRestApiHolder */
        module.single(qualifier = null, createdAtStart = false, definition = AlertsRestApiHolderDefinition)
        /* declare PlayerNewsInfoApiHolder */
        module.single(qualifier = null, createdAtStart = false, definition = PlayerNewsInfoApiHolderDefinition)
        /* declare PlayerStreamInfoApiHolder */
        module.single(qualifier = null, createdAtStart = false, definition = PlayerStreamInfoApiHolderDefinition)
    }
}
