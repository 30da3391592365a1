/*
 * Acts as the RecyclerView adapter for Bank records. Each holder inflates the bank card layout,
 * and binding copies the four fields into its text views. Taps go to the listener as the row index
 * in string form.
 */
package com.soltaren.skcommunication.Bank

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soltaren.skcommunication.R

class BankHolder (private val banks: ArrayList<Bank>,
                  private val onBankClickListener: OnBankClickListener) : RecyclerView.Adapter<BankViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        // Inflating against the parent without attaching supplies layout params and leaves adding
        // the view to the RecyclerView.
        return BankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cardview_bank, parent, false))
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val bank: Bank = banks[position]
        holder.itemView.findViewById<TextView>(R.id.name).text = bank.name
        holder.itemView.findViewById<TextView>(R.id.acnumber).text = bank.accnum
        holder.itemView.findViewById<TextView>(R.id.bankname).text = bank.bankname
        holder.itemView.findViewById<TextView>(R.id.ifsccode).text = bank.ifsc
        // Reports the position captured at bind time as text, so row 0 gives "0".
        holder.itemView.setOnClickListener {
            onBankClickListener.onBankItemClicked(
                position.toString()
            )
        }
    }

    override fun getItemCount(): Int {
        return banks.size
    }

}
