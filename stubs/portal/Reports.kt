/*
 * Part of the backend stand-in (see PortalServer): the reports, computed from the recharges,
 * transfers, complaints and wallet moves the other endpoints recorded.
 */
package portal

import portal.Portal.auth
import portal.Portal.inRange
import portal.Portal.money
import portal.Portal.timeFormat
import java.time.LocalDateTime

/** A report's rows under [key], or error 1 with a message when there are none. */
private fun rows(key: String, list: List<Map<String, Any?>>, none: String) =
    if (list.isEmpty()) mapOf("error" to "1", "error_msg" to none) else mapOf("error" to "0", "error_msg" to "", key to list)

fun reportEndpoints(): Map<String, Endpoint> = mapOf(
    "recharge_history_list_all" to { f ->
        val user = auth(f)
        rows("all_history", Recharges.txns.filter { it.user == user?.mobile && inRange(f, it.date) }.map {
            mapOf("status" to it.status, "mobile_number" to it.number, "total_amount" to money(it.amount), "opid" to it.opid,
                "ref_number" to it.ref, "my_inc" to money(it.commission), "provider_name" to it.provider,
                "provider_type" to it.service, "transaction_details" to it.details, "transaction_date" to it.date.format(timeFormat),
                "user_old_balance" to money(it.old), "user_new_balance" to money(it.new))
        }, "No transactions found for these dates")
    },
    "dispute_recharge" to { f ->
        val user = auth(f)
        val txn = Recharges.txns.find { it.ref == f["ref_number"] && it.user == user?.mobile }
        when {
            txn == null -> mapOf("error" to "1", "error_msg" to "No transaction found with this reference")
            txn.dispute != null -> mapOf("error" to "1", "error_msg" to "A complaint is already open for ${txn.ref}")
            else -> {
                txn.dispute = f["remark"].ifBlank { "Complaint" }
                txn.disputeDate = LocalDateTime.now()
                mapOf("error" to "0", "error_msg" to "Complaint for ${txn.ref} sent to admin")
            }
        }
    },
    "list_dispute_report" to { f ->
        val user = auth(f)
        rows("Dispute_report", Recharges.txns.filter { it.user == user?.mobile && it.disputeDate?.let { d -> inRange(f, d) } == true }.map {
            mapOf("dispute" to it.dispute, "dispute_resolution" to "Under review", "mobile_number" to it.number,
                "reference_number" to it.ref, "amount" to money(it.amount), "total_amount" to money(it.amount),
                "dispute_date" to it.disputeDate!!.format(timeFormat), "resolution_date" to "")
        }, "No complaints found for these dates")
    },
    "ledger_report" to { f ->
        val user = auth(f)
        rows("Ledger_report", Portal.ledger.filter { it.user == user?.mobile && inRange(f, it.date) }.map {
            mapOf("credit_amount" to money(it.credit), "debit_amount" to money(it.debit),
                "transaction_type" to "${it.type} (${if (it.wallet == "aeps") "AEPS" else "Main"} wallet)", "ref_numer" to it.ref,
                "user_old_balance" to money(it.old), "user_new_balance" to money(it.new), "transaction_date" to it.date.format(timeFormat))
        }, "No ledger entries found for these dates")
    },
    "commission_structure" to { f ->
        rows("slab", if (auth(f) == null) emptyList() else Recharges.providers.map {
            mapOf("provider_name" to it.name, "service" to Recharges.services[it.service], "type" to "Percent",
                "commission_amount" to it.commission.toString())
        }, "Please log in again")
    },
    "commission_slab" to { f ->
        rows("aaData", if (auth(f) == null) emptyList() else Recharges.providers.map {
            mapOf("provider" to it.name, "circle_name" to "All India", "amount_from" to "10", "amount_to" to "25000",
                "commission_amount_rt" to "${it.commission}%")
        }, "Please log in again")
    },
)
