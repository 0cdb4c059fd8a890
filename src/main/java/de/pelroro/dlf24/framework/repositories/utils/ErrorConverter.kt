/*
 * Turns any Throwable into an AppResult.Error that carries fallback data, a message and an error
 * category.
 */
package de.pelroro.dlf24.framework.repositories.utils

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.network.ApiException

/**
 * Only ApiException.Network maps to NETWORK, and every other throwable maps to UNKNOWN. A null
 * message becomes "unknown error".
 */
fun <T> Throwable.toErrorResult(defaultData: T?): AppResult<T> =
    AppResult.Error(
        value = defaultData,
        errorMessage = message ?: "unknown error",
        errorType = when (this) {
            is ApiException.Network -> ErrorType.NETWORK
            is ApiException.Unknown -> ErrorType.UNKNOWN
            else -> ErrorType.UNKNOWN
        }
    )
