/*
 * Holds an account's holder name, number, bank name and IFSC code.
 */
package com.soltaren.skcommunication.Bank

data class Bank(val name: String,
                val accnum: String,
                val bankname: String,
                val ifsc: String){
}
