/*
 * Part of the backend stand-in (see PortalServer): the portal's state, kept in memory for the life
 * of the test JVM, and the table of endpoints that read and change it.
 */
package portal

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

typealias Endpoint = (Form) -> Map<String, Any?>

class User(
    val id: Int, val mobile: String, var password: String, var pin: String, val type: String,
    val name: String, val email: String, val address: String, val shop: String,
    var main: Double, var aeps: Double, val parent: String?,
)

/** One move of money on a user's wallet ("main" or "aeps"), as the ledger lists it. */
class Entry(
    val user: String, val wallet: String, val credit: Double, val debit: Double, val type: String,
    val ref: String, val old: Double, val new: Double, val date: LocalDateTime,
)

object Portal {
    val endpoints = HashMap<String, Endpoint>()
    /** Pages under the site root that the app opens in a WebView, by path. */
    val pages = mapOf(
        "privacy-policy" to "Privacy policy", "terms-and-conditions" to "Terms and conditions",
        "refund-policy" to "Refund policy",
    )
    val users = LinkedHashMap<String, User>()
    val ledger = ArrayList<Entry>()
    /**
     * What the portal would send by SMS (OTPs, passwords), by mobile number. It lives in the JVM's
     * system properties so that tests in Robolectric's class loaders read the same map.
     */
    @Suppress("UNCHECKED_CAST")
    val outbox: MutableMap<String, String> = System.getProperties()
        .computeIfAbsent("portal.outbox") { ConcurrentHashMap<String, String>() } as MutableMap<String, String>
    private var serial = 1000

    init {
        addUser("9000000002", "dist@123", "2345", "Distributor", "Devika Distributors", "Devika Shop", null)
        addUser("9000000003", "master@123", "3456", "Master Distributor", "Meera Master", "Meera Agencies", null)
        addUser("9000000001", "retail@123", "1234", "Retailer", "Ravi Kumar", "Ravi Mobile Point", "9000000002")
        listOf(accountEndpoints(), teamEndpoints(), rechargeEndpoints(), reportEndpoints(), walletEndpoints(), aepsEndpoints(), dmtEndpoints()).forEach { endpoints.putAll(it) }
    }

    fun addUser(
        mobile: String, password: String, pin: String, type: String, name: String, shop: String, parent: String?,
        email: String = "$mobile@mail.example", address: String = "${users.size + 12}, Market Road, Pune",
        main: Double = 25000.0, aeps: Double = 10000.0,
    ): User {
        val user = User(users.size + 1, mobile, password, pin, type, name, email, address, shop, main, aeps, parent)
        users[mobile] = user
        return user
    }

    fun auth(f: Form): User? = users[f["username"]]?.takeIf { it.password == f["password"] && f["password"] != "" }

    fun money(v: Double): String = "%.2f".format(Locale.ROOT, v)

    fun amount(text: String): Double? = text.trim().toDoubleOrNull()?.takeIf { it > 0 }

    fun nextRef(prefix: String): String = prefix + (++serial)

    fun send(to: String, text: String) {
        println("portal SMS to $to: $text")
        outbox[to] = text
    }

    fun code(digits: Int): String = (1..digits).map { "0123456789".random() }.joinToString("")

    /** Changes a wallet by delta (a credit when positive) and keeps the move for the ledger. */
    fun move(user: User, wallet: String, delta: Double, type: String, ref: String) {
        val old = if (wallet == "aeps") user.aeps else user.main
        val new = Math.round((old + delta) * 100) / 100.0
        if (wallet == "aeps") user.aeps = new else user.main = new
        ledger += Entry(user.mobile, wallet, maxOf(delta, 0.0), maxOf(-delta, 0.0), type, ref, old, new, LocalDateTime.now())
    }

    private val dayFormat = DateTimeFormatter.ofPattern("y-M-d")
    val timeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /** from_date / to_date, as yyyy-MM-dd or as the date picker writes them (yyyy-M-d), both ends in. */
    fun inRange(f: Form, time: LocalDateTime): Boolean {
        val from = runCatching { LocalDate.parse(f["from_date"].trim(), dayFormat) }.getOrNull() ?: return false
        val to = runCatching { LocalDate.parse(f["to_date"].trim(), dayFormat) }.getOrNull() ?: return false
        return !time.toLocalDate().isBefore(from) && !time.toLocalDate().isAfter(to)
    }
}
