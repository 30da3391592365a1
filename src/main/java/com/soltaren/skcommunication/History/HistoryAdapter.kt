/*
 * Renders a list of History records as RecyclerView cards and forwards taps to a listener.
 * onCreateViewHolder inflates one card layout for each holder. onBindViewHolder fills that card's
 * text views from the record at the given position. getItemCount limits which positions
 * RecyclerView asks for. The adapter uses the list it is given without copying it, so changes to
 * that list appear only after the caller notifies the adapter.
 */
package com.soltaren.skcommunication.History

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soltaren.skcommunication.R

class HistoryAdapter(private val recharges: ArrayList<History>,
                     private val onHistoryClickListener: OnHistoryClickListener
) : RecyclerView.Adapter<HistoryViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cardview_recharge_reports, parent, false)
        )
    }

    /**
     * Views are looked up by id on every bind because HistoryViewHolder caches nothing. Each bind
     * overwrites every text field, so a recycled card keeps no stale text.
     */
    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val recharge = recharges[position]
        holder.itemView.findViewById<TextView>(R.id.status).text = recharge.status

        holder.itemView.findViewById<TextView>(R.id.mobile).text=recharge.mobile
        holder.itemView.findViewById<TextView>(R.id.amount).text=recharge.amount
        holder.itemView.findViewById<TextView>(R.id.opid).text=recharge.opid
        holder.itemView.findViewById<TextView>(R.id.refnum).text=recharge.ref
        holder.itemView.findViewById<TextView>(R.id.comm).text=recharge.comm
        holder.itemView.findViewById<TextView>(R.id.provider).text=recharge.provider
        holder.itemView.findViewById<TextView>(R.id.type).text=recharge.type
        holder.itemView.findViewById<TextView>(R.id.message).text=recharge.message
        holder.itemView.findViewById<TextView>(R.id.date).text=recharge.date
        holder.itemView.findViewById<TextView>(R.id.opbal).text=recharge.opbal
        holder.itemView.findViewById<TextView>(R.id.clbal).text=recharge.closebal
        holder.itemView.findViewById<TextView>(R.id.dispute)

        // The click listener is replaced on each bind and captures this row's record. A recycled
        // card therefore reports the ref of the record it now shows. The listener receives the ref
        // string, not the position.
        holder.itemView.setOnClickListener{
            onHistoryClickListener.onHistoryItemClicked(recharge.ref.toString())
        }


    }



    /**
     * Cards come only from the list passed to the constructor, so an empty list shows none.
     */
    override fun getItemCount(): Int {
        return recharges.size
    }
}
