/*
 * Shows Commission entries in a RecyclerView, one card per entry. Binding writes the provider,
 * service and margin type into text views and puts the margin value on a Button's label. Tapping
 * the card hands the listener the row index as a string.
 */
package com.soltaren.skcommunication.Commission

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soltaren.skcommunication.R

class CommissionAdapter(
    private val commissions: ArrayList<Commission>,
                        private val onCommissionClickListener: OnCommissionClickListener
        ) : RecyclerView.Adapter<CommissionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommissionViewHolder {
        // Inflating with the parent but not attaching gives correct layout params and lets the
        // RecyclerView add the view.
        return CommissionViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.cardview_commission, parent, false))
    }

    override fun onBindViewHolder(holder: CommissionViewHolder, position: Int) {
        val commission: Commission = commissions[position]
        holder.itemView.findViewById<TextView>(R.id.provider).text = commission.provider
        holder.itemView.findViewById<TextView>(R.id.service).text = commission.service
        holder.itemView.findViewById<TextView>(R.id.margintype).text = commission.type
        // The Button here only shows the margin; no listener is set on it, and taps are handled on
        // the whole card below.
        holder.itemView.findViewById<Button>(R.id.margin).text = commission.margin

        holder.itemView.setOnClickListener {
            onCommissionClickListener.onCommissionItemClicked(
                position.toString(),
            )
        }
    }

    override fun getItemCount(): Int {
        return commissions.size
    }
}
