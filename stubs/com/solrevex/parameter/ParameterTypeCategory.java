// Host workbench stand-in.
package com.solrevex.parameter;

public class ParameterTypeCategory extends ParameterType {
	public final String[] categories;
	public ParameterTypeCategory(String key, String description, String[] categories, int defaultIndex, boolean expert) {
		super(key, categories[defaultIndex]);
		this.categories = categories;
	}
}
