/*
 * One user row's six text fields, shown by UserAdapter.
 */
package com.soltaren.skcommunication.UserList

data class UserList(val name: String, val mobile: String,val shop:String,val bal:String,val aeps:String,val userid:String)
