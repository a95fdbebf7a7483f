/*
 * Converts the name first and then deduplicates the converted result against the existing names
 * using the given strategy.
 */
package com.obletix.common.naming.convertor.utils;

import com.obletix.common.naming.convertor.NameConvertor;
import com.obletix.common.naming.convertor.strategy.UniqueNameStrategy;
import com.obletix.common.naming.exception.NameConversionException;

import java.util.Collection;

public class NamingConvertorUtils {

	public static String toUniqueName(NameConvertor nameConvertor, UniqueNameStrategy uniqueNameStrategy, String name, Collection<String> existingNames) {
		try {
			String convertedName = nameConvertor.convert(name);
			return uniqueNameStrategy.toUniqueName(convertedName, existingNames);
		} catch(NameConversionException e) {
			// A NameConversionException is not propagated. Passing null makes the increment
			// strategy fall back to its default name, which is still deduplicated.
			return uniqueNameStrategy.toUniqueName(null, existingNames);
		}
    } 
	
}
