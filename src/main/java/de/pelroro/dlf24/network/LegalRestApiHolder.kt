/*
 * Carries the legal REST API as an Observable built per base URL.
 */
package de.pelroro.dlf24.network

import de.pelroro.dlf24.network.legal.LegalRestApi
import io.reactivex.Observable

class LegalRestApiHolder(val legalRestApi: Observable<LegalRestApi>)
