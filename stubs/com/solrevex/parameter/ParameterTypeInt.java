// Host workbench stand-in.
package com.solrevex.parameter;

public class ParameterTypeInt extends ParameterType {
	public ParameterTypeInt(String key, String description, int minValue, int maxValue, int defaultValue, boolean expert) { super(key, "" + defaultValue); }
}
