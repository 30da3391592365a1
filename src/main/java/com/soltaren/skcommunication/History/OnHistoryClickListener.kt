/*
 * Callback that HistoryAdapter invokes on a card tap, passing that row's ref string.
 */
package com.soltaren.skcommunication.History

interface OnHistoryClickListener {
    fun onHistoryItemClicked(position:String)
}
