/*
 * Bare row holder; the adapter finds child views through itemView.
 */
package com.soltaren.skcommunication.Slab

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SlabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
