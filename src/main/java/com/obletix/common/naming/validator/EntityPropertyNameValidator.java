/*
 * Applies the same check as the entity validator: non-empty, ASCII letters, digits and underscores
 * only. Null means valid.
 */
package com.obletix.common.naming.validator;

import com.obletix.common.StringUtils;

public class EntityPropertyNameValidator extends SimpleNameValidator {

	public final static EntityPropertyNameValidator INSTANCE = new EntityPropertyNameValidator();
	
	public static final String SUPPORTED_CHARACTERS_MESSAGE = "only characters, digits and _ are accepted";
	
	@Override
	public String validate(String name) {
		if(StringUtils.isNullOrEmpty(name)) 
			return "should not be empty";

		// Returns the entity validator's message, whose text is identical to this class's
		// constant.
		if(!name.matches("[a-zA-Z0-9_]*")) 
			return EntityNameValidator.SUPPORTED_CHARACTERS_MESSAGE;

		return null;
	}

}
