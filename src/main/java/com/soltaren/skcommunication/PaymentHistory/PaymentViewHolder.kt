/*
 * Bare row holder; the adapter finds child views through itemView.
 */
package com.soltaren.skcommunication.PaymentHistory

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
