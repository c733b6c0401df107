/*
 * Holds an access token and a refresh token as mutable fields.
 */
package com.cyrivik.rallero.model.api;

public class UserTokens {

  public String accessToken;
  public String refreshToken;
}
