/*
 * Validates a format extension as non-empty ASCII letters and digits only, so dots, hyphens and
 * underscores are rejected. Null means valid.
 */
package com.obletix.common.naming.validator;

import com.obletix.common.StringUtils;

import java.util.regex.Pattern;

public class FormatExtensionValidator extends SimpleNameValidator {

	public static final FormatExtensionValidator INSTANCE = new FormatExtensionValidator();

	/**
	 * For example, "json" passes and ".json" fails on the dot.
	 */
	private static final Pattern EXTENSION_PATTERN = Pattern.compile("^[a-zA-Z0-9]+$");
	public static final String SUPPORTED_CHARACTERS_MESSAGE = "only letters and numbers are accepted";

	@Override
	public String validate(String name) {
		if(StringUtils.isNullOrEmpty(name)) 
			return "should not be empty";

		if(!EXTENSION_PATTERN.matcher(name).matches()) 
			return SUPPORTED_CHARACTERS_MESSAGE;

		return null;
	}
}
