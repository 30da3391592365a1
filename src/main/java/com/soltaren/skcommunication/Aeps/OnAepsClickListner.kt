/*
 * Callback that receives a tapped Aeps row's index as a string.
 */
package com.soltaren.skcommunication.Aeps

interface OnAepsClickListner {
    fun onAepsItemClicked(position: String)
}
