/*
 * Static entry point that converts a name with the representation convertor and deduplicates it
 * against the existing names. "Representation" is used as the fallback when conversion fails or
 * gives an empty name.
 */
package com.obletix.common.naming.convertor.utils;

import com.obletix.common.naming.convertor.NameConvertor;
import com.obletix.common.naming.convertor.RepresentationNameConvertor;
import com.obletix.common.naming.convertor.strategy.UniqueNameIncrementStrategy;
import com.obletix.common.naming.convertor.strategy.UniqueNameStrategy;

import java.util.Collection;

public class RepresentationNamingConvertorStrategy {

	static final String defaultName = "Representation";
    /**
     * With an underscore separator, a taken "Representation" becomes "Representation_1", then
     * "Representation_2" if that is also taken.
     */
    static final String separator = "_";
	
	private static final NameConvertor nameConvertor = new RepresentationNameConvertor();
	private static final UniqueNameStrategy uniqueNameStrategy = new UniqueNameIncrementStrategy(defaultName, separator);
	
	public RepresentationNamingConvertorStrategy() { }
    
	public static String toUniqueName(String name, Collection<String> existingNames) {
		return NamingConvertorUtils.toUniqueName(nameConvertor, uniqueNameStrategy, name, existingNames);
    } 

}
