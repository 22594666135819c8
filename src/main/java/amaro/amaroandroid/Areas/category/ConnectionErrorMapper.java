package amaro.amaroandroid.Areas.category;

import amaro.amaroandroid.data.category.CategoryError;

/** Case index of each error type, looked up by its ordinal. */
public final class ConnectionErrorMapper {
    /**
     * One slot per constant; unlisted constants keep Java's default 0, so mapped cases start at 1.
     */
    public static final int[] CATEGORY_ERROR_INDEX = new int[CategoryError.values().length];

    static {
        CATEGORY_ERROR_INDEX[CategoryError.NO_CONNECTION.ordinal()] = 1;
        CATEGORY_ERROR_INDEX[CategoryError.TIMEOUT.ordinal()] = 2;
        CATEGORY_ERROR_INDEX[CategoryError.UNKNOWN.ordinal()] = 3;
    }
}
