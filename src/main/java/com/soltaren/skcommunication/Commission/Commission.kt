/*
 * Holds one commission entry's provider, service, margin type and margin as text.
 */
package com.soltaren.skcommunication.Commission

data class Commission(val provider: String,
                      val service: String,
                      val type: String,
val margin: String){
}
