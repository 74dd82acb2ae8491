package com.zalritor.trackvigilante.login.ui.login

import com.obteza.andriod.trackvigilante.domain.model.LoginResponse

/**
 * Authentication result : success (user details) or error message.
 */
data class LoginResult(
    val success: LoginResponse? = null,
    val error: String? = null
)
