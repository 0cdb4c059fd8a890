/*
 * Three-way display choice in which SYSTEM is distinct from both ON and OFF.
 */
package de.pelroro.dlf24.entities

enum class DarkModeOption {
    SYSTEM,
    ON,
    OFF
}
