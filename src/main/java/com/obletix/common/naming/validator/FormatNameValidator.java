/*
 * Validates a format name as non-empty and made of letters, digits, spaces and the symbols
 * !#$^&*_-+./ only. Null means valid.
 */
package com.obletix.common.naming.validator;

import com.obletix.common.StringUtils;

import java.util.regex.Pattern;

public class FormatNameValidator extends SimpleNameValidator {

	public static final FormatNameValidator INSTANCE = new FormatNameValidator();
	
	private static final Pattern NAME_PATTERN = Pattern.compile("^[a-zA-Z0-9!#$^&\\*_\\-\\+.\\/ ]+$");
	public static final String SUPPORTED_CHARACTERS_MESSAGE = "only letters, numbers, _, - and spaces are accepted";
	
	@Override
	public String validate(String name) {
		if(StringUtils.isNullOrEmpty(name)) 
			return "should not be empty";

		// For example, "JSON v2.0" passes and "a,b" fails on the comma.
		if(!NAME_PATTERN.matcher(name).matches()) 
			return SUPPORTED_CHARACTERS_MESSAGE;

		return null;
	}
}
