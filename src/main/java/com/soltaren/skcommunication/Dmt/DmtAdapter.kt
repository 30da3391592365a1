/*
 * Shows Dmt recipient records in rows inflated from dmt_list and reports which recipient was
 * tapped. Binding writes each field into its text view with a label in front. A click hands the
 * row's custid and account to the OnDmtClickListner, not the row position. The list passed in is
 * read by index and is not copied.
 */
package com.soltaren.skcommunication.Dmt

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soltaren.skcommunication.R

import java.util.ArrayList

class DmtAdapter(private val recipients: ArrayList<Dmt>, private val onDmtClickListner:OnDmtClickListner) : RecyclerView.Adapter<DmtViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DmtViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.dmt_list, parent, false)

            return DmtViewHolder(view)
        }

        override fun onBindViewHolder(holder: DmtViewHolder, position: Int) {
            val currentItem = recipients[position]

            // Labels are joined by concatenation, so a custid of "42" shows as "ID: 42".
            holder.itemView.findViewById<TextView>(R.id.textView).text = "Name: " + currentItem.name
            holder.itemView.findViewById<TextView>(R.id.imageview).text = "Bank: "+ currentItem.bank
            holder.itemView.findViewById<TextView>(R.id.ifsc).text = "Ifsc: "+ currentItem.ifsc
            holder.itemView.findViewById<TextView>(R.id.account).text = "Acc: "+ currentItem.account
            holder.itemView.findViewById<TextView>(R.id.custid).text = "ID: "+ currentItem.custid


            // The listener gets the values of the item bound to this row, so it needs no index
            // lookup.
            holder.itemView.setOnClickListener {
                onDmtClickListner.onDmtItemClicked(currentItem.custid.toString(),currentItem.account.toString())
            }
        }

        override fun getItemCount(): Int {
            return recipients.size
        }

    }
