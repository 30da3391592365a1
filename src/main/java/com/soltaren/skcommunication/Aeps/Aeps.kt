/*
 * Holds one statement row's date, amount, transaction type and narration as text.
 */
package com.soltaren.skcommunication.Aeps

data class Aeps(val date: String,
                    val amount: String,
                    val txnType: String,
                    val narration: String){
  }
