/*
 * Unchecked exception carrying the target conversion type, the rejected name and the reason. Each
 * is kept as a separate field and all three are also joined into the exception message.
 */
package com.obletix.common.naming.exception;

public class NameConversionException extends RuntimeException {

	private static final long serialVersionUID = -6880523062152746741L;

	private final String conversionType;
	private final String name;
	private final String conversionMessage;
	
	public NameConversionException(String conversionType, String name, String conversionMessage) {
		super(computeMessage(conversionType, name, conversionMessage));
		this.conversionType = conversionType;
		this.name = name;
		this.conversionMessage = conversionMessage;
	}
	
	
	// -- METHODS --
	
	private static String computeMessage(String conversionType, String name, String conversionMessage) {
		// Example: type "Java name", name "1x" and message "bad start" give "name [1x] could not
		// be converted to Java name - cause: bad start".
		return "name [" + name + "] could not be converted to " + conversionType + " - cause: " + conversionMessage;
	}
	
	
	// -- GETTER / SETTER --

	public String getConversionType() {
		return conversionType;
	}

	public String getName() {
		return name;
	}

	public String getConversionMessage() {
		// The validators report this raw reason, not the composed message, as their error text.
		return conversionMessage;
	}

	

}
