package com.obteza.android.trackvigilante.common

object Config {
    /**
     * The trailing slash lets relative paths be appended instead of replacing the last segment.
     */
    const val BASE_URL = "https://api.service.example/"
}
