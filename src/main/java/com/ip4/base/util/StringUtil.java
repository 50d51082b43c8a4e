/*
 * Left-justifies text in a fixed width with String.format; padRight("010", 5) gives "010  ".
 */
package com.ip4.base.util;

public class StringUtil {
	/**
	 * Pads the text with spaces on the right up to the width; longer text is returned whole.
	 */
	public static String padRight(String text, int width)
	{
		return String.format("%-" + width + "s", text);
	}
}
