/*
 * Callback that LedgerAdapter invokes on a card tap, passing the row's index as a string.
 */
package com.soltaren.skcommunication.LedgerClass

interface OnLedgerClickListener {
    fun onLedgerItemClicked(position:String)
}
