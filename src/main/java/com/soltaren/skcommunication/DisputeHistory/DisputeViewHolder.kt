/*
 * Wraps a row view with no cached children; adapters look the views up on each bind.
 */
package com.soltaren.skcommunication.DisputeHistory

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DisputeViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
