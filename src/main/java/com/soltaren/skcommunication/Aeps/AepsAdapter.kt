/*
 * Shows a list of Aeps records in a RecyclerView. Each holder inflates one row layout, and binding
 * fills its four text views. Taps reach the listener as the row index in string form.
 */
package com.soltaren.skcommunication.Aeps

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soltaren.skcommunication.R

class AepsAdapter(
    private   val statement: ArrayList<Aeps>,
              private val onAepsClickListner: OnAepsClickListner) : RecyclerView.Adapter<AepsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AepsViewHolder {
        // Inflating against the parent without attaching gives the row its layout params and
        // leaves adding the view to the RecyclerView.
        return AepsViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.aeps_recycleview, parent, false))
    }

    override fun onBindViewHolder(holder: AepsViewHolder, position: Int) {
        val aeps: Aeps = statement[position]
        holder.itemView.findViewById<TextView>(R.id.date).text = aeps.date
        holder.itemView.findViewById<TextView>(R.id.amount).text = aeps.amount
        holder.itemView.findViewById<TextView>(R.id.drcr).text = aeps.txnType
        holder.itemView.findViewById<TextView>(R.id.NARRATION).text = aeps.narration

        // Captures the position at bind time, so tapping row 2 reports "2".
        holder.itemView.setOnClickListener {
            onAepsClickListner.onAepsItemClicked(
                position.toString(),
             )
        }
    }

    override fun getItemCount(): Int {
        return statement.size
    }
}
