/*
 * Callback that receives a tapped bank row's index as a string.
 */
package com.soltaren.skcommunication.Bank

interface OnBankClickListener {
fun onBankItemClicked(position: String)
}
