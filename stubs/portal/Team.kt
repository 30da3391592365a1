/*
 * Part of the backend stand-in (see PortalServer): a distributor's own retailers.
 */
package portal

import portal.Portal.auth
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
)
