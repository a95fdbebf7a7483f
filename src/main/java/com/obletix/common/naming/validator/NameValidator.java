/*
 * Contract for checking a single name, or a list of names with a per-name error map.
 */
package com.obletix.common.naming.validator;

import java.util.List;
import java.util.Map;

public interface NameValidator {

	
	public String validate(String value);
	
	public Map<String, String> validate(List<String> values);
	
}
