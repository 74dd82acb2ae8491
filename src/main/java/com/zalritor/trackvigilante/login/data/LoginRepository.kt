package com.zalritor.trackvigilante.login.data

import com.obteza.andriod.trackvigilante.domain.model.LoginResponse

class LoginRepository(val dataSource: LoginDataSource) {

    // in-memory cache of the loggedInUser object
    var user: LoginResponse? = null
        private set

    val isLoggedIn: Boolean
        get() = user != null

    /**
     * Clears the cache first, so isLoggedIn is already false before the data source is told.
     */
    fun logout() {
        user = null
        dataSource.logout()
    }

    /**
     * Only a Success replaces the cached user; an Error leaves any earlier user in place and is
     * returned unchanged.
     */
    suspend fun login(username: String?, password: String?, androidId: String?, firebaseToken: String?): Result<LoginResponse> {
        // handle login
        val result = dataSource.login(username, password, androidId, firebaseToken)

        if (result is Result.Success<LoginResponse>) {
            setLoggedInUser(result.data)
        }

        return result
    }

    private fun setLoggedInUser(loggedInUser: LoginResponse) {
        this.user = loggedInUser
    }
}
