// Stand-in for a Cognito id token (AWS sign-in service, not reachable here): the token text, a JWT.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

public final class CognitoIdToken {

    private final String jwtToken;

    public CognitoIdToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getJWTToken() {
        return jwtToken;
    }
}
