/*
 * Callback for recipient taps, given the tapped row's customer id and account.
 */
package com.soltaren.skcommunication.Dmt

interface OnDmtClickListner {
    fun onDmtItemClicked(custid: String, account: String)

}
