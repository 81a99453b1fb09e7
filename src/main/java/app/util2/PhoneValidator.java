package app.util2;

import java.util.regex.Pattern;

public final class PhoneValidator {
    /**
     * str must not be null. Valid means exactly eleven digits starting with 1.
     */
    public static boolean isValidPhone(String str) {
        return str.length() != 0 && !"0".equals(str) && Pattern.matches("^[1]\\d{10}$", str);
    }
}
