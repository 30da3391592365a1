/*
 * Stand-in for the recharge portal's backend, for tests and tries only: the real portal can't be
 * had here. An HTTPS server on 127.0.0.1:443 that answers the app's
 * POST /android_apis_oregnal_app/<name>.php form requests from the state kept in Portal, and serves
 * the policy pages under the site root. The test JVM starts it once (PortalListener); the app's
 * host names reach it through the hosts file given to the JVM, and its self-signed cert through the
 * trust store the build makes.
 */
package portal

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONObject

/** The form fields of one request; a missing field reads as "". */
class Form(val fields: Map<String, String>) {
    operator fun get(name: String): String = fields[name] ?: ""
}

object PortalServer {
    private var server: HttpsServer? = null

    @Synchronized
    fun start(port: Int = 443) {
        if (server != null) return
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("test.https.keystore")).use { keyStore.load(it, "changeit".toCharArray()) }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(keyStore, "changeit".toCharArray())
        val tls = SSLContext.getInstance("TLS")
        tls.init(keys.keyManagers, null, null)
        // Sets up the JDK's TLS classes now, with the JDK's own providers: once Robolectric has
        // added its security provider, their first use fails.
        tls.createSSLEngine()
        val s = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.httpsConfigurator = HttpsConfigurator(tls)
        s.createContext("/") { handle(it) }
        // One thread: every request sees and changes the state in turn.
        s.executor = Executors.newSingleThreadExecutor { Thread(it, "portal").apply { isDaemon = true } }
        s.start()
        server = s
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val (status, type, body) = try {
            val name = Regex("^/android_apis_oregnal_app/(\\w+)\\.php$").find(path)?.groupValues?.get(1)
            val endpoint = name?.let { Portal.endpoints[it] }
            val page = Portal.pages[path.trimStart('/')]
            // A test sets portal.fail.<name> to a status: the next call to that endpoint gets an error page with it,
            // or, for "stall", no reply at all, as from a server that has stopped answering.
            val fail = name?.let { System.getProperties().remove("portal.fail.$it") as String? }
            if (fail == "stall") return
            when {
                fail != null -> Triple(fail.toInt(), "text/html", "<html><body>Service unavailable</body></html>")
                endpoint != null && exchange.requestMethod == "POST" ->
                    Triple(200, "application/json", json(endpoint(Form(parse(String(exchange.requestBody.readBytes()))))))
                page != null -> Triple(200, "text/html; charset=utf-8", "<html><body><h1>$page</h1></body></html>")
                else -> Triple(404, "text/plain", "no such page: $path")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Triple(500, "text/plain", e.toString())
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parse(body: String): Map<String, String> =
        body.split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    fun json(value: Map<String, Any?>): String = JSONObject(value).toString()
}
