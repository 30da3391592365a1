package com.soltaren.skcommunication.model

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soltaren.skcommunication.R

/**
 * Rows are read from movies by position, so changes to the list must be reported to the adapter.
 */
class MovieAdapter(private val movies: ArrayList<Movie>, private val onMovieClickListener: OnMovieClickListener) :
    RecyclerView.Adapter<MovieViewHolder>(){
    override fun getItemCount(): Int {
        //tell the Recyclerview how many items do we have in our movie list
        return movies.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        //inflate the card_view_design and return it as a new holder
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.card_view_design, parent, false)
        return MovieViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        //tell our holder each movie object for each row
        val movie: Movie = movies[position]
        holder.itemView.findViewById<TextView>(R.id.textView).text =  movie.desc
        // The imageview id is read as a TextView here and shows rs.
        holder.itemView.findViewById<TextView>(R.id.imageview).text = movie.rs
        // rs.toInt() throws NumberFormatException when the row is clicked if rs is not a whole
        // number, such as "10.5".
        holder.itemView.setOnClickListener { onMovieClickListener.onMovieItemClicked(movie.rs.toInt()) }
    }
}
