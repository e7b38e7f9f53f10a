// Host workbench stand-in.
package com.solrevex.parameter;

public class ParameterTypeList extends ParameterType {
	public final String[] keyNames;
	public ParameterTypeList(String key, String description, String[] keyNames, boolean expert) {
		super(key, "");
		this.keyNames = keyNames;
	}
}
