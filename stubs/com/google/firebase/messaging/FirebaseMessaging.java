// Stand-in for Firebase Messaging: no Firebase server is reachable, so the token is issued here.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private String token;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * The current token, issued on first use and kept until deleteToken.
     */
    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return new Task<>(token, null);
    }

    public synchronized Task<Void> deleteToken() {
        token = null;
        // Done at once in this stub; Firebase's deleteToken completes later, after a server call.
        return new Task<>(null, null);
    }
}
