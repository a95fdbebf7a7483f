/*
 * Turns a free-form name into a Java identifier. It first drops every character that cannot appear
 * in an identifier, then strips leading characters that cannot start one. It throws
 * NameConversionException for blank input, for an empty result, or for a result that is not a
 * valid name.
 */
package com.obletix.common.naming.conversion;

import com.obletix.common.naming.exception.NameConversionException;

import javax.lang.model.SourceVersion;

public class JavaNamingUtils {

    private static final String CONVERSION_TYPE = "java name";

    public static final String EMPTY_NAME = "should not be empty";

    public static final String EMPTY_NORMALIZED_NAME = "normalized name empty, it should contain at least one letter";

    public static final String RESERVED_NORMALIZED_NAME = "normalized name is a reserved java keyword";

    public static String toJavaName(String name) throws NameConversionException {
        // Null is tested first, and the trim makes whitespace-only input count as empty.
        if (name == null || name.trim().isEmpty()) {
            throw new NameConversionException(CONVERSION_TYPE, name, EMPTY_NAME);
        }

        StringBuilder javaNameBuilder = new StringBuilder();
        for (int i = 0; i < name.length(); ++i) {
            char c = name.charAt(i);
            if (Character.isJavaIdentifierPart(c)) {
                javaNameBuilder.append(c);
            }
        }
        // For example, "2nd-field" keeps "2ndfield", since the hyphen is dropped, and the loop
        // below then strips the "2" to give "ndfield".
        String javaName = javaNameBuilder.toString();

        // the name must start with a character that can start a java identifier
        while (!(javaName.isEmpty() || Character.isJavaIdentifierStart(javaName.charAt(0)))) {
            javaName = javaName.substring(1);
        }

        if (javaName.isEmpty()) {
            throw new NameConversionException(CONVERSION_TYPE, name, EMPTY_NORMALIZED_NAME);
        }
        // SourceVersion.isName is false for keywords and literals, so "class!" reduces to "class"
        // and is rejected.
        if (!SourceVersion.isName(javaName)) {
            throw new NameConversionException(CONVERSION_TYPE, name, RESERVED_NORMALIZED_NAME);
        }
        return javaName;
    }
}
