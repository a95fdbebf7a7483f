/*
 * Checks one resource path, returning an error message or null when the path is accepted.
 */
package com.obletix.common.naming.validator;

import com.obletix.common.StringUtils;

import java.util.regex.Pattern;

public class ResourcePathValidator extends SimpleNameValidator {

	public static final ResourcePathValidator INSTANCE = new ResourcePathValidator();
	
	/**
	 * Accepts "/" alone or "/segment" parts made of letters, digits, _, ., - and {variable}
	 * groups. "/users/{id}" matches, while "/users/" fails on its empty last segment.
	 */
	private static final Pattern PATH_PATTERN = Pattern.compile("^(/|(/([a-zA-Z0-9_.-]|\\{[a-zA-Z0-9_-]+\\})+)+)$");
	public static final String SUPPORTED_CHARACTERS_MESSAGE = "should start with /, only letters, numbers, _, -, . and {variables} are accepted";
	
	@Override
	public String validate(String name) {
		if(StringUtils.isNullOrEmpty(name)) 
			return "should not be empty";

		if(!PATH_PATTERN.matcher(name).matches()) 
			return SUPPORTED_CHARACTERS_MESSAGE;

		return null;
	}
}
