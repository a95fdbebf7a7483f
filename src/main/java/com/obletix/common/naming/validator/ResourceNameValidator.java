/*
 * Validates a resource name as non-empty ASCII letters, digits, underscores and hyphens. Returns
 * null when valid, otherwise an error text.
 */
package com.obletix.common.naming.validator;

import com.obletix.common.StringUtils;

import java.util.regex.Pattern;

public class ResourceNameValidator extends SimpleNameValidator {

	public static final ResourceNameValidator INSTANCE = new ResourceNameValidator();
	
	/**
	 * For example, "user-items_2" passes and "user items" fails on the space.
	 */
	private static final Pattern NAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_-]+$");
	public static final String SUPPORTED_CHARACTERS_MESSAGE = "only letters, numbers, _, - are accepted";
	
	@Override
	public String validate(String name) {
		if(StringUtils.isNullOrEmpty(name)) 
			return "should not be empty";

		if(!NAME_PATTERN.matcher(name).matches()) 
			return SUPPORTED_CHARACTERS_MESSAGE;

		return null;
	}
}
