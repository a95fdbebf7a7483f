/*
 * Validates names through JavaNamingUtils conversion. List validation also reports each name whose
 * Java form was already produced by an earlier name. Errors map the original name to its message
 * in encounter order.
 */
package com.obletix.common.naming.validator;

import com.obletix.common.naming.conversion.JavaNamingUtils;
import com.obletix.common.naming.exception.NameConversionException;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UniqueJavaNameValidator implements NameValidator {

	
	public final static UniqueJavaNameValidator INSTANCE = new UniqueJavaNameValidator();
   
	public static final String NO_UNIQUE_MESSAGE = "normalized name should be unique";
	
	@Override
	public Map<String, String> validate(List<String> names) {
		Map<String, String> result = new LinkedHashMap<>();
		Set<String> uniqueNormalizedNames = new HashSet<>();
		for(String name : names) {
			try {
				String javaName = JavaNamingUtils.toJavaName(name);
				// add returns false when the form is already present. So if A and B convert alike,
				// only B is reported, never the first occurrence.
				if(!uniqueNormalizedNames.add(javaName))
					result.put(name, NO_UNIQUE_MESSAGE);
			} catch(NameConversionException e) {
				// Conversion failures report the reason text, not the full exception message.
				result.put(name, e.getConversionMessage());
			}
		}
		return result;
	}

	@Override
	public String validate(String name) {
		try {
			// The converted value is discarded; only whether conversion throws matters.
			JavaNamingUtils.toJavaName(name);
			return null;
		} catch(NameConversionException e) {
			return e.getConversionMessage();
		}
	}
}
