/*
 * Callback that receives a tapped commission row's index as a string.
 */
package com.soltaren.skcommunication.Commission

interface OnCommissionClickListener {
    fun onCommissionItemClicked  (position: String)
}
