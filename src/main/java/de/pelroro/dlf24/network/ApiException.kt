/*
 * Error types for API Singles: Network for connectivity failures, Unknown for everything else.
 */
package de.pelroro.dlf24.network

sealed class ApiException(message: String? = "") : Exception(message) {
    class Network(message: String? = "") : ApiException(message)
    class Unknown(message: String? = "") : ApiException(message)
}
