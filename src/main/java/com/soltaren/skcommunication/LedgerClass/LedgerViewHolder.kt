/*
 * Plain holder for a ledger card; LedgerAdapter looks up its views by id.
 */
package com.soltaren.skcommunication.LedgerClass

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LedgerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
