/*
 * A NameConvertor that checks that a file name is present and not blank, deletes the characters in
 * FILE_MATCHER, and fails with NameConversionException if nothing is left.
 */
package com.obletix.common.naming.convertor;

import com.google.common.base.CharMatcher;
import com.obletix.common.naming.exception.NameConversionException;

/**
 * This class normalizes a filename.
 * It removes the following specific characters: / > < | : & and the space character.
 */
public class FileNameConvertor implements NameConvertor {

    private final static String CONVERSION_TYPE = "file name";

    private static final CharMatcher FILE_MATCHER = CharMatcher.is('/')
        .or(CharMatcher.is('>'))
        .or(CharMatcher.is('<'))
        .or(CharMatcher.is('|'))
        .or(CharMatcher.is(':'))
        .or(CharMatcher.is('&'))
        .or(CharMatcher.is(' '));

    @Override
    public String convert(String name) throws NameConversionException {
        if (name == null) {
            throw new NameConversionException(CONVERSION_TYPE, name, "should not be null");
        }
        if (name.trim().isEmpty()) {
            throw new NameConversionException(CONVERSION_TYPE, name, "should not be empty");
        }
        // Removal happens anywhere in the string, and dots, tabs and other characters stay, e.g.
        // "my report:v1.txt" becomes "myreportv1.txt".
        String fileName = FILE_MATCHER.removeFrom(name);

        // Input made only of removed characters, such as "/ |", passes the blank check but fails
        // here.
        if (fileName.isEmpty()) {
            throw new NameConversionException(CONVERSION_TYPE, name, "normalized name empty");
        }
        return fileName;
    }
}
