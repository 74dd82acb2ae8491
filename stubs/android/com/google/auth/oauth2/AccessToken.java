/*
 * Stand-in for Google's sign-in library (google-auth): an access token and its expiry.
 */
package com.google.auth.oauth2;

import java.util.Date;

public class AccessToken {

    private final String tokenValue;
    private final Date expirationTime;

    public AccessToken(String tokenValue, Date expirationTime) {
        this.tokenValue = tokenValue;
        this.expirationTime = expirationTime;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public Date getExpirationTime() {
        return expirationTime;
    }
}
