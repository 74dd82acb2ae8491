/*
 * Exception carrying code and error as fields rather than a message.
 */
package com.obteza.andriod.trackvigilante.domain.model

class ServiceException(
    val code: String,
    val error: String) : Exception()
