/*
 * Empty holder; MovieAdapter finds both TextViews by id on every bind.
 */
package com.soltaren.skcommunication.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MovieViewHolder(v: View) : RecyclerView.ViewHolder(v) {

}
