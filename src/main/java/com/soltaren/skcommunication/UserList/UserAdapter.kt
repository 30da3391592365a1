package com.soltaren.skcommunication.UserList

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltaren.skcommunication.R

/**
 * Rows are read from users by position, so the list must not change without notifying the
 * adapter.
 */
class UserAdapter (private val users: ArrayList<UserList>, private val onUserClickListener: OnUserClickListener) :
    RecyclerView.Adapter<UserViewHolder>(){
    override fun getItemCount(): Int {
        //tell the Recyclerview how many items do we have in our user list
        return users.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        //inflate the cardview_user and return it as a new holder
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.cardview_user, parent, false)
        return UserViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        //tell our holder each user object for each row
        val user: UserList = users[position]
        // Each bind looks up all six TextViews again, so these ids must exist in cardview_user.
        holder.itemView.findViewById<TextView>(R.id.name).text =  user.name
        holder.itemView.findViewById<TextView>(R.id.mobile).text = user.mobile
        holder.itemView.findViewById<TextView>(R.id.shop).text = user.shop
        holder.itemView.findViewById<TextView>(R.id.balance).text = user.bal
        holder.itemView.findViewById<TextView>(R.id.aepsbal).text = user.aeps
        holder.itemView.findViewById<TextView>(R.id.userid).text = user.userid
        // Passes shop first and userid second, matching the order onUserItemClicked(shop, userid)
        // expects.
        holder.itemView.setOnClickListener { onUserClickListener.onUserItemClicked(user.shop.toString(),user.userid.toString()) }
    }
}
