/*
 * Shows a list of Dispute records in a RecyclerView and reports taps on its rows. Each row is
 * inflated from cardview_dispute_history. Binding copies the Dispute's eight fields into the text
 * views with the matching ids. A click handler then forwards the row's position to the
 * OnDisputeClickListener given to the constructor. The adapter reads the list it was given by
 * index and makes no copy, so the row count and the bound rows follow whatever that list holds.
 */
package com.soltaren.skcommunication.DisputeHistory

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soltaren.skcommunication.R

import java.util.ArrayList

class DisputeAdapter(private val disputes: ArrayList<Dispute>,private val onDisputeClickListener: OnDisputeClickListener) : RecyclerView.Adapter<DisputeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisputeViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.cardview_dispute_history, parent, false)
        return DisputeViewHolder(view)
    }

    override fun onBindViewHolder(holder: DisputeViewHolder, position: Int) {
        val currentItem = disputes[position]

        // The holder caches no child views, so each bind looks every text view up again.
        holder.itemView.findViewById<TextView>(R.id.sendmsg).text = currentItem.sendmsg
        holder.itemView.findViewById<TextView>(R.id.recmsg).text=currentItem.recmsg
        holder.itemView.findViewById<TextView>(R.id.mobnum).text=currentItem.mobnum
        holder.itemView.findViewById<TextView>(R.id.refnum).text=currentItem.refnum
        holder.itemView.findViewById<TextView>(R.id.debitamt).text=currentItem.debitamt
        holder.itemView.findViewById<TextView>(R.id.totalamt).text=currentItem.totalamt
        holder.itemView.findViewById<TextView>(R.id.senddate).text = currentItem.senddate
        holder.itemView.findViewById<TextView>(R.id.recdate).text=currentItem.recdate



        // The position is captured when the row is bound and sent as text, so a tap on the third
        // row sends "2".
        holder.itemView.setOnClickListener {
            onDisputeClickListener.onDisputeItemClicked(position.toString())
        }


    }

    override fun getItemCount(): Int {
        return disputes.size
    }

}
