package com.obletix.common;

import java.text.Normalizer;

/**
 * A helper class to manage strings
 */
public abstract class StringUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Remove the accents of the letters, ex: "é" gives "e" and "Ç" gives "C"
     */
    public static String removeAccents(String value) {
        return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /**
     * Put the first letter in upper case, ex: "contact" gives "Contact"
     */
    public static String firstUpper(String value) {
        if (value.isEmpty()) {
            return value;
        }
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }
}
