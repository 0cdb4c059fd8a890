/*
 * Carries the alerts REST API as an Observable built per base URL.
 */
package de.pelroro.dlf24.network

import de.pelroro.dlf24.network.alerts.AlertsRestApi
import io.reactivex.Observable

class AlertsRestApiHolder(val alertRestApi: Observable<AlertsRestApi>)
