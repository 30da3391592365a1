/*
 * One commission slab: provider, circle, a from–to range and commission, all as strings.
 */
package com.soltaren.skcommunication.Slab

data class Slab(
        val provider: String,
        val circle: String,
        val from: String,
        val to: String,
        val commission: String
)
