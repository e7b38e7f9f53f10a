// Stand-in for the host workbench.
package com.solrevex.parameter;

public class ParameterTypeBoolean extends ParameterType {
	public ParameterTypeBoolean(String key, String description, boolean defaultValue, boolean expert) { super(key, description, "" + defaultValue, expert); }
}
