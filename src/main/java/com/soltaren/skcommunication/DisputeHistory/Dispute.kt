/*
 * Holds the eight text fields of one dispute-history row, every one of them kept as a string.
 */
package com.soltaren.skcommunication.DisputeHistory

data class Dispute (
    val sendmsg: String,
    val recmsg:String,
    val mobnum:String,
    val refnum:String,
    val debitamt:String,
    val totalamt:String,
    val senddate: String,
    val recdate: String,
)
