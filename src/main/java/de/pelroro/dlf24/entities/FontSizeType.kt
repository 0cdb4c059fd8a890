/*
 * Gives each size a float factor: MEDIUM is 1.2 times SMALL, and BIG is 1.8 times.
 */
package de.pelroro.dlf24.entities

enum class FontSizeType(val value:Float) {
    SMALL(1f),
    MEDIUM(1.2f),
    BIG(1.8f)
}
