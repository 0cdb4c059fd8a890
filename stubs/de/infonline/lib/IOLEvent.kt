/*
 * Stand-in for the INFOnline measurement library (see IOLSession.kt): the events the app logs.
 */
package de.infonline.lib

/**
 * These events only hold their type's state string, category and comment, which IOLSession records
 * and logs.
 */
interface IOLEventType {
    val state: String
}

open class IOLEvent(val type: IOLEventType, val category: String?, val comment: String?) {
    override fun toString() = "${type.state} category=$category comment=$comment"
}

class IOLViewEvent(type: IOLViewEventType, category: String?, comment: String?) : IOLEvent(type, category, comment) {
    enum class IOLViewEventType(override val state: String) : IOLEventType {
        Appeared("appeared")
    }
}

class IOLAudioEvent @JvmOverloads constructor(type: IOLAudioEventType, category: String? = null, comment: String? = null) :
    IOLEvent(type, category, comment) {
    enum class IOLAudioEventType(override val state: String) : IOLEventType {
        Play("play"), Stop("stop")
    }
}
