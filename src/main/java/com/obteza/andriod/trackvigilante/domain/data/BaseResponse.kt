/*
 * Generic answer: a success flag, a code, and data that may be absent.
 */
package com.obteza.andriod.trackvigilante.domain.data

class BaseResponse<T>(val success: Boolean, val code: String, val data: T?)
