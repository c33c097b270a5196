// Stand-in for the Facebook SDK (Facebook Login, not served here), written for this project: only the members the app calls.
package com.facebook;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The token of one sign-in. With no Facebook server behind it, the token keeps the identity that was given
 * at the sign-in step (name, email), which the Graph me-request answers from.
 */
public final class AccessToken {

    private final String token;
    private final Set<String> permissions;
    final String name;
    final String email;

    public AccessToken(String token, Set<String> permissions, String name, String email) {
        this.token = token;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
        this.name = name;
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
