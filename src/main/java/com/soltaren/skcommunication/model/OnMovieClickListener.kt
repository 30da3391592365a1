package com.soltaren.skcommunication.model

interface OnMovieClickListener {
    /**
     * pos gets the row's rs value as an Int, not its adapter position.
     */
    fun onMovieItemClicked(pos: Int)
}
