package de.pelroro.dlf24.entities

sealed class AppResult<T> {

    data class Success<T>(val value: T) : AppResult<T>()

    /**
     * Error may still carry a value of T (such as a stored copy) next to the message.
     */
    data class Error<T>(val value: T?, val errorMessage: String, val errorType: ErrorType) : AppResult<T>()
}

fun <T> T.toResult(): AppResult<T> = AppResult.Success(this)
