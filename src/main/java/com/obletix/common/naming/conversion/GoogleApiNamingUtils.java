/*
 * Turns a free-form column name into a Google API name: it rejects null or blank input, keeps only
 * the characters NamingUtils accepts as letters or digits plus hyphens, in lower case, strips
 * leading non-letters, and throws NameConversionException when nothing remains.
 */
package com.obletix.common.naming.conversion;

import com.obletix.common.naming.NamingUtils;
import com.obletix.common.naming.exception.NameConversionException;

public class GoogleApiNamingUtils {

    private static final String CONVERSION_TYPE = "google api name";

    public static final String EMPTY_NORMALIZED_NAME = "this column name is not supported by google, it should contain at least one letter";

    public static String toGoogleApiName(String name) throws NameConversionException {
        // Null and blank input get the same message as an empty result.
        if (name == null) {
            throw new NameConversionException(CONVERSION_TYPE, name, EMPTY_NORMALIZED_NAME);

        }
        if (name.trim().isEmpty()) {
            throw new NameConversionException(CONVERSION_TYPE, name, EMPTY_NORMALIZED_NAME);
        }

        StringBuilder googleApiNameBuilder = new StringBuilder();
        for (int i = 0; i < name.length(); ++i) {
            char c = name.charAt(i);
            if (NamingUtils.isSimpleOrAccentedLetterOrDigit(c) || c == '-') {
                googleApiNameBuilder.append(Character.toLowerCase(c));
            }
        }
        String googleApiName = googleApiNameBuilder.toString();

        // the name must start with a letter
        while (!(googleApiName.isEmpty() || NamingUtils.isSimpleOrAccentedLetter(googleApiName.charAt(0)))) {
            googleApiName = googleApiName.substring(1);
        }

        // Reached when the input had no letters, e.g. "123-45".
        if (googleApiName.isEmpty()) {
            throw new NameConversionException(CONVERSION_TYPE, name, EMPTY_NORMALIZED_NAME);
        }

        return googleApiName;
    }
}
