/*
 * Part of the backend stand-in (see PortalServer): money into and out of the wallets: UPI top-ups,
 * AEPS settlement to the bank or the main wallet, payment requests to the admin, the portal's banks.
 */
package portal

import portal.Portal.auth
import portal.Portal.money
import portal.Portal.timeFormat
import java.time.LocalDateTime

/** A request for money into a wallet: a UPI top-up or a payment request the admin decides on. */
class MoneyRequest(
    val user: String, val ref: String, val amount: Double, val wallet: String, val mode: String,
    val bank: String, val remark: String, val date: LocalDateTime,
) { var status = "Pending"; var decided: LocalDateTime? = null }

object Wallet {
    /** The portal's own bank accounts: holder, number, bank, IFSC. */
    val banks = listOf(
        listOf("SK Communication Pvt Ltd", "50200012345678", "HDFC Bank", "HDFC0001234"),
        listOf("SK Communication Pvt Ltd", "39876543210", "State Bank of India", "SBIN0004567"),
    )
    val requests = ArrayList<MoneyRequest>()

    fun settle(f: Form): Map<String, Any?> {
        val user = auth(f)
        val request = requests.find { it.ref == f["ref_number"] && it.user == user?.mobile && it.mode == "UPI" }
        return when {
            user == null || request == null -> mapOf("error" to "1", "error_msg" to "No top-up request found for this reference")
            request.status != "Pending" -> mapOf("error" to "1", "error_msg" to "This top-up is already ${request.status.lowercase()}")
            f["status"] == "Success" -> {
                request.status = "Success"
                request.decided = LocalDateTime.now()
                Portal.move(user, if (request.wallet == "Aeps") "aeps" else "main", request.amount, "UPI top-up", request.ref)
                mapOf("error" to "0", "error_msg" to "Rs ${money(request.amount)} added to your wallet")
            }
            else -> {
                request.status = "Failed"
                request.decided = LocalDateTime.now()
                mapOf("error" to "1", "error_msg" to "Payment failed, no money was added")
            }
        }
    }

    fun aepsOut(f: Form): Map<String, Any?> {
        val user = auth(f) ?: return mapOf("error" to 1, "error_msg" to "Your session has expired, please log in again")
        val amount = Portal.amount(f["amount"])
        val toBank = f["type"] == "Send To Bank"
        return when {
            f["pin"] != user.pin -> mapOf("error" to 1, "error_msg" to "Invalid PIN")
            amount == null -> mapOf("error" to 1, "error_msg" to "Please enter a valid amount")
            toBank && f["payment_mode"] !in listOf("NEFT", "IMPS") -> mapOf("error" to 1, "error_msg" to "Please select NEFT or IMPS")
            amount > user.aeps -> mapOf("error" to 1, "error_msg" to "Insufficient balance in your AEPS wallet")
            toBank -> {
                Portal.move(user, "aeps", -amount, "Settlement to bank by ${f["payment_mode"]}", Portal.nextRef("ST"))
                mapOf("error" to 0, "error_msg" to "Rs ${money(amount)} sent to your bank account")
            }
            else -> {
                val ref = Portal.nextRef("AM")
                Portal.move(user, "aeps", -amount, "AEPS to main wallet", ref)
                Portal.move(user, "main", amount, "AEPS to main wallet", ref)
                mapOf("error" to 0, "error_msg" to "Rs ${money(amount)} moved to your main wallet")
            }
        }
    }
}

fun walletEndpoints(): Map<String, Endpoint> = mapOf(
    "upi_request_money" to { f ->
        val user = auth(f)
        val amount = Portal.amount(f["request_money"])
        when {
            user == null -> mapOf("error" to "1", "error_msg" to "Your session has expired, please log in again")
            amount == null -> mapOf("error" to "1", "error_msg" to "Please select an amount")
            Wallet.requests.any { it.ref == f["ref_number"] } -> mapOf("error" to "1", "error_msg" to "Duplicate reference number")
            else -> {
                Wallet.requests += MoneyRequest(user.mobile, f["ref_number"], amount, f["wallet_type"], "UPI", "", "UPI top-up", LocalDateTime.now())
                mapOf("error" to "0", "error_msg" to "Top-up request recorded")
            }
        }
    },
    "get_upi_details" to { _ ->
        mapOf("payeeVPA" to "skcommunication@hdfcbank", "payeeName" to "SK Communication Pvt Ltd", "payeeMerchantCode" to "SKC0001",
            "transactionRefUrl" to "https://skcommunication.in/upi", "aid" to "SKCAPP01")
    },
    "amount_upi_status" to { f -> Wallet.settle(f) },
    "aeps_recharge" to { f -> Wallet.aepsOut(f) },
    "get_bank" to { f ->
        if (auth(f) == null) mapOf("error" to "1", "error_msg" to "Please log in again")
        else mapOf("error" to "0", "error_msg" to "", "bank_details" to Wallet.banks.map { (holder, number, bank, ifsc) ->
            mapOf("account_holder_name" to holder, "account_no" to number, "bank_name" to bank, "ifsc_code" to ifsc)
        })
    },
    "request_money" to { f ->
        val user = auth(f)
        val amount = Portal.amount(f["amount"])
        when {
            user == null -> mapOf("error" to "1", "error_msg" to "Your session has expired, please log in again")
            Wallet.banks.none { it[1] == f["bank_id"] } -> mapOf("error" to "1", "error_msg" to "Please select one of our bank accounts")
            f["wallet_type"] !in listOf("Wallet", "Aeps") -> mapOf("error" to "1", "error_msg" to "Please select a wallet")
            amount == null -> mapOf("error" to "1", "error_msg" to "Please enter a valid amount")
            Wallet.requests.any { it.ref == f["ref_number"].trim() } -> mapOf("error" to "1", "error_msg" to "This UTR number was already submitted")
            else -> {
                Wallet.requests += MoneyRequest(user.mobile, f["ref_number"].trim(), amount, f["wallet_type"], f["payment_mode"],
                    f["bank_id"], f["remark"], LocalDateTime.now())
                mapOf("error" to "0", "error_msg" to "Payment request of Rs ${money(amount)} sent to admin")
            }
        }
    },
    "report_request_money" to { f ->
        val user = auth(f)
        val list = Wallet.requests.filter { it.user == user?.mobile && Portal.inRange(f, it.date) }
        if (list.isEmpty()) mapOf("error" to "1", "error_msg" to "No payment requests found for these dates")
        else mapOf("error" to "0", "error_msg" to "", "request_list" to list.map {
            mapOf("status" to it.status, "amount" to money(it.amount), "transfer_mode" to it.mode, "request_date" to it.date.format(timeFormat),
                "ref_number" to it.ref, "decision_date" to (it.decided?.format(timeFormat) ?: ""),
                "decision" to if (it.status == "Pending") "Awaiting admin" else it.status, "remark" to it.remark)
        })
    },
)
