/*
 * Carries the configs REST API as an Observable built per base URL.
 */
package de.pelroro.dlf24.network

import de.pelroro.dlf24.network.configs.ConfigsRestApi
import io.reactivex.Observable

class ConfigsApiHolder(val configsRestApi: Observable<ConfigsRestApi>)
