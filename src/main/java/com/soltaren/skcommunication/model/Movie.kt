/*
 * One row's two texts; rs must parse as Int when clicked.
 */
package com.soltaren.skcommunication.model

data class Movie(val rs: String, val desc: String)
