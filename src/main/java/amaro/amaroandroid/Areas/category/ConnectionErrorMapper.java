package amaro.amaroandroid.Areas.category;

import amaro.amaroandroid.data.category.CategoryLoadStatus;

/** Case index of each error type, looked up by its ordinal. */
public final class ConnectionErrorMapper {
    /**
     * One slot per constant; unlisted constants keep Java's default 0, so mapped cases start at 1.
     */
    public static final int[] CATEGORY_ERROR_INDEX = new int[CategoryLoadStatus.values().length];

    static {
        CATEGORY_ERROR_INDEX[CategoryLoadStatus.NO_CONNECTION.ordinal()] = 1;
        CATEGORY_ERROR_INDEX[CategoryLoadStatus.TIMEOUT.ordinal()] = 2;
        CATEGORY_ERROR_INDEX[CategoryLoadStatus.UNKNOWN.ordinal()] = 3;
    }
}
