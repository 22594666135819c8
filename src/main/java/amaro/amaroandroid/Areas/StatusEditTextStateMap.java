/*
 * Holds two lookup tables that give the four StatusEditText.State constants the same case numbers:
 * LOAD 1, VALID 2, INVALID 3 and BLANK 4. Both tables are indexed by ordinal and filled once, when
 * the class loads.
 */
package amaro.amaroandroid.Areas;

// Ordinal lookup tables used by switches over StatusEditText.State.
public final class StatusEditTextStateMap {
  public static final int[] $SwitchMap$amaro$amaroandroid$Areas$StatusEditText$State = new int[StatusEditText.State.values().length];
  /**
   * Declared without an initializer, so the static block must assign it exactly once. It is sized
   * like the first table.
   */
  public static final int[] $SwitchMap$amaro$amaroandroid$Areas$StatusEditText$State$;

  static {
    // Each constant is read once into a local and reused for both tables.
    StatusEditText.State load = StatusEditText.State.LOAD;
    $SwitchMap$amaro$amaroandroid$Areas$StatusEditText$State[load.ordinal()] = 1;
    StatusEditText.State valid = StatusEditText.State.VALID;
    $SwitchMap$amaro$amaroandroid$Areas$StatusEditText$State[valid.ordinal()] = 2;
    StatusEditText.State invalid = StatusEditText.State.INVALID;
    $SwitchMap$amaro$amaroandroid$Areas$StatusEditText$State[invalid.ordinal()] = 3;
    StatusEditText.State blank = StatusEditText.State.BLANK;
    $SwitchMap$amaro$amaroandroid$Areas$StatusEditText$State[blank.ordinal()] = 4;
    $SwitchMap$amaro$amaroandroid$Areas$StatusEditText$State$ = new int[StatusEditText.State.values().length];
    $SwitchMap$amaro$amaroandroid$Areas$StatusEditText$State$[load.ordinal()] = 1;
    $SwitchMap$amaro$amaroandroid$Areas$StatusEditText$State$[valid.ordinal()] = 2;
    $SwitchMap$amaro$amaroandroid$Areas$StatusEditText$State$[invalid.ordinal()] = 3;
    $SwitchMap$amaro$amaroandroid$Areas$StatusEditText$State$[blank.ordinal()] = 4;
  }
}
