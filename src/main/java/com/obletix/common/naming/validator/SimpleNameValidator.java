package com.obletix.common.naming.validator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A validator that checks each name on its own: the error messages of a list are those of its names.
 */
public abstract class SimpleNameValidator implements NameValidator {

	@Override
	public Map<String, String> validate(List<String> names) {
		Map<String, String> result = new LinkedHashMap<>();
		for(String name : names) {
			String message = validate(name);
			if(message != null)
				result.put(name, message);
		}
		return result;
	}

}
