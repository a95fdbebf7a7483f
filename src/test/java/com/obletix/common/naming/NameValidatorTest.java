/*
 * Checks the name validators: each one checked here returns null for an accepted name and a
 * message otherwise, and gives "should not be empty" for an empty name. The list form maps each
 * refused name to its message, and NameValidationException turns those pairs into lines.
 */
package com.obletix.common.naming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.obletix.common.naming.exception.NameValidationException;
import com.obletix.common.naming.validator.EntityNameValidator;
import com.obletix.common.naming.validator.FormatExtensionValidator;
import com.obletix.common.naming.validator.FormatMediaTypeValidator;
import com.obletix.common.naming.validator.FormatNameValidator;
import com.obletix.common.naming.validator.NameValidator;
import com.obletix.common.naming.validator.ResourceNameValidator;
import com.obletix.common.naming.validator.ResourcePathValidator;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class NameValidatorTest {

	@Test
	void validatesAListAndReportsItsErrors() {
		List<String> names = List.of("contact", "first name", "");
		// Only refused names become keys, so "contact", which passes, is absent.
		Map<String, String> errors = NamingUtilsValidators.ENTITY_NAME_VALIDATOR.validate(names);

		assertEquals(Map.of("first name", EntityNameValidator.SUPPORTED_CHARACTERS_MESSAGE, "", "should not be empty"), errors);
		// Each line is the name, " - ", the message and a newline, so the empty name gives a line
		// that starts with " - ".
		assertEquals("first name - " + EntityNameValidator.SUPPORTED_CHARACTERS_MESSAGE + "\n - should not be empty\n",
				new NameValidationException(names, List.of("contact"), errors).buildValidationMessage());
	}

	@Test
	void eachValidatorAcceptsItsNamesAndRefusesOthersWithItsMessage() {
		assertRule(NamingUtilsValidators.ENTITY_NAME_VALIDATOR, "Contact_1", "a-b", EntityNameValidator.SUPPORTED_CHARACTERS_MESSAGE);
		// Property names refuse accented letters such as "é".
		assertRule(NamingUtilsValidators.ENTITY_PROPERTY_NAME_VALIDATOR, "first_name", "é", EntityNameValidator.SUPPORTED_CHARACTERS_MESSAGE);
		// Extension names accept a hyphen and an underscore but refuse a dot.
		assertRule(NamingUtilsValidators.EXTENSION_NAME_VALIDATOR, "my-ext_1", "a.b", "only letters, digits, _, - are accepted");
		assertRule(NamingUtilsValidators.EXTENSION_MEDIATYPE_VALIDATOR, "application/vnd.api+json", "json", FormatMediaTypeValidator.SUPPORTED_CHARACTERS_MESSAGE);
		// A path without a leading slash, such as "contacts", is refused.
		assertRule(NamingUtilsValidators.RESOURCE_PATH_VALIDATOR, "/contacts/{contactId}", "contacts", ResourcePathValidator.SUPPORTED_CHARACTERS_MESSAGE);
		// "/" alone is a valid path, while a space is refused.
		assertRule(NamingUtilsValidators.RESOURCE_PATH_VALIDATOR, "/", "/a b", ResourcePathValidator.SUPPORTED_CHARACTERS_MESSAGE);
		assertRule(ResourceNameValidator.INSTANCE, "contacts-2", "a.b", ResourceNameValidator.SUPPORTED_CHARACTERS_MESSAGE);
		// Format names accept spaces and dots but refuse a colon.
		assertRule(FormatNameValidator.INSTANCE, "JSON v1.0", "a:b", FormatNameValidator.SUPPORTED_CHARACTERS_MESSAGE);
		assertRule(FormatExtensionValidator.INSTANCE, "json", "js-on", FormatExtensionValidator.SUPPORTED_CHARACTERS_MESSAGE);
	}

	/**
	 * Passes the name as the assertion message so that a failure shows which name broke. It also
	 * checks the empty name against every validator.
	 */
	private static void assertRule(NameValidator validator, String validName, String invalidName, String message) {
		assertNull(validator.validate(validName), validName);
		assertEquals(message, validator.validate(invalidName), invalidName);
		assertEquals("should not be empty", validator.validate(""));
	}
}
