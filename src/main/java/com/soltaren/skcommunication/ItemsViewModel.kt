/*
 * Immutable pair of an image string and a text label, compared by value.
 */
package com.soltaren.skcommunication

data class ItemsViewModel(val image: String, val text: String)
