package com.soltaren.skcommunication.UserList

interface OnUserClickListener {
    /**
     * Gets the clicked row's shop as id and then its userid, both from UserAdapter.
     */
    fun onUserItemClicked(id: String ,userid:String)
}
