package com.soltaren.skcommunication

object AppConstant {


    /**
     * This is the same host as the endpoints, but the activity builds its own full URLs.
     */
    const val BASE_URL = "https://rechargeportal.example/"

    /** Shown when a request fails or its reply can't be read. */
    const val REQUEST_FAILED = "Something went wrong, please try again"

    /** How long a request waits to connect and then for its reply before it fails. */
    const val REQUEST_TIMEOUT_MS = 30000

}
