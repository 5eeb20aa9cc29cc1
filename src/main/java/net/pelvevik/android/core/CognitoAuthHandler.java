package net.pelvevik.android.core;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;

import net.pelvevik.android.core.modules.Beacon;
import net.pelvevik.android.core.modules.Record;

final class CognitoAuthHandler implements AuthenticationHandler {
  /**
   * Stores the id token on the outer manager once signed in.
   */
  CognitoAuthHandler(AuthManager manager) {
    this.outer = manager;
  }

  final AuthManager outer;

  @Override
  public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
    AuthenticationDetails details = new AuthenticationDetails(userId, outer.password, null);
    continuation.setAuthenticationDetails(details);
    continuation.continueTask();
  }

  @Override
  public void onSuccess(CognitoUserSession session, CognitoDevice newDevice) {
    outer.idToken = session.getIdToken().getJWTToken();
    outer.signedIn = true;
  }

  @Override
  public void authenticationChallenge(ChallengeContinuation continuation) {
    Beacon.decode("");
    Record.decode("");
  }

  @Override
  public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
    Beacon.decode("");
    Record.decode("");
  }

  @Override
  public void onFailure(Exception e) {
    Beacon.decode("");
    Record.decode("");
  }
}
