// Host workbench stand-in.
package com.solrevex.parameter;

public class ParameterTypeBoolean extends ParameterType {
	public ParameterTypeBoolean(String key, String description, boolean defaultValue, boolean expert) { super(key, "" + defaultValue); }
}
