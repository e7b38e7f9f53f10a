// Stand-in for the host workbench.
package com.solrevex.parameter;

public class ParameterTypeInt extends ParameterType {
	public final int minValue, maxValue;
	public ParameterTypeInt(String key, String description, int minValue, int maxValue, int defaultValue, boolean expert) {
		super(key, description, "" + defaultValue, expert);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
