/*
 * Part of the backend stand-in (see PortalServer): operators, plans and offers, bills, and the
 * recharges and bill payments that debit the main wallet and land in the reports.
 */
package portal

import portal.Portal.auth
import portal.Portal.money
import java.time.LocalDateTime

/** An operator of a service; outcome is how the operator settles a recharge (data, not chance). */
class Provider(val name: String, val service: Int, val outcome: String, val commission: Double)

class Txn(
    val ref: String, val user: String, val number: String, val provider: String, val service: String,
    val amount: Double, val commission: Double, val opid: String, val date: LocalDateTime,
    val old: Double, val new: Double, val status: String, val details: String,
) { var dispute: String? = null; var disputeDate: LocalDateTime? = null }

/** A bill or subscription the portal can look up: a DTH box, an electricity account, a loan. */
class Account(val name: String, var due: Double, val plan: String = "")

object Recharges {
    val services = mapOf(1 to "Prepaid", 4 to "DTH", 6 to "Electricity", 10 to "Postpaid", 16 to "Loan")
    val serviceIds = mapOf("Prepaid" to 1, "DTH" to 4, "Electricity" to 6, "Postpaid" to 10, "LOAN" to 16)
    val providers = listOf(
        Provider("Airtel", 1, "Success", 2.5), Provider("Jio", 1, "Success", 2.0), Provider("Vi", 1, "Success", 3.0),
        Provider("BSNL", 1, "Pending", 3.5), Provider("MTNL", 1, "Failed", 3.5),
        Provider("Tata Play", 4, "Success", 3.0), Provider("Dish TV", 4, "Success", 3.2),
        Provider("Sun Direct", 4, "Pending", 3.5), Provider("d2h", 4, "Failed", 3.5),
        Provider("MSEDCL Maharashtra", 6, "Success", 0.5), Provider("BESCOM Bengaluru", 6, "Pending", 0.5),
        Provider("UPPCL Uttar Pradesh", 6, "Failed", 0.5),
        Provider("Airtel Postpaid", 10, "Success", 1.0), Provider("Jio Postpaid", 10, "Pending", 1.0),
        Provider("BSNL Postpaid", 10, "Failed", 1.0),
        Provider("Bajaj Finance", 16, "Success", 0.3), Provider("Muthoot Finance", 16, "Pending", 0.3),
        Provider("Home Credit", 16, "Failed", 0.3),
    )
    val circles = listOf("Delhi NCR", "Mumbai", "Maharashtra", "Karnataka", "West Bengal", "Tamil Nadu", "Uttar Pradesh East")
    /** Mobile number series: the first four digits give the operator and circle. */
    val series = mapOf(
        "9876" to ("Airtel" to "Maharashtra"), "9811" to ("Airtel" to "Delhi NCR"), "7020" to ("Jio" to "Mumbai"),
        "8105" to ("Jio" to "Karnataka"), "9820" to ("Vi" to "Mumbai"), "9434" to ("BSNL" to "West Bengal"),
        "9869" to ("MTNL" to "Mumbai"),
    )
    /** Plans by operator: whole rupees, description, validity. */
    val plans = mapOf(
        "Airtel" to listOf(Triple(199, "1 GB/day, unlimited calls, 100 SMS/day", "24 days"), Triple(299, "1.5 GB/day, unlimited calls", "28 days"),
            Triple(719, "1.5 GB/day, unlimited calls", "84 days"), Triple(2999, "2 GB/day, unlimited calls", "365 days")),
        "Jio" to listOf(Triple(149, "1 GB/day, unlimited calls", "20 days"), Triple(239, "1.5 GB/day, unlimited calls", "28 days"),
            Triple(666, "1.5 GB/day, unlimited calls", "84 days")),
        "Vi" to listOf(Triple(179, "2 GB total, unlimited calls", "28 days"), Triple(299, "1.5 GB/day, unlimited calls", "28 days"),
            Triple(839, "2 GB/day, unlimited calls", "84 days")),
        "BSNL" to listOf(Triple(107, "3 GB total, 200 minutes", "35 days"), Triple(187, "2 GB/day, unlimited calls", "28 days"),
            Triple(797, "2 GB/day for 60 days", "300 days")),
        "MTNL" to listOf(Triple(97, "2 GB total", "18 days"), Triple(151, "1 GB/day", "28 days"), Triple(319, "1 GB/day", "56 days")),
    )
    /** Special offers by operator: price and text. */
    val offers = mapOf(
        "Airtel" to listOf(49 to "6 GB data for 1 day", 99 to "Unlimited data for 2 days", 155 to "1 GB, unlimited calls, 24 days"),
        "Jio" to listOf(19 to "1.5 GB data for 1 day", 61 to "6 GB data add-on", 209 to "1 GB/day, 22 days"),
        "Vi" to listOf(48 to "6 GB data for 3 days", 98 to "9 GB data for 21 days", 195 to "2 GB, unlimited calls, 28 days"),
        "BSNL" to listOf(16 to "2 GB data for 1 day", 94 to "3 GB, 200 minutes, 30 days", 153 to "1 GB/day, 26 days"),
        "MTNL" to listOf(11 to "1 GB data for 1 day", 47 to "3 GB data for 7 days", 101 to "10 GB data for 30 days"),
    )
    /** DTH boxes, electricity accounts and loans, by "number|operator". */
    val accounts = hashMapOf(
        "3012345678|Tata Play" to Account("Anita Sharma", 120.0, "Hindi Value Pack"),
        "1122334455|Dish TV" to Account("Rahul Verma", 45.5, "Super Family"),
        "100200300400|MSEDCL Maharashtra" to Account("Sunita Joshi", 1240.0),
        "200300400500|BESCOM Bengaluru" to Account("Kiran Rao", 860.0),
        "LN1001|Bajaj Finance" to Account("Suresh Patil", 2350.0),
        "LN2002|Muthoot Finance" to Account("Farah Khan", 4100.0),
    )
    val txns = ArrayList<Txn>()

