/*
 * A test base that serves canned JSON from a MockWebServer, keyed by request path, records every
 * path that was asked for, and offers helpers to wait for requests and to fetch news through the
 * use case. A test calls serve or serveNews, then pointAtServer, then drives the app. After each
 * test, stopApp tears down Koin, the server and the Rx hooks.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.NewsItem
import de.pelroro.dlf24.interactor.usecases.GetAllNewsUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetBaseUrlUseCase
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.ParametersDefinition
import org.robolectric.RobolectricTestRunner
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Robolectric starts DlfApplication, which starts Koin with the program's own modules; tests take
 * their objects from that graph and point the base-URL setting at a MockWebServer.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * The server's dispatcher threads read this map while the test thread writes it, hence a
     * concurrent map. Keys are full paths including the query.
     */
    private val responses = ConcurrentHashMap<String, MockResponse>()

    /** Paths asked for so far, without the tmp parameter of the player calls. */
    val requested: MutableList<String> = Collections.synchronizedList(mutableListOf())

    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Example: /x?typ=news&tmp=42 becomes /x?typ=news before both recording and
                // lookup.
                val path = request.path.replace(Regex("[?&]tmp=\\d+"), "")
                requested += path
                // A path that was never served, or that fail removed, gets a 500.
                return responses[path] ?: MockResponse().setResponseCode(500)
            }
        }
    }

    /**
     * Reads the global Koin started by the application, so it works only until stopApp stops Koin.
     */
    inline fun <reified T> get(noinline parameters: ParametersDefinition? = null): T =
        GlobalContext.get().koin.get(parameters = parameters)

    fun serve(path: String, body: String) {
        responses[path] = MockResponse().setBody(body)
    }

    fun fail(path: String) {
        responses.remove(path)
    }

    private fun news(id: String, day: String, timestamp: Long) =
        """{"i":"$id","s":0,"i2":1,"i3":1,"bcts":$timestamp,"k1":"k","k2":"$day","t":"t$id","head":"h","d":"d","url":"u","image":"i","imgt":"it","h":"b"}"""

    /** Two days of news (b and c, then a) and a current alert, under the given path. */
    fun serveNews(prefix: String = "/") {
        // The group call lists the two days, and each day then needs its own path; leaving one out
        // makes that request return 500.
        serve("$prefix?typ=news&subtyp=group", envelope("""{"i":"1","s":1,"k1":"2024-05-01"}""", """{"i":"2","s":2,"k1":"2024-05-02"}"""))
        serve("$prefix?typ=news&subtyp=2024-05-01", envelope(news("a", "2024-05-01", 300)))
        serve("$prefix?typ=news&subtyp=2024-05-02", envelope(news("b", "2024-05-02", 100), news("c", "2024-05-02", 200)))
        // The alert's timestamp is taken when it is served, in seconds.
        serve("${prefix}alert", envelope("""{"i":"x","i2":1,"s":${System.currentTimeMillis() / 1000},"t":"Alert"}"""))
    }

    fun fetchAllNews(): AppResult<List<NewsItem>> {
        val useCase = get<GetAllNewsUseCase>()
        // The subscription is made before the refresh so the refresh's result is not missed;
        // single() throws if more than one value has arrived by then.
        val results = useCase.allNewsSubject.test()
        useCase.refreshAllNews()
        return results.awaitCount(1).values().single()
    }

    fun pointAtServer(path: String = "/") = get<SetBaseUrlUseCase>()(server.url(path).toString())

    fun awaitRequests(path: String, count: Int) = awaitTrue { requested.count { it == path } >= count }

    /**
     * Polls every 10 ms for up to 5 seconds; on timeout it fails with the list of requested paths.
     */
    fun awaitTrue(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; requested: $requested" }
            Thread.sleep(10)
        }
    }

    @After
    fun stopApp() {
        // Koin is stopped so the next test's application can start it again.
        stopKoin()
        server.shutdown()
        RxJavaPlugins.reset()
    }

    companion object {
        fun envelope(vararg items: String) =
            """{"typ":"t","subtyp":"s","eof":1,"data":[${items.joinToString(",")}]}"""
    }
}
