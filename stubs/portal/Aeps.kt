/*
 * Part of the backend stand-in (see PortalServer): Aadhaar banking. Customers' bank accounts found
 * by Aadhaar number and bank, the retailer's AEPS wallet credited for cash paid out, and the
 * retailer's own one-time KYC (OTP, then fingerprint) and daily fingerprint authentication.
 */
package portal

import portal.Portal.auth
import portal.Portal.money
import java.time.LocalDate

class BankEntry(val date: LocalDate, val amount: Double, val type: String, val narration: String)

class CustomerAccount(var balance: Double, val entries: MutableList<BankEntry>)

class KycSession(val user: String, var referenceTid: String, var otpRefId: String, val otp: String) { var verified = false }

object Aeps {
    val banks = listOf("State Bank of India", "HDFC Bank", "ICICI Bank", "Punjab National Bank", "Bank of Baroda")
    /** Customers' accounts by "aadhaar|bank". */
    val accounts = hashMapOf(
        "234567890123|State Bank of India" to CustomerAccount(15000.0, mutableListOf(
            BankEntry(LocalDate.now().minusDays(20), 12000.0, "Cr", "SALARY"),
            BankEntry(LocalDate.now().minusDays(12), 800.0, "Dr", "UPI/GROCERY"),
            BankEntry(LocalDate.now().minusDays(3), 3800.0, "Cr", "NEFT/RENT REFUND"))),
        "345678901234|HDFC Bank" to CustomerAccount(2400.0, mutableListOf(
            BankEntry(LocalDate.now().minusDays(8), 2400.0, "Cr", "PM-KISAN"))),
    )
    val kyc = ArrayList<KycSession>()
    val kycDone = HashSet<String>()
    val dailyKyc = HashMap<String, LocalDate>()

    fun request(f: Form): Map<String, Any?> {
        fun failed(message: String) = mapOf("status" to "Failed", "response_status_id" to "1", "message" to message)
        val user = auth(f) ?: return failed("Your session has expired, please log in again")
        if (!f["pdata"].contains("<PidData")) return failed("Fingerprint not captured, please scan again")
        val account = accounts["${f["aadhar"].trim()}|${f["bank"]}"] ?: return failed("No account linked to this Aadhaar at ${f["bank"]}")
        return when (f["services"]) {
            "3" -> mapOf("status" to "Success", "response_status_id" to "0", "balance" to money(account.balance), "message" to "")
            "2" -> {
                val amount = Portal.amount(f["amount"]) ?: return failed("Please enter a valid amount")
                if (amount > account.balance) return failed("Insufficient balance in the customer's account")
                account.balance -= amount
                val ref = Portal.nextRef("AE")
                account.entries += BankEntry(LocalDate.now(), amount, "Dr", "AEPS CW/$ref")
                Portal.move(user, "aeps", amount, "AEPS cash withdrawal for ${f["aadhar"].takeLast(4)}", ref)
                mapOf("status" to "Success", "response_status_id" to "0", "balance" to money(account.balance), "message" to "")
            }
            "4" -> mapOf("status" to "Success", "response_status_id" to "0", "message" to "", "data" to PortalServer.json(mapOf(
                "mini_statement_list" to account.entries.takeLast(10).reversed().map {
                    mapOf("date" to it.date.toString(), "amount" to money(it.amount), "txnType" to it.type, "narration" to it.narration)
                })))
            else -> failed("Please select a service")
        }
    }

    fun session(f: Form, user: User?) =
        kyc.find { it.user == user?.mobile && it.referenceTid == f["reference_tid"] && it.otpRefId == f["otp_ref_id"] }
}

fun aepsEndpoints(): Map<String, Endpoint> = mapOf(
    "get_bank_list" to { _ -> mapOf("error" to "0", "bank" to Aeps.banks.map { mapOf("bank_name" to it) }) },
    "aeps_request" to { f -> Aeps.request(f) },
    "api_aeps_otp" to { f ->
        val user = auth(f)
        if (user == null) mapOf("response_status_id" to "1", "message" to "Your session has expired, please log in again")
        else {
            val session = KycSession(user.mobile, "RT" + Portal.code(10), "OR" + Portal.code(8), Portal.code(6))
            Aeps.kyc += session
            Portal.send(user.mobile, "Your AEPS KYC OTP is ${session.otp}")
            mapOf("response_status_id" to "0", "message" to "OTP sent to ${user.mobile}",
                "data" to mapOf("reference_tid" to session.referenceTid, "otp_ref_id" to session.otpRefId))
        }
    },
    "api_aeps_otp_verfay" to { f ->
        val session = Aeps.session(f, auth(f))
        if (session == null || session.otp != f["otp"].trim()) mapOf("response_status_id" to "1", "message" to "Invalid OTP")
        else {
            session.verified = true
            session.referenceTid = "RT" + Portal.code(10)
            session.otpRefId = "OR" + Portal.code(8)
            mapOf("response_status_id" to "0", "message" to "OTP verified, please scan the fingerprint",
                "data" to mapOf("reference_tid" to session.referenceTid, "otp_ref_id" to session.otpRefId))
        }
    },
    "aeps_kyc_one_tyme" to { f ->
        val user = auth(f)
        val session = Aeps.session(f, user)
        when {
            user == null || session == null || !session.verified -> mapOf("response_status_id" to "1", "message" to "Please verify the OTP first")
            !f["pdata"].contains("<PidData") -> mapOf("response_status_id" to "1", "message" to "Fingerprint not captured, please scan again")
            else -> {
                Aeps.kycDone += user.mobile
                mapOf("response_status_id" to "0", "message" to "AEPS KYC completed")
            }
        }
    },
    "aeps_daily_kyc" to { f ->
        val user = auth(f)
        when {
            user == null -> mapOf("response_status_id" to "1", "message" to "Your session has expired, please log in again")
            !f["pdata"].contains("<PidData") -> mapOf("response_status_id" to "1", "message" to "Fingerprint not captured, please scan again")
            else -> {
                Aeps.dailyKyc[user.mobile] = LocalDate.now()
                mapOf("response_status_id" to "0", "message" to "Daily authentication done for ${LocalDate.now()}")
            }
        }
    },
)
