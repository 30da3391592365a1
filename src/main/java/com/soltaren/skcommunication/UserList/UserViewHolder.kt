/*
 * Empty holder; UserAdapter finds each TextView by id on every bind.
 */
package com.soltaren.skcommunication.UserList

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UserViewHolder(v: View) : RecyclerView.ViewHolder(v) {
}
