/*
 * Part of the backend stand-in (see PortalServer): a distributor's own retailers.
 */
package portal

import portal.Portal.auth
import portal.Portal.money
import portal.Portal.users

fun teamEndpoints(): Map<String, Endpoint> = mapOf(
    "add_team" to { f ->
        val owner = auth(f)
        val mobile = f["mobile"].trim()
        when {
            owner == null || owner.type == "Retailer" -> mapOf("error" to "1", "error_msg" to "Only a distributor can add a retailer")
            !mobile.matches(Regex("\\d{10}")) -> mapOf("error" to "1", "error_msg" to "Enter a 10 digit mobile number")
            mobile in users -> mapOf("error" to "1", "error_msg" to "This mobile number is already registered")
            else -> {
                val user = Portal.addUser(mobile, Portal.code(8), Portal.code(4), "Retailer", f["name"], f["company_name"],
                    owner.mobile, f["email"], f["user_address"], 0.0, 0.0)
                Portal.send(mobile, "Welcome to SK Communication. Password ${user.password}, PIN ${user.pin}")
                mapOf("error" to "0", "error_msg" to "Retailer ${user.name} added; the login was sent to $mobile")
            }
        }
    },
    "get_users_listing" to { f ->
        val owner = auth(f)
        val list = users.values.filter { owner != null && it.parent == owner.mobile }
        if (list.isEmpty()) mapOf("error" to "1", "error_msg" to "No retailers found")
        else mapOf("error" to "0", "error_msg" to "", "user_list" to list.map {
            mapOf("name" to it.name, "mobile" to it.mobile, "company_name" to it.shop, "current_balance" to money(it.main),
                "aeps_balance" to money(it.aeps), "user_id" to it.id.toString())
        })
    },
    "send_money" to { f ->
        val owner = auth(f)
        val retailer = users.values.find { it.id.toString() == f["transfer_money"] && it.parent == owner?.mobile }
        val amount = Portal.amount(f["amount"])
        val wallet = if (f["wallet_type"] == "Aeps") "aeps" else "main"
        val credit = f["credit_paid"] == "Credit"
        // Credit gives from the distributor's wallet to the retailer's; Debit takes it back.
        val from = if (credit) owner else retailer
        val to = if (credit) retailer else owner
        when {
            owner == null -> mapOf("error" to "1", "error_msg" to "Your session has expired, please log in again")
            f["pin"] != owner.pin -> mapOf("error" to "1", "error_msg" to "Invalid PIN")
            from == null || to == null -> mapOf("error" to "1", "error_msg" to "Please pick one of your retailers")
            f["wallet_type"] !in listOf("Wallet", "Aeps") || f["credit_paid"] !in listOf("Credit", "Debit") ->
                mapOf("error" to "1", "error_msg" to "Please select the wallet and Credit or Debit")
            amount == null -> mapOf("error" to "1", "error_msg" to "Please enter a valid amount")
            amount > (if (wallet == "aeps") from.aeps else from.main) -> mapOf("error" to "1", "error_msg" to "Insufficient balance with ${from.name}")
            else -> {
                val ref = Portal.nextRef("FT")
                Portal.move(from, wallet, -amount, "Fund transfer to ${to.name}", ref)
                Portal.move(to, wallet, amount, "Fund transfer from ${from.name}", ref)
                mapOf("error" to "0", "error_msg" to "Rs ${money(amount)} ${if (credit) "credited to" else "debited from"} ${retailer!!.name}")
            }
        }
    },
)
