// Stand-in for the app's remote HTTP endpoints (Google Drive downloads, Firebase Storage downloads,
// the WordPress posts API), which can't be reached here: serves them from the data folder.
package stubs.http

import com.google.firebase.StandIn
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder

object StubServer {
    private val SAFE_ID = Regex("[A-Za-z0-9_-][A-Za-z0-9_.-]*")
    private var server: HttpServer? = null
    private var base = ""

    /**
     * Starts the server once (later calls return the same base), on the port of the "cumbres.api"
     * property when it names one, else on a free port; sets "cumbres.api" to the base URL.
     */
    @Synchronized
    fun start(dataDir: File): String {
        if (server != null) return base
        val port = System.getProperty(StandIn.API_PROPERTY)?.let { runCatching { URI(it).port }.getOrNull() } ?: -1
        val host = InetAddress.getByName("127.0.0.1")
        val http = runCatching { HttpServer.create(InetSocketAddress(host, port.coerceAtLeast(0)), 0) }
            .getOrElse { HttpServer.create(InetSocketAddress(host, 0), 0) }
        http.createContext("/") { handle(it, dataDir) }
        http.start()
        server = http
        base = "http://127.0.0.1:${http.address.port}/"
        System.setProperty(StandIn.API_PROPERTY, base)
        return base
    }

    /** Stops the server; "cumbres.api" stays set, so a later start takes the same port. */
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange, dir: File) {
        val path = exchange.requestURI.path
        val query = params(exchange.requestURI.rawQuery)
        var type = "application/json; charset=utf-8"
        val (status, body) = try {
            when {
                exchange.requestMethod != "GET" -> 405 to null
                path == "/drive/uc" -> query["id"]?.takeIf { SAFE_ID.matches(it) }
                    ?.let { File(dir, "drive/$it.json") }?.takeIf { it.isFile }
                    ?.let { 200 to it.readBytes() } ?: (404 to null)
                path.startsWith("/storage/o/") -> {
                    val name = path.removePrefix("/storage/o/")
                    if (!name.endsWith(".json")) type = "application/octet-stream"
                    val (bytes, token) = StandIn.use { storage[name] to tokens[name] }
                    when {
                        bytes == null -> 404 to null
                        token != query["token"] -> 403 to null
                        else -> 200 to bytes
                    }
                }
                path == "/wp/wp-json/wp/v2/posts" -> posts(dir, query["categories"])?.let { 200 to it } ?: (404 to null)
                else -> 404 to null
            }
        } catch (e: Exception) {
            500 to null
        }
        if (body == null) type = "application/json; charset=utf-8"
        val bytes = body ?: """{"code":$status}""".toByteArray()
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The posts whose "categories" hold one of the comma-separated [categories] (all when absent). */
    private fun posts(dir: File, categories: String?): ByteArray? {
        val file = File(dir, "wordpress/posts.json").takeIf { it.isFile } ?: return null
        val wanted = categories?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        val result = JsonArray()
        JsonParser.parseString(file.readText()).asJsonArray
            .filter { post -> wanted == null || post.asJsonObject.getAsJsonArray("categories")?.any { it.asString in wanted } == true }
            .forEach { result.add(it) }
        return result.toString().toByteArray()
    }

    private fun params(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
}
