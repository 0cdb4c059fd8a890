package de.pelroro.dlf24

/** Returns the constant of [T] with the given name, or null if there is none. */
inline fun <reified T : Enum<*>> enumValueOrNull(name: String): T? =
    T::class.java.enumConstants.firstOrNull { it.name == name }
