/*
 * Holds one recipient's name, bank, IFSC, account and customer id as strings.
 */
package com.soltaren.skcommunication.Dmt

data class Dmt(
    val name: String,
    val bank:String,
    val ifsc:String,
    val account:String,
    val custid: String
)
