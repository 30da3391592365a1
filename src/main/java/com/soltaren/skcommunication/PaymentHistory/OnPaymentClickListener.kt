/*
 * Callback that receives a tapped payment row's position as text.
 */
package com.soltaren.skcommunication.PaymentHistory

interface OnPaymentClickListener {

    fun onPaymentItemClicked(position: String)
}
