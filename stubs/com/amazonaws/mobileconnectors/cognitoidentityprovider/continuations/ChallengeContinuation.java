// Stand-in for a Cognito challenge step (AWS sign-in service, not reachable here); the stand-in asks none.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

public final class ChallengeContinuation {
}
