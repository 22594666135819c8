/*
 * Gives nine AccountItemType constants the case numbers 1 to 9, starting with MY_ORDERS and ending
 * with DEVELOPMENT, so a switch can branch on the number stored at a constant's ordinal.
 */
package amaro.amaroandroid.Areas.Account;

// Ordinal lookup table used by switches over AccountItemType.
public final class AccountMenuSwitchMap {
  /**
   * Sized by the number of AccountItemType constants, so every ordinal is a valid index, and any
   * constant not set below keeps Java's default 0, which matches no case. Ordinals are read when
   * the class loads, so whatever ordinal MY_WISH_LIST has, its slot holds 2.
   */
  public static final int[] $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection = new int[AccountItemType.values().length];

  static {
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_ORDERS.ordinal()] = 1;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_WISH_LIST.ordinal()] = 2;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_CREDITS.ordinal()] = 3;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_CREDIT_CARDS.ordinal()] = 4;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_ADDRESSES.ordinal()] = 5;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.MY_DATA.ordinal()] = 6;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.CHANGE_PASSWORD.ordinal()] = 7;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.NOTIFICATIONS.ordinal()] = 8;
    $SwitchMap$amaro$amaroandroid$Areas$Account$AccountSection[AccountItemType.DEVELOPMENT.ordinal()] = 9;
  }
}
