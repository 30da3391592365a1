/*
 * Feeds a list of Payment records into a RecyclerView. Each row inflates the payment-history card,
 * copies the record's eight strings into its text views, and reports taps through
 * OnPaymentClickListener. The row count comes from the list's size.
 */
package com.soltaren.skcommunication.PaymentHistory

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soltaren.skcommunication.R

import java.util.ArrayList

class PaymentAdapter(private val payments: ArrayList<Payment>, private val onPaymentClickListener: OnPaymentClickListener) : RecyclerView.Adapter<PaymentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return PaymentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cardview_payment_history,parent,false))
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        var payment = payments[position]
        holder.itemView.findViewById<TextView>(R.id.status).text = payment.status
        holder.itemView.findViewById<TextView>(R.id.amount).text = payment.amount
        holder.itemView.findViewById<TextView>(R.id.mode).text = payment.mode
        holder.itemView.findViewById<TextView>(R.id.reqdate).text = payment.reqdate
        // The refnum field is shown in the view whose id is trnum.
        holder.itemView.findViewById<TextView>(R.id.trnum).text = payment.refnum
        holder.itemView.findViewById<TextView>(R.id.decdate).text = payment.decdate
        holder.itemView.findViewById<TextView>(R.id.remark).text = payment.remark
        holder.itemView.findViewById<TextView>(R.id.adminremark).text = payment.adminrem
        holder.itemView.setOnClickListener{
            // Sends the position captured at bind time as a decimal string, so row 3 gives "3".
            onPaymentClickListener.onPaymentItemClicked(position.toString())
        }
    }

    override fun getItemCount(): Int {
        return payments.size
    }
}
