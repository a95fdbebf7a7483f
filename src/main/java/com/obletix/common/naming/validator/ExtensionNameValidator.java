/*
 * Validates a name as non-empty ASCII letters, digits, underscores and hyphens. Returns null on
 * success, otherwise an error text.
 */
package com.obletix.common.naming.validator;

import com.obletix.common.StringUtils;

import java.util.regex.Pattern;

public class ExtensionNameValidator extends SimpleNameValidator {

	public static final ExtensionNameValidator INSTANCE = new ExtensionNameValidator();
	
	/**
	 * The hyphen sits last in the character class, so it is a literal rather than a range.
	 */
	private static final Pattern NAME_PATTERN = Pattern.compile("^([a-zA-Z0-9_-]+)$");
	private static final String SUPPORTED_CHARACTERS_MESSAGE = "only letters, digits, _, - are accepted";
	
	@Override
	public String validate(String name) {
		if(StringUtils.isNullOrEmpty(name)) 
			return "should not be empty";

		if(!NAME_PATTERN.matcher(name).matches()) 
			return SUPPORTED_CHARACTERS_MESSAGE;

		return null;
	}

}