    fun provider(name: String, service: Int) = providers.find { it.name == name && it.service == service }

    fun recharge(f: Form, service: Int?): Map<String, Any?> {
        val user = auth(f) ?: return answer("Error", "Your session has expired, please log in again")
        val provider = service?.let { provider(f["provider"], it) } ?: return answer("Error", "Please select a valid operator")
        val amount = Portal.amount(f["amount"]) ?: return answer("Error", "Please enter a valid amount")
        val number = f["number"].trim()
        return when {
            f["pin"] != user.pin -> answer("Error", "Invalid PIN")
            number.isEmpty() -> answer("Error", "Please enter the number to recharge")
            amount > user.main -> answer("Error", "Insufficient balance in your main wallet")
            else -> {
                val ref = Portal.nextRef("RC")
                val old = user.main
                if (provider.outcome != "Failed") Portal.move(user, "main", -amount, services[service] + " recharge", ref)
                if (provider.outcome == "Success") accounts["$number|${provider.name}"]?.let {
                    it.due = if (service == 4) it.due + amount else maxOf(it.due - amount, 0.0)
                }
                val commission = Math.round(amount * provider.commission) / 100.0
                val opid = if (provider.outcome == "Success") "OP" + Portal.code(8) else ""
                val text = "${services[service]} recharge of Rs ${money(amount)} for $number is ${provider.outcome.lowercase()}"
                txns += Txn(ref, user.mobile, number, provider.name, services.getValue(service), amount, commission, opid,
                    LocalDateTime.now(), old, user.main, provider.outcome, text)
                answer(provider.outcome, text)
            }
        }
    }

    private fun answer(status: String, message: String) = mapOf("status" to status, "error_msg" to message)

    fun account(f: Form, service: Int, number: String = f["number"]): Account? =
        provider(f["provider"], service)?.let { accounts["${number.trim()}|${it.name}"] }
}

fun rechargeEndpoints(): Map<String, Endpoint> = mapOf(
    "get_provider" to { f ->
        val list = Recharges.providers.filter { it.service.toString() == f["recharge_service"] }
        mapOf("error" to if (list.isEmpty()) "1" else "0", "providers" to list.map { mapOf("name" to it.name) })
    },
    "get_circle" to { _ -> mapOf("error" to "0", "circle_name" to Recharges.circles.map { mapOf("circle_name" to it) }) },
    "mobile_number" to { f ->
        val (provider, circle) = Recharges.series[f["mobile"].trim().take(4)] ?: ("" to "")
        mapOf("provider_name" to provider, "circle" to circle)
    },
    "mplan" to { f ->
        val list = if (f["circle"] in Recharges.circles) Recharges.plans[f["provider"]].orEmpty() else emptyList()
        mapOf("RDATA" to mapOf("FULLTT" to list.map { (rs, desc, validity) -> mapOf("rs" to rs, "desc" to desc, "validity" to validity) }))
    },
    "Roffer_ezytm" to { f ->
        val operator = Recharges.series[f["mobile"].trim().take(4)]?.first ?: f["provider"]
        val list = if (f["mobile"].trim().length == 10) Recharges.offers[operator].orEmpty() else emptyList()
        mapOf("RDATA" to list.map { (price, text) -> mapOf("price" to price, "ofrtext" to text, "desc" to text) })
    },
    "recharges" to { f -> Recharges.recharge(f, 1) },
    "recharge" to { f -> Recharges.recharge(f, 10) },
    "recharge_services" to { f -> Recharges.recharge(f, Recharges.serviceIds[f["service_id"]]) },
    "dth_info" to { f ->
        val box = Recharges.account(f, 4, f["mobile"])
        mapOf("records" to listOfNotNull(box?.let {
            mapOf("customerName" to it.name, "Balance" to money(it.due), "planname" to it.plan)
        }))
    },
    "electricity_fatch" to { f ->
        val bill = Recharges.account(f, 6)
        if (bill == null) mapOf("error" to "1", "amount" to "", "error_msg" to "No bill found for this account number")
        else mapOf("error" to "0", "amount" to money(bill.due), "error_msg" to "Bill of ${bill.name}: Rs ${money(bill.due)} due")
    },
    "insurance_fatch" to { f ->
        val loan = Recharges.account(f, 16)
        if (loan == null) mapOf("error" to "1", "amount" to "", "name" to "", "error_msg" to "No loan found for this number")
        else mapOf("error" to "0", "amount" to money(loan.due), "name" to loan.name, "error_msg" to "")
    },
)
