/*
 * Pairs a notification title with its body; it is built only when both are non-empty.
 */
package com.cyrivik.rallero.model.notification;

public class SimpleNotificationTitleAndBody {

  public String title;
  public String body;

  public SimpleNotificationTitleAndBody(String title, String body) {
    this.title = title;
    this.body = body;
  }
}
