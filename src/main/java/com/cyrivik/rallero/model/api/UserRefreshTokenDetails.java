/*
 * Wraps a single refresh token string, set once through the constructor.
 */
package com.cyrivik.rallero.model.api;

public class UserRefreshTokenDetails {

  public String refreshToken;

  public UserRefreshTokenDetails(String refreshToken) {
    this.refreshToken = refreshToken;
  }
}
