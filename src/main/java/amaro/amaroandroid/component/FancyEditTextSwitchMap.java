/*
 * Maps each FancyEditText.ValidationState to a case number keyed by ordinal, VALID 1, INVALID 2,
 * BLANK 3, and any other constant of that enum reads 0 because the array is sized from values() at
 * class load.
 */
package amaro.amaroandroid.component;

// Ordinal lookup table used by switch statements over FancyEditText.ValidationState.
public final class FancyEditTextSwitchMap {
    public static final int[] $SwitchMap$amaro$amaroandroid$component$FancyEditText$ValidationState = new int[FancyEditText.ValidationState.values().length];

    static {
        $SwitchMap$amaro$amaroandroid$component$FancyEditText$ValidationState[FancyEditText.ValidationState.VALID.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$component$FancyEditText$ValidationState[FancyEditText.ValidationState.INVALID.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$component$FancyEditText$ValidationState[FancyEditText.ValidationState.BLANK.ordinal()] = 3;
    }
}
