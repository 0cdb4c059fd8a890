package coroutines

/**
 * A scope the widget code launches its coroutines in.
 */
interface CoroutineScope : kotlinx.coroutines.CoroutineScope
