package com.pelvonix.yotposdk;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131886160;

        private string() {}
    }
}
