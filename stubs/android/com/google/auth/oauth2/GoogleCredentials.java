/*
 * Stand-in for Google's sign-in library (google-auth): the service-account key can't be had here. It reads
 * the account file and hands out an access token of its own for the requested scopes, renewed when expired.
 */
package com.google.auth.oauth2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class GoogleCredentials {

    private static final long LIFETIME_MS = 3600_000L;

    private final String clientEmail;
    private final List<String> scopes;
    private AccessToken accessToken;

    private GoogleCredentials(String clientEmail, Collection<String> scopes) {
        this.clientEmail = clientEmail;
        this.scopes = new ArrayList<>(scopes);
    }

    public static GoogleCredentials fromStream(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = stream.read(buffer)) != -1) out.write(buffer, 0, n);
        try {
            JSONObject json = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            // The library also accepts other credential types, such as user credentials.
            if (!"service_account".equals(json.optString("type"))) {
                throw new IOException("Not a service account file");
            }
            return new GoogleCredentials(json.getString("client_email"), new ArrayList<>());
        } catch (JSONException e) {
            throw new IOException("Invalid credentials file", e);
        }
    }

    public GoogleCredentials createScoped(Collection<String> scopes) {
        return new GoogleCredentials(clientEmail, scopes);
    }

    public void refreshIfExpired() throws IOException {
        if (scopes.isEmpty()) throw new IOException("No scopes for " + clientEmail);
        if (accessToken == null || !accessToken.getExpirationTime().after(new Date())) {
            // The token is a random UUID, never fetched from Google's token endpoint as the
            // library does, which also renews it shortly before expiry.
            accessToken = new AccessToken(UUID.randomUUID().toString(),
                    new Date(System.currentTimeMillis() + LIFETIME_MS));
        }
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
