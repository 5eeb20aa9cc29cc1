// Stand-in for a Cognito user pool user (the AWS sign-in service can't be reached here): getSession asks the
// handler for the user's details on the calling thread; the continuation signs the user in when a password is
// given and hands the handler a session whose id token names the user and the pool's client.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

public final class CognitoUser {

    private final String userId;
    private final String clientId;

    CognitoUser(String userId, String clientId) {
        this.userId = userId;
        this.clientId = clientId;
    }

    public String getUserId() {
        return userId;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Always asks for details; the SDK first tries cached tokens.
     */
    public void getSession(AuthenticationHandler handler) {
        handler.getAuthenticationDetails(new AuthenticationContinuation(this, handler), userId);
    }
}
