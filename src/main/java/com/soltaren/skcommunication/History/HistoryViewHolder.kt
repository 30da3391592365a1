/*
 * Plain holder for a report card; the adapter looks up its views by id.
 */
package com.soltaren.skcommunication.History

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
