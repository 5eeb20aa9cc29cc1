// Stand-in for a Cognito MFA step (AWS sign-in service, not reachable here); the stand-in asks none.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

public final class MultiFactorAuthenticationContinuation {
}
