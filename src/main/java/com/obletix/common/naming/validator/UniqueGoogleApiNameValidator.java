/*
 * Validates names through GoogleApiNamingUtils conversion. Single-name validation only checks that
 * conversion succeeds, while list validation also flags names whose converted forms collide.
 * Errors are collected in a map keyed by original name in first-report order, so an empty map
 * means every name passed.
 */
package com.obletix.common.naming.validator;

import com.obletix.common.naming.conversion.GoogleApiNamingUtils;
import com.obletix.common.naming.exception.NameConversionException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UniqueGoogleApiNameValidator implements NameValidator {

	
	public final static UniqueGoogleApiNameValidator INSTANCE = new UniqueGoogleApiNameValidator();
	
	public static final String NO_UNIQUE_MESSAGE = "column name is not unique."; 
	public static final String NO_UNIQUE_NORMALIZED_NAME_MESSAGE = "column name is not unique (equivalent to existing column '%s' according to Google's naming policy).";
   
	@Override
	public Map<String, String> validate(List<String> names) {
		Map<String, String> result = new LinkedHashMap<>();
		// Maps each converted form to the first original name that produced it.
		Map<String,String> uniqueNormalizedNames = new HashMap<String,String>();
		for(String name : names) {
			try {
				String googleApiName = GoogleApiNamingUtils.toGoogleApiName(name);
				if(uniqueNormalizedNames.containsKey(googleApiName)) {
					String existingName = uniqueNormalizedNames.get(googleApiName);
					// An exact repeat of the same name gets the plain message. A different name
					// with the same converted form marks both names, each message citing the
					// other.
					if(existingName.equals(name)) {
						result.put(name, NO_UNIQUE_MESSAGE);
					} else {
						// This overwrites any earlier entry for the first name. With three
						// colliding names A, B and C, A's message ends up citing only C.
						result.put(existingName, String.format(NO_UNIQUE_NORMALIZED_NAME_MESSAGE, name));
						result.put(name, String.format(NO_UNIQUE_NORMALIZED_NAME_MESSAGE, existingName));
					}
				} else {
					uniqueNormalizedNames.put(googleApiName, name);
				}
			} catch(NameConversionException e) {
				// A failed conversion records the exception's reason, and the name is not tracked
				// for later collisions.
				result.put(name, e.getConversionMessage());
			}
		}
		return result;
	}

	@Override
	public String validate(String name) {
		try {
			GoogleApiNamingUtils.toGoogleApiName(name);
			return null;
		} catch(NameConversionException e) {
			return e.getConversionMessage();
		}
	}
	
	
}
