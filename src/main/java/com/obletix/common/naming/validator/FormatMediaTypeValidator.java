/*
 * Checks a media type string: it must be non-empty, then contain exactly one slash between two
 * non-empty runs of letters, digits and the symbols !#$^&*_-+. Returns null when valid.
 */
package com.obletix.common.naming.validator;

import com.obletix.common.StringUtils;

import java.util.regex.Pattern;

public class FormatMediaTypeValidator extends SimpleNameValidator { 

	public static final FormatMediaTypeValidator INSTANCE = new FormatMediaTypeValidator();

	// Regex adapted from RFC-6838
	private static final Pattern MEDIATYPE_PATTERN = Pattern.compile("^([a-zA-Z0-9!#$^&\\*_\\-\\+.]+\\/[a-zA-Z0-9!#$^&\\*_\\-\\+.]+)$");
	public static final String SUPPORTED_CHARACTERS_MESSAGE = "The syntax of your media type is invalid. Your media type should follow the format proposed in RFC-6838.";

	@Override
	public String validate(String name) {
		if(StringUtils.isNullOrEmpty(name)) 
			return "should not be empty";

		// Example: "application/json" passes, while "text/html; charset=utf-8" fails because ';',
		// the space and '=' are outside the allowed class.
		if(!MEDIATYPE_PATTERN.matcher(name).matches()) 
			return SUPPORTED_CHARACTERS_MESSAGE;

		return null;
	}
}
