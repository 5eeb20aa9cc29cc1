// Stand-in for a device remembered by the Cognito sign-in service (not reachable here); the stand-in
// remembers none, so sign-in hands on null.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

public final class CognitoDevice {
}
