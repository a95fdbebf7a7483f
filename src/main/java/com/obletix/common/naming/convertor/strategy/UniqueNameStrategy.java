/*
 * Contract for turning a name into one absent from the given existing names.
 */
package com.obletix.common.naming.convertor.strategy;

import java.util.Collection;

public interface UniqueNameStrategy {
	
	public String toUniqueName(String name, Collection<String> existingNames);

}
