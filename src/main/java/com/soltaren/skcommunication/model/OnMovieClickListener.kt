package com.soltaren.skcommunication.model

interface OnMovieClickListener {
    /**
     * rs gets the row's rs value as an Int, not its adapter position.
     */
    fun onMovieItemClicked(rs: Int)
}
