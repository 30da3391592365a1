/*
 * Wraps a dmt_list row view; DmtAdapter finds its children again on each bind.
 */
package com.soltaren.skcommunication.Dmt

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DmtViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
