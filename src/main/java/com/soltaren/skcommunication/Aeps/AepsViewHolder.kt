/*
 * Wraps an Aeps row view; the adapter looks up its children on each bind.
 */
package com.soltaren.skcommunication.Aeps

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AepsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
