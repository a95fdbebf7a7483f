package com.obletix.common.naming.convertor;

import com.obletix.common.naming.exception.NameConversionException;

/**
 * Base interface for all name conversions.
 */
public interface NameConvertor {
    /**
     * Convert a name following some naming rules.
     *
     * @param name the name to convert
     *
     * @return the <tt>name</tt> converted.
     */
    String convert(String name) throws NameConversionException;
}
