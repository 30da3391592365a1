/*
 * Part of the backend stand-in (see PortalServer): domestic money transfer. Senders by mobile
 * number with their recipients, the bank accounts the stand-in knows, and transfers paid from the
 * retailer's main wallet.
 */
package portal

import portal.Portal.auth
import portal.Portal.money
import java.time.LocalDateTime

/** A bank account: holder, bank, IFSC; a frozen one refuses credits. */
class BankAccount(val holder: String, val bank: String, val ifsc: String, val frozen: Boolean = false)

class Recipient(val id: String, val name: String, val bank: String, val ifsc: String, val account: String)

class Sender(val name: String, val dob: String, val address: String, val recipients: MutableList<Recipient> = ArrayList())

object Dmt {
    val bankAccounts = hashMapOf(
        "30001234567" to BankAccount("Arjun Nair", "State Bank of India", "SBIN0001234"),
        "50100098765432" to BankAccount("Lakshmi Traders", "HDFC Bank", "HDFC0000456", frozen = true),
        "1234567890123" to BankAccount("Meena Iyer", "ICICI Bank", "ICIC0000789"),
    )
    val senders = hashMapOf(
        "9123456780" to Sender("Priya Nair", "1990-04-12", "Kochi", mutableListOf(
            Recipient("RCP501", "Arjun Nair", "State Bank of India", "SBIN0001234", "30001234567"),
            Recipient("RCP502", "Lakshmi Traders", "HDFC Bank", "HDFC0000456", "50100098765432"))),
    )
    /** Registrations waiting for their OTP, by mobile number. */
    val pending = HashMap<String, Pair<Sender, String>>()

    fun transfer(f: Form): Map<String, Any?> {
        fun refused(message: String) = mapOf("status" to "Error", "error_msg" to message)
        val user = auth(f) ?: return refused("Your session has expired, please log in again")
        val sender = Dmt.senders[f["dmt_number"].trim()] ?: return refused("Sender is not registered")
        val recipient = sender.recipients.find { it.id == f["dmt_id"].trim() } ?: return refused("Recipient not found for this sender")
        val amount = Portal.amount(f["dmt_amount"]) ?: return refused("Please enter a valid amount")
        return when {
            f["pin"] != user.pin -> refused("Invalid PIN")
            f["channel"] !in listOf("IMPS", "NEFT") -> refused("${f["channel"]} transfers are not available")
            amount > user.main -> refused("Insufficient balance in your main wallet")
            else -> {
                // IMPS is paid at once, NEFT waits for the next batch, a frozen account refuses it
                val status = when {
                    bankAccounts[recipient.account]?.frozen == true -> "Failed"
                    f["channel"] == "NEFT" -> "Pending"
                    else -> "Success"
                }
                val ref = Portal.nextRef("DM")
                val old = user.main
                if (status != "Failed") Portal.move(user, "main", -amount, "DMT to ${recipient.name}", ref)
                val text = "${f["channel"]} transfer of Rs ${money(amount)} to ${recipient.name} (${recipient.account}) is ${status.lowercase()}"
                Recharges.txns += Txn(ref, user.mobile, f["dmt_number"].trim(), recipient.bank, "DMT", amount, 0.0,
                    if (status == "Success") "UTR" + Portal.code(10) else "", LocalDateTime.now(), old, user.main, status, text)
                mapOf("status" to status, "error_msg" to text)
            }
        }
    }
}

fun dmtEndpoints(): Map<String, Endpoint> = mapOf(
    "api_eko_dmt_fetch" to { f ->
        val sender = Dmt.senders[f["number"].trim()]
        when {
            auth(f) == null -> mapOf("response_status_id" to "-1", "message" to "Your session has expired, please log in again")
            sender == null -> mapOf("response_status_id" to "1", "message" to "Sender not registered, please create the sender first")
            else -> mapOf("response_status_id" to "0", "message" to "Sender ${sender.name}", "data" to mapOf(
                "recipient_list" to sender.recipients.map {
                    mapOf("recipient_name" to it.name, "bank" to it.bank, "ifsc" to it.ifsc, "account" to it.account, "recipient_id" to it.id)
                }))
        }
    },
    "api_dmt_create" to { f ->
        val number = f["number"].trim()
        when {
            auth(f) == null -> mapOf("response_type_id" to "1", "message" to "Your session has expired, please log in again")
            !number.matches(Regex("\\d{10}")) -> mapOf("response_type_id" to "1", "message" to "Enter a 10 digit mobile number")
            number in Dmt.senders -> mapOf("response_type_id" to "1", "message" to "This sender is already registered")
            else -> {
                val otp = Portal.code(6)
                Dmt.pending[number] = Sender(f["name"], f["dob"], f["address"]) to otp
                Portal.send(number, "Your money transfer registration OTP is $otp")
                mapOf("response_type_id" to "327", "message" to "OTP sent to $number")
            }
        }
    },
    "api_dmt_otp_verify" to { f ->
        val number = f["number"].trim()
        val waiting = Dmt.pending[number]
        if (auth(f) == null || waiting == null || waiting.second != f["otp"].trim()) mapOf("response_type_id" to "302", "message" to "Invalid OTP")
        else {
            Dmt.pending.remove(number)
            Dmt.senders[number] = waiting.first
            mapOf("response_type_id" to "300", "message" to "Sender ${waiting.first.name} registered")
        }
    },
    "api_dmt_verfai" to { f ->
        val account = Dmt.bankAccounts[f["dmt_account"].trim()]?.takeIf { it.ifsc.equals(f["bank_ifsc"].trim(), true) }
        if (auth(f) == null || account == null) mapOf("error" to "1", "message" to "Account not found")
        else mapOf("error" to "0", "tnx_id" to account.holder)
    },
    "add_dmt" to { f ->
        val user = auth(f)
        val sender = Dmt.senders[f["number"].trim()]
        val number = f["dmt_account"].trim()
        when {
            user == null -> mapOf("error" to "1", "error_msg" to "Your session has expired, please log in again")
            f["pin"] != user.pin -> mapOf("error" to "1", "error_msg" to "Invalid PIN")
            sender == null -> mapOf("error" to "1", "error_msg" to "Sender not registered")
            sender.recipients.any { it.account == number } -> mapOf("error" to "1", "error_msg" to "This account is already a beneficiary")
            else -> {
                val recipient = Recipient(Portal.nextRef("RCP"), f["dmt_name"], f["dmt_bank"], f["bank_ifsc"].trim().uppercase(), number)
                sender.recipients += recipient
                mapOf("error" to "0", "error_msg" to "Beneficiary ${recipient.name} added")
            }
        }
    },
    "api_dmt" to { f -> Dmt.transfer(f) },
)
