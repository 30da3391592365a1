/*
 * One ledger row as seven display strings, which LedgerAdapter binds to text views.
 */
package com.soltaren.skcommunication.LedgerClass

data class Ledger(
        val credit: String,
        val debit: String,
        val type: String,
        val refnum: String,
        val opbal: String,
        val closebal: String,
        val date: String
)
