// Stand-in for the Cognito sign-in continuation (the AWS sign-in service can't be reached here). continueTask
// checks the details it was given: a user id and a non-empty password sign the user in with an unsigned JWT
// ({"sub": user, "aud": client, "iat": seconds}); anything else goes to the handler's onFailure.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import android.util.Base64;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;

import java.nio.charset.StandardCharsets;

public final class AuthenticationContinuation {

    private final CognitoUser user;
    private final AuthenticationHandler handler;
    private AuthenticationDetails details;

    public AuthenticationContinuation(CognitoUser user, AuthenticationHandler handler) {
        this.user = user;
        this.handler = handler;
    }

    public void setAuthenticationDetails(AuthenticationDetails details) {
        this.details = details;
    }

    public void continueTask() {
        if (details == null || details.getUserId() == null || !details.getUserId().equals(user.getUserId())) {
            handler.onFailure(new IllegalStateException("Unknown user"));
        } else if (details.getPassword() == null || details.getPassword().isEmpty()) {
            // Any non-empty password passes here; the service checks it.
            handler.onFailure(new IllegalStateException("Incorrect username or password"));
        } else {
            String payload = "{\"sub\":\"" + user.getUserId() + "\",\"aud\":\"" + user.getClientId()
                    + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}";
            // Unsigned (alg none), unlike real Cognito id tokens, which are signed.
            String jwt = encode("{\"alg\":\"none\"}") + "." + encode(payload) + ".";
            handler.onSuccess(new CognitoUserSession(new CognitoIdToken(jwt)), null);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
