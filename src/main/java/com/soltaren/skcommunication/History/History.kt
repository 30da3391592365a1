/*
 * Holds one recharge report row as twelve display strings, which HistoryAdapter copies into
 * matching text views.
 */
package com.soltaren.skcommunication.History

data class History(
    val status: String,
    val mobile: String,
    val amount: String,
    val opid: String,
    val ref: String,
    val comm: String,
    val provider: String,
    val type: String,
    val message: String,
    val date: String,
    val opbal: String,
    val closebal: String
)
