package com.obteza.android.trackvigilante.common

object Config {
    /**
     * The server's base URL: the system property trackvigilante.server when set, read at each use.
     * The trailing slash lets relative paths be appended instead of replacing the last segment.
     */
    @JvmStatic
    val BASE_URL: String get() = System.getProperty("trackvigilante.server", "https://api.service.example/")
}
