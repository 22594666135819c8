/*
 * Gives the same nine AccountItemType constants the case numbers 1 to 9 in a different order from
 * AccountMenuSwitchMap: MY_DATA is 1 here but 6 there, and CHANGE_PASSWORD is 2 here but 7 there.
 * A number taken from one table therefore only means something in the switch that reads that same
 * table.
 */
package amaro.amaroandroid.Areas.Account;

// Ordinal lookup table used by switches over AccountItemType.
public final class AccountSectionSwitchMap {
  /**
   * One slot per AccountItemType constant, indexed by ordinal. Only DEVELOPMENT gets the same
   * number, 9, in both tables, and any constant not written keeps 0.
   */
  public static final int[] $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection = new int[AccountItemType.values().length];

  static {
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_DATA.ordinal()] = 1;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.CHANGE_PASSWORD.ordinal()] = 2;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_ORDERS.ordinal()] = 3;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_WISH_LIST.ordinal()] = 4;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_CREDITS.ordinal()] = 5;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.NOTIFICATIONS.ordinal()] = 6;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_ADDRESSES.ordinal()] = 7;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_CREDIT_CARDS.ordinal()] = 8;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.DEVELOPMENT.ordinal()] = 9;
  }
}
