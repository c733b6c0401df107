/*
 * Holds one account of the signed-in user as public fields and maps its free-text rights code to a
 * RightsType by a case-insensitive match. For example, "pub" or "PUB" gives PUBLISHING, and any
 * code other than the two known ones gives UNKNOWN_RIGHTS. RightsComparator relies on that mapping
 * to sort publishing accounts to the front.
 */
package com.cyrivik.rallero.model.api;

import java.util.Comparator;

public class UserAccount {

  private static final String PUBLISHING = "PUB";
  private static final String NEIGHBOURING_RIGHTS = "NR";

  public String id;
  public String name;
  public AccountAvatars avatar;
  public String rights;
  public AccountClientManager clientManager;
  public String type;
  public boolean primary;

  /**
   * Requires rights to be non-null, since equalsIgnoreCase is called on it directly.
   */
  public RightsType getRightsType() {

    if (rights.equalsIgnoreCase(PUBLISHING)) {
      return RightsType.PUBLISHING;
    }
    else if (rights.equalsIgnoreCase(NEIGHBOURING_RIGHTS)) {
      return RightsType.NEIGHBOURING_RIGHTS;
    }
    else {
      return RightsType.UNKNOWN_RIGHTS;
    }
  }

  /**
   * Sorts publishing accounts before all others. Any other pair compares as 0.
   */
  public static class RightsComparator implements Comparator<UserAccount> {

    @Override
    public int compare(UserAccount account1, UserAccount account2) {

      if (account1.getRightsType() == account2.getRightsType()) {
        return 0;
      }
      else if (account1.getRightsType() == RightsType.PUBLISHING) {
        return -1;
      }
      else if (account2.getRightsType() == RightsType.PUBLISHING) {
        return 1;
      }
      else {
        return 0;
      }
    }
  }

  public enum RightsType {
    PUBLISHING,
    NEIGHBOURING_RIGHTS,
    UNKNOWN_RIGHTS
  }
}
