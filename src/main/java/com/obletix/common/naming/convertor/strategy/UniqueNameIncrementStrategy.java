/*
 * Produces a name not present in a given collection. A null or empty name becomes the configured
 * default, an unused name is returned as is, and a taken name gets the separator plus the lowest
 * free counter, starting at 1.
 */
package com.obletix.common.naming.convertor.strategy;

import com.google.common.base.Strings;

import java.util.Collection;

public class UniqueNameIncrementStrategy implements UniqueNameStrategy {

	String defaultName;
	String separator;
	
	public UniqueNameIncrementStrategy(String defaultName, String separator) {
		this.defaultName = defaultName;
		this.separator = separator;
	}

	@Override
	public String toUniqueName(String name, Collection<String> existingNames) {
		if(Strings.isNullOrEmpty(name))
			name = defaultName;
		
		if(!existingNames.contains(name))
			return name;
		
		int index = 0;
		
		String uniqueName;
		// Example: with separator "_" and "Item" and "Item_1" taken, the loop tries "Item_1" and
		// then returns "Item_2".
		do { 
			index++;
			uniqueName = name + separator + index;
		} while(existingNames.contains(uniqueName));
	
		return uniqueName;
	}

}
