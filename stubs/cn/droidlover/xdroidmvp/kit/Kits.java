// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): small checks.
package cn.droidlover.xdroidmvp.kit;

import java.util.regex.Pattern;

public class Kits {

    public static class Empty {
        public static boolean check(String str) {
            return str == null || str.trim().length() == 0;
        }
    }

    public static class Judge {
        private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

        /** A mainland mobile number: 11 digits starting 13..19. */
        public static boolean isPhone(String str) {
            return str != null && PHONE.matcher(str).matches();
        }
    }
}
