/*
 * Stand-in for the AT Internet tracker SDK (see ATInternet.kt): dynamic screens and their custom
 * variables.
 */
package com.atinternet.tracker

import java.util.Date

/**
 * Screen views become recorded Hits carrying a copy of the custom variables, which are kept by id,
 * so a repeated id replaces the earlier value.
 */
class DynamicScreens internal constructor(private val tracker: Tracker) {
    fun add(screenId: String, name: String, update: Date): DynamicScreen =
        DynamicScreen(tracker, screenId, name, update)
}

class DynamicScreen internal constructor(
    private val tracker: Tracker,
    val screenId: String,
    val name: String,
    val update: Date
) {
    var chapter1: String? = null
    var chapter2: String? = null
    var level2: Int = 0
    private val customVars = com.atinternet.tracker.CustomVars()

    fun CustomVars(): CustomVars = customVars

    fun sendView() = tracker.send("screen", mapOf(
        "screenId" to screenId, "name" to name, "update" to update, "chapter1" to chapter1,
        "chapter2" to chapter2, "level2" to level2, "customVars" to customVars.values.toMap()))
}

class CustomVars internal constructor() {
    internal val values = sortedMapOf<Int, String>()

    fun add(varId: Int, value: String, type: CustomVar.CustomVarType): CustomVar {
        values[varId] = value
        return CustomVar(varId, value, type)
    }
}

class CustomVar(val varId: Int, val value: String, val type: CustomVarType) {
    enum class CustomVarType { App }
}
