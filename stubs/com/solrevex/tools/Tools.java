// Host workbench stand-in.
package com.solrevex.tools;

public class Tools {
	public static boolean booleanValue(String value, boolean defaultValue) { return value == null ? defaultValue : Boolean.parseBoolean(value); }
}
