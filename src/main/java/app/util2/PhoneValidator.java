package app.util2;

import java.util.regex.Pattern;

public final class PhoneValidator {
    /**
     * phone must not be null. Valid means exactly eleven digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone.length() != 0 && !"0".equals(phone) && Pattern.matches("^[1]\\d{10}$", phone);
    }
}
