/*
 * Wraps a commission card view; the adapter finds its children on each bind.
 */
package com.soltaren.skcommunication.Commission

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CommissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
