// Stand-in for a signed-in Cognito session (AWS sign-in service, not reachable here): holds the id token.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;

public final class CognitoUserSession {

    private final CognitoIdToken idToken;

    public CognitoUserSession(CognitoIdToken idToken) {
        this.idToken = idToken;
    }

    public CognitoIdToken getIdToken() {
        return idToken;
    }
}
