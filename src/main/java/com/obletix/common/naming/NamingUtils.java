package com.obletix.common.naming;

import com.obletix.common.StringUtils;

/**
 * Character rules shared by the name conversions
 */
public class NamingUtils {

	private NamingUtils() {
	}

	/**
	 * @return true for an ASCII letter or digit
	 */
	public static boolean isLetterOrDigit(char c) {
		return isSimpleLetter(c) || (c >= '0' && c <= '9');
	}

	/**
	 * @return true for an ASCII letter or an accented latin letter, ex: é, à, ç, ñ
	 */
	public static boolean isSimpleOrAccentedLetter(char c) {
		String withoutAccent = StringUtils.removeAccents(String.valueOf(c));
		return withoutAccent.length() == 1 && isSimpleLetter(withoutAccent.charAt(0));
	}

	public static boolean isSimpleOrAccentedLetterOrDigit(char c) {
		return isSimpleOrAccentedLetter(c) || (c >= '0' && c <= '9');
	}

	private static boolean isSimpleLetter(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}
}
