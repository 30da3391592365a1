/*
 * One payment-history record, with all fields kept as strings that the adapter shows verbatim.
 */
package com.soltaren.skcommunication.PaymentHistory

data class Payment(
        val status: String,
        val amount: String,
        val mode: String,
        val reqdate: String,
        val refnum: String,
        val decdate: String,
        val remark: String,
        val adminrem: String
)
