/*
 * Static entry point that runs a name through the Java identifier convertor and then makes it
 * unique by appending a bare counter. It falls back to "pkg" when conversion throws or yields an
 * empty name.
 */
package com.obletix.common.naming.convertor.utils;

import com.obletix.common.naming.convertor.JavaIdentifierConvertor;
import com.obletix.common.naming.convertor.NameConvertor;
import com.obletix.common.naming.convertor.strategy.UniqueNameIncrementStrategy;
import com.obletix.common.naming.convertor.strategy.UniqueNameStrategy;

import java.util.Collection;

public class JavaIdentifierConvertorStrategy {

    static final String defaultName = "pkg";
    /**
     * The separator is empty, so a taken "pkg" becomes "pkg1", then "pkg2" if that is also taken.
     */
    static final String separator = "";

    private static final NameConvertor nameConvertor = new JavaIdentifierConvertor();
    private static final UniqueNameStrategy uniqueNameStrategy = new UniqueNameIncrementStrategy(defaultName, separator);

    public JavaIdentifierConvertorStrategy() {
    }

    public static String toUniqueName(String name, Collection<String> existingNames) {
	return NamingConvertorUtils.toUniqueName(nameConvertor, uniqueNameStrategy, name, existingNames);
    }

}
