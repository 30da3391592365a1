/*
 * Callback for dispute row taps; it receives the tapped row's position as a string.
 */
package com.soltaren.skcommunication.DisputeHistory

interface OnDisputeClickListener {
    fun onDisputeItemClicked(position:String)

}
