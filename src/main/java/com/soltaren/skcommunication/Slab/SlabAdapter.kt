/*
 * Binds a list of Slab records into RecyclerView rows built from the slab card layout. Row taps go
 * to OnSlabClickListener with the row position as text.
 */
package com.soltaren.skcommunication.Slab

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soltaren.skcommunication.R

import java.util.ArrayList

class SlabAdapter(private val slabs: ArrayList<Slab>, private val onSlabClickListener: OnSlabClickListener) : RecyclerView.Adapter<SlabViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlabViewHolder {
        return SlabViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cardview_slab,parent,false))
    }

    override fun onBindViewHolder(holder: SlabViewHolder, position: Int) {
        var slab = slabs[position]
        holder.itemView.findViewById<TextView>(R.id.provider).text = slab.provider
        holder.itemView.findViewById<TextView>(R.id.circle).text = slab.circle
        // The range bounds get labels, so from "10" and to "99" show as "From: 10" and "To: 99".
        // The commission is set as a Button's text.
        holder.itemView.findViewById<TextView>(R.id.from).text = "From: "+slab.from
        holder.itemView.findViewById<TextView>(R.id.to).text = "To: "+slab.to
        holder.itemView.findViewById<Button>(R.id.margin).text = slab.commission
        holder.itemView.setOnClickListener{
            // Sends the bind-time position, so the first row gives "0".
            onSlabClickListener.onSlabItemClicked(position.toString())
        }
    }

    override fun getItemCount(): Int {
        return slabs.size
    }
}
