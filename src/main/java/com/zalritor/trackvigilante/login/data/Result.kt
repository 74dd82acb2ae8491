package com.zalritor.trackvigilante.login.data

/**
 * T is bounded by Any, so Success never holds null; Error is Result<Nothing> and so fits any
 * Result<T>.
 */
sealed class Result<out T : Any> {
    /**
     * Return the expected results
     * @param T property that the function must return
     */
    data class Success<out T : Any>(val data: T) : Result<T>()

    /**
     * In case of exception return error and corresponding message
     * @param exception exception generated
     */
    data class Error(val exception: Exception) : Result<Nothing>()

    /**
     * Return string representation of object corresponding
     * @return data in [Success] or exception generated in [Error]
     */
    override fun toString(): String {
        /**
         * For an Error without a message this prints "null", unlike error(), which falls back to
         * "Unknown".
         */
        return when (this) {
            is Success<T> -> "Success[data=$data]"
            is Error -> exception.message.toString()
        }
    }

    /**
     * Return exception message if occur
     * @return String message exception
     */
    fun error(): String {
        return when (this) {
            is Success<T> -> "No error"
            is Error -> exception.message ?: "Unknown"
        }
    }
}
