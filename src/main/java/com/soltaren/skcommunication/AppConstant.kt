package com.soltaren.skcommunication

object AppConstant {


    /**
     * This is the same host as the endpoints, but the activity builds its own full URLs.
     */
    const val BASE_URL = "https://rechargeportal.example/"

}
