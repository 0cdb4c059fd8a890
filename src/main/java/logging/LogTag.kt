package logging

object LogTag {
    /**
     * The simple class name of [owner], cut to the 23 characters Android allows for a log tag.
     */
    @JvmStatic
    fun of(owner: Any): String = owner.javaClass.simpleName.take(23)
}
