/*
 * Gson parses the "aps" data field into this type; only its alert text is kept.
 */
package com.cyrivik.rallero.model.notification;

public class NotificationAlert {

  public String alert;
}
