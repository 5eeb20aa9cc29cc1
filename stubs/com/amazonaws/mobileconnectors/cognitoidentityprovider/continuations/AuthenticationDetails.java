// Stand-in for the Cognito sign-in details (AWS sign-in service, not reachable here): user id and password.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.Map;

public final class AuthenticationDetails {

    private final String userId;
    private final String password;

    /**
     * validationData is ignored here.
     */
    public AuthenticationDetails(String userId, String password, Map<String, String> validationData) {
        this.userId = userId;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
