/*
 * Callback that receives a tapped slab row's position as text.
 */
package com.soltaren.skcommunication.Slab

interface OnSlabClickListener {

    fun onSlabItemClicked(position: String)
}
