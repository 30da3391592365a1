package com.soltaren.skcommunication.UserList

interface OnUserClickListener {
    /**
     * Gets the clicked row's shop and then its userid, both from UserAdapter.
     */
    fun onUserItemClicked(shop: String ,userid:String)
}
