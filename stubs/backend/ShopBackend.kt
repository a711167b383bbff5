/*
 * Stand-in for the shop backend (the gateway the app's Retrofit services call). One small HTTP
 * server on the loopback address, started in-process by the tests and the start command. Its state
 * lives in memory ([BackendState]), seeded from seed.json beside this file (markets, categories,
 * products with prices); every answer is computed from the request and that state. Each part adds
 * the endpoints its jobs call in a file of its own here and lists it in Endpoints.kt.
 */
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import environment.EnvironmentSettings
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ShopBackend(val state: BackendState) {

    /** What a handler sees of a request; [path] values come from `{name}` segments of the route. */
    class Call(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val bodyText: String,
        private val params: Map<String, String>,
        val state: BackendState,
    ) {
        fun path(name: String): String = params.getValue(name)
        fun query(name: String): String? = query[name]
        fun requireQuery(name: String): String =
            query[name] ?: throw BackendError(400, "BAD_REQUEST", "query parameter '$name' is missing")
        fun header(name: String): String? = headers[name.lowercase()]

        /** The JSON body as maps, lists, strings, numbers (Double) and booleans. */
        val body: Any? by lazy { if (bodyText.isBlank()) null else json.fromJson(bodyText) }
    }

    class Reply(val status: Int, val body: Any?)

    /** Answered as a gateway error: `{"errors":[{"message", "extensions":{"statusCode","classification"}}]}`. */
    class BackendError(val status: Int, val classification: String, message: String) : RuntimeException(message)

    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Registers a handler for [method] and a path such as `/api/baskets/{basketId}/items`. */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes += Route(method.uppercase(), split(path), handler)
    }

    fun get(path: String, handler: (Call) -> Reply) = route("GET", path, handler)
    fun post(path: String, handler: (Call) -> Reply) = route("POST", path, handler)
    fun put(path: String, handler: (Call) -> Reply) = route("PUT", path, handler)
    fun delete(path: String, handler: (Call) -> Reply) = route("DELETE", path, handler)

    val port: Int get() = server?.address?.port ?: error("backend not started")
    val baseUrl: String get() = "http://${InetAddress.getLoopbackAddress().hostAddress}:$port/"

    /** Listens on a free loopback port and points [EnvironmentSettings] at it. */
    fun start(): ShopBackend {
        // One thread: requests are handled one after the other, so handlers need no locking.
        val pool = Executors.newSingleThreadExecutor { r -> Thread(r, "shop-backend").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.executor = pool
        http.start()
        server = http
        executor = pool
        EnvironmentSettings.backendBaseUrl = baseUrl
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            dispatch(exchange)
        } catch (e: BackendError) {
            errorReply(e.status, e.classification, e.message ?: "")
        } catch (e: Exception) {
            errorReply(500, "INTERNAL_ERROR", e.toString())
        }
        val bytes = if (reply.body == null) ByteArray(0) else json.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(exchange: HttpExchange): Reply {
        val method = exchange.requestMethod.uppercase()
        // A bearer token the sign-on provider revoked is refused by every endpoint (SignOnEndpoints.kt).
        if (state.refusesBearer(exchange.requestHeaders.getFirst("Authorization"))) throw BackendError(401, "UNAUTHORIZED", "token revoked")
        val segments = split(exchange.requestURI.rawPath)
        for (route in routes) {
            if (route.method != method) continue
            val params = match(route.segments, segments) ?: continue
            val call = Call(
                method = method,
                path = exchange.requestURI.path,
                query = parseQuery(exchange.requestURI.rawQuery),
                headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.joinToString(",") },
                bodyText = exchange.requestBody.readBytes().toString(Charsets.UTF_8),
                params = params,
                state = state,
            )
            return route.handler(call)
        }
        throw BackendError(404, "NOT_FOUND", "no endpoint for $method ${exchange.requestURI.path}")
    }

    companion object {
        val json = Json

        /** Starts a backend seeded from [seed] with every endpoint listed in Endpoints.kt. */
        fun start(seed: Map<String, Any?> = loadSeed()): ShopBackend =
            ShopBackend(BackendState(seed)).apply { backendEndpoints.forEach { it(this) } }.start()

        /** seed.json: from the class path (`backend/seed.json`), else from stubs/backend in the project. */
        fun loadSeed(): Map<String, Any?> {
            val text = ShopBackend::class.java.getResourceAsStream("/backend/seed.json")?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: File(System.getProperty("shop.backend.seed") ?: "stubs/backend/seed.json").readText()
            @Suppress("UNCHECKED_CAST")
            return json.fromJson(text) as Map<String, Any?>
        }

        fun ok(body: Any?) = Reply(200, body)
        fun created(body: Any?) = Reply(201, body)
        fun noContent() = Reply(204, null)

        fun errorReply(status: Int, classification: String, message: String) = Reply(
            status,
            mapOf("errors" to listOf(mapOf(
                "message" to message,
                "extensions" to mapOf("statusCode" to status, "classification" to classification),
            ))),
        )

        private fun split(path: String) = path.split('/').filter { it.isNotEmpty() }

        private fun match(pattern: List<String>, actual: List<String>): Map<String, String>? {
            if (pattern.size != actual.size) return null
            val params = mutableMapOf<String, String>()
            for ((p, a) in pattern.zip(actual)) {
                val value = URLDecoder.decode(a, "UTF-8")
                if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = value
                else if (p != value) return null
            }
            return params
        }

        private fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
                else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
            }
    }

    /** JSON in and out as plain maps and lists. */
    object Json {
        private val adapter = Moshi.Builder().build().adapter(Any::class.java)
        fun fromJson(text: String): Any? = adapter.fromJson(text)
        fun toJson(value: Any?): String = adapter.toJson(value)
    }
}
