/*
 * Gson maps the reply's access_token key onto accessToken; isStartedDay arrives as a String, not a
 * Boolean.
 */
package com.obteza.andriod.trackvigilante.domain.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("username") val username: String,
    @SerializedName("uid") val uid: String,
    @SerializedName("name") val name: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("isStartedDay") val isStartedDay: String
)
