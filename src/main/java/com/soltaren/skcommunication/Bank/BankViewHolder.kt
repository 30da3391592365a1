/*
 * Wraps a bank card view; the adapter finds its children on each bind.
 */
package com.soltaren.skcommunication.Bank

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BankViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){
}
