/*
 * Stand-in for the Azure Notification Hubs client (com.microsoft.windowsazure.messaging), which no
 * registry here serves. Only the members the app calls: registrations are kept on this device (in
 * its own shared preferences, per hub), each gets a generated id, unregister forgets it; every call
 * is logged and nothing goes over the network.
 */
package com.microsoft.windowsazure.messaging

import android.content.Context
import android.util.Log
import java.util.UUID

class NotificationHub(val notificationHubPath: String, val connectionString: String, context: Context) {

    companion object {
        const val PREFS_NAME = "NotificationHubStandIn"
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Registers the device token with this hub; an existing registration keeps its id.
     */
    fun register(pnsHandle: String?): Registration {
        val id = prefs.getString("$notificationHubPath.id", null) ?: UUID.randomUUID().toString()
        prefs.edit().putString("$notificationHubPath.id", id).putString("$notificationHubPath.handle", pnsHandle).apply()
        Log.d("NotificationHub", "registered $pnsHandle with $notificationHubPath as $id")
        return Registration(id, pnsHandle)
    }

    fun unregister() {
        val id = prefs.getString("$notificationHubPath.id", null)
        prefs.edit().remove("$notificationHubPath.id").remove("$notificationHubPath.handle").apply()
        Log.d("NotificationHub", "unregistered $id from $notificationHubPath")
    }
}

class Registration(val registrationId: String, val pnsHandle: String?)
