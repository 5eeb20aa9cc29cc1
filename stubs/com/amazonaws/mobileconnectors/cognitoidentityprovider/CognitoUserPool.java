// Stand-in for the Cognito user pool of the AWS sign-in service (a hosted sign-in service, not rebuilt here):
// it only hands out the pool's users, who sign in through CognitoUser.getSession.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;

public final class CognitoUserPool {

    private final String clientId;

    public CognitoUserPool(Context context, String clientId) {
        this.clientId = clientId;
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(userId, clientId);
    }
}
