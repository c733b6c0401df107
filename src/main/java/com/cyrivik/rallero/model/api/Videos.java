/*
 * Holds a list of Video items together with two dates.
 */
package com.cyrivik.rallero.model.api;

import java.util.ArrayList;
import java.util.Date;

public class Videos {

  public Date sysdate;
  public Date expiryDate;
  public ArrayList<Video> videos;
}
