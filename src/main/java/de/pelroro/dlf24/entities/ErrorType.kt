/*
 * Separates errors into exactly two categories, NETWORK and UNKNOWN, with no extra data.
 */
package de.pelroro.dlf24.entities

enum class ErrorType {
    NETWORK,
    UNKNOWN
}
