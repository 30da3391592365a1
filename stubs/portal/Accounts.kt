/*
 * Part of the backend stand-in (see PortalServer): login, the user's own account, support desk.
 */
package portal

import portal.Portal.auth
import portal.Portal.money
import portal.Portal.users

fun accountEndpoints(): Map<String, Endpoint> = mapOf(
    "login_app" to { f ->
        val user = auth(f)
        if (user == null) mapOf("error" to 1, "user_type" to "", "error_msg" to "Invalid mobile number or password")
        else mapOf("error" to 0, "user_type" to user.type, "error_msg" to "Login successful")
    },
    "user_info" to { f ->
        val user = auth(f)
        if (user == null) mapOf("error" to 1, "amount_balance" to "", "aeps_balance" to "", "welcome" to "")
        else mapOf("error" to 0, "amount_balance" to money(user.main), "aeps_balance" to money(user.aeps),
            "welcome" to "Welcome ${user.name} (${user.type}) to SK Communication")
    },
    "forget_password" to { f ->
        val user = users[f["forgot_email"].trim()]
        if (user == null) mapOf("error" to 1, "error_msg" to "This mobile number is not registered")
        else {
            user.password = Portal.code(8)
            Portal.send(user.mobile, "Your new SK Communication password is ${user.password}")
            mapOf("error" to 0, "error_msg" to "A new password has been sent to your registered mobile number")
        }
    },
    "get_support" to { _ ->
        mapOf("mobile" to "+91 20 4000 1234", "email" to "support@skcommunication.example",
            "website" to "https://skcommunication.in", "address" to "2nd Floor, Shivaji Nagar, Pune 411005")
    },
    "get_profile" to { f ->
        val user = auth(f)
        mapOf("error" to if (user == null) 1 else 0, "name" to (user?.name ?: ""), "mobile" to (user?.mobile ?: ""),
            "email" to (user?.email ?: ""), "address" to (user?.address ?: ""))
    },
    "change_password" to { f ->
        val user = auth(f)
        when {
            user == null -> mapOf("error" to 1, "error_msg" to "Your session has expired, please log in again")
            f["old_password"] != user.password -> mapOf("error" to 1, "error_msg" to "Old password is wrong")
            f["new_password"].length < 6 -> mapOf("error" to 1, "error_msg" to "The new password needs at least 6 characters")
            f["new_password"] != f["confirm_password"] -> mapOf("error" to 1, "error_msg" to "New password and repeat password do not match")
            else -> {
                user.password = f["new_password"]
                mapOf("error" to 0, "error_msg" to "Password changed")
            }
        }
    },
    "change_pin" to { f ->
        val user = auth(f)
        when {
            user == null -> mapOf("error" to 1, "error_msg" to "Your session has expired, please log in again")
            f["old_pin"] != user.pin -> mapOf("error" to 1, "error_msg" to "Old PIN is wrong")
            !f["new_pin"].matches(Regex("\\d{4}")) -> mapOf("error" to 1, "error_msg" to "The PIN must have 4 digits")
            else -> {
                user.pin = f["new_pin"]
                mapOf("error" to 0, "error_msg" to "PIN changed")
            }
        }
    },
)
