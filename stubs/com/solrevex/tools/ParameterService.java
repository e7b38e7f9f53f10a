// Host workbench stand-in.
package com.solrevex.tools;

public class ParameterService {
	public static String getParameterValue(String key) { return System.getProperty(key); }
}
