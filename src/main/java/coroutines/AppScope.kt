package coroutines

import kotlin.coroutines.CoroutineContext

class AppScope(override val coroutineContext: CoroutineContext) : CoroutineScope
