/*
 * Bundles four non-null strings for login: username, password, imei, firecode.
 */
package com.obteza.andriod.trackvigilante.domain.model

data class LoginRequest(val username: String, val password: String,val imei:String,val firecode:String)
