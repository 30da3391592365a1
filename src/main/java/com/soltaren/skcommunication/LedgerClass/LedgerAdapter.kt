/*
 * Shows Ledger entries as cards in a RecyclerView. It inflates one card for each holder, fills
 * seven text fields from the entry at the bound position, and reports taps to a listener. The
 * entry list is used as given, not copied.
 */
package com.soltaren.skcommunication.LedgerClass

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soltaren.skcommunication.R

class LedgerAdapter(private val entries: ArrayList<Ledger>,
                    private val onLedgerClickListener: OnLedgerClickListener,
) : RecyclerView.Adapter<LedgerViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LedgerViewHolder {
        return LedgerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cardview_ledger, parent, false)
        )
    }

    /**
     * Every field is rewritten on each bind, so recycled cards never show a previous entry's
     * values.
     */
    override fun onBindViewHolder(holder: LedgerViewHolder, position: Int) {
        val entry = entries[position]
        holder.itemView.findViewById<TextView>(R.id.credit).text = entry.credit

        holder.itemView.findViewById<TextView>(R.id.debit).text=entry.debit
        holder.itemView.findViewById<TextView>(R.id.type).text=entry.type
        holder.itemView.findViewById<TextView>(R.id.refnum).text=entry.refnum
        holder.itemView.findViewById<TextView>(R.id.opbal).text=entry.opbal
        holder.itemView.findViewById<TextView>(R.id.clbal).text=entry.closebal
        holder.itemView.findViewById<TextView>(R.id.date).text=entry.date

        // Unlike the history list, this sends the row index as a string, captured at bind time;
        // for example, the third card sends "2".
        holder.itemView.setOnClickListener{
            onLedgerClickListener.onLedgerItemClicked(position.toString())
        }


    }



    /**
     * The entry count fixes the valid positions, from zero to size minus one.
     */
    override fun getItemCount(): Int {
        return entries.size
    }
}
