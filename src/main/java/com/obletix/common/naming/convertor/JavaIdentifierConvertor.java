/*
 * Adapts JavaNamingUtils.toJavaName to the NameConvertor interface, passing its result and
 * exceptions through unchanged.
 */
package com.obletix.common.naming.convertor;

import com.obletix.common.naming.conversion.JavaNamingUtils;
import com.obletix.common.naming.exception.NameConversionException;

public class JavaIdentifierConvertor implements NameConvertor {

    @Override public String convert(final String name) throws NameConversionException {

        return JavaNamingUtils.toJavaName(name);
    }
}
