// Stand-in for the host workbench.
package com.solrevex.tools;
public class ParameterService {
	public static String getParameterValue(String key) { return System.getProperty(key); }
}
