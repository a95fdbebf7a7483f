/*
 * A NameConvertor for section names: null or blank input is rejected, then only ASCII letters,
 * digits, '_' and '-' survive, and an empty result raises NameConversionException labelled
 * "section name".
 */
package com.obletix.common.naming.convertor;

import com.google.common.base.CharMatcher;
import com.obletix.common.naming.exception.NameConversionException;

public class SectionNameConvertor implements NameConvertor {

    public static final SectionNameConvertor INSTANCE = new SectionNameConvertor();

    private final static String CONVERSION_TYPE = "section name";

    private static final CharMatcher CHAR_MATCHER = CharMatcher.is('_')
        .or(CharMatcher.is('-'))
        .or(CharMatcher.inRange('a', 'z'))
        .or(CharMatcher.inRange('A', 'Z'))
        .or(CharMatcher.inRange('0', '9'));

    @Override
    public String convert(String name) throws NameConversionException {
        if (name == null) {
            throw new NameConversionException(CONVERSION_TYPE, name, "should not be null");
        }
        if (name.trim().isEmpty()) {
            throw new NameConversionException(CONVERSION_TYPE, name, "should not be empty");
        }
        // Order is preserved, e.g. "Section 2.1 - Intro" becomes "Section21-Intro".
        String convertedName = CHAR_MATCHER.retainFrom(name);

        // Input of symbols only, e.g. "#?", passes the blank check but fails here.
        if (convertedName.length() == 0) {
            throw new NameConversionException(CONVERSION_TYPE, name, "normalized name empty");
        }
        return convertedName;
    }
}
