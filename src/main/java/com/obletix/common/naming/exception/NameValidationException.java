/*
 * Unchecked exception holding the outcome of validating a batch of names: all names, the ones that
 * passed, and a map from each failing name to its error text. The lists and map are stored exactly
 * as passed in.
 */
package com.obletix.common.naming.exception;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class NameValidationException extends RuntimeException {
	
	private static final long serialVersionUID = 547556148049994853L;
	
	private final List<String> allNames;
	private final List<String> validNames;
	private final Map<String,String> errorMessages;
	
	/**
	 * No message is given to the superclass, so getMessage is null; callers build readable text
	 * with buildValidationMessage.
	 */
	public NameValidationException(List<String> allNames, List<String> validNames, Map<String,String> errorMessages) {
		this.allNames = allNames;
		this.validNames = validNames;
		this.errorMessages = errorMessages;
	}


	// -- GETTER / SETTER --
	
	public List<String> getAllNames() {
		return allNames;
	}

	public List<String> getValidNames() {
		return validNames;
	}

	public Map<String,String> getErrorMessages() {
		return errorMessages;
	}

	// -- METHODS --

	public String buildValidationMessage() {
		return buildValidationMessage("\n");
	}
	
	/**
	 * Each entry becomes "name - error" followed by the separator, including after the last entry.
	 * Order follows the map's iteration order, and an empty map gives an empty string.
	 */
	public String buildValidationMessage(String separator) {
		StringBuilder errorMessage = new StringBuilder();
		for(Entry<String,String> error : errorMessages.entrySet()) {
			errorMessage.append(error.getKey()).append(" - ").append(error.getValue()).append(separator);
		}
		return errorMessage.toString();
	}
	

	
}
