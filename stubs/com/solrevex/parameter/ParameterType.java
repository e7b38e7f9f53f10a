// Host workbench stand-in.
package com.solrevex.parameter;

import com.solrevex.parameter.conditions.BooleanParameterCondition;
import java.util.*;

public class ParameterType {
	private final String key, defaultValue;
	private final List<BooleanParameterCondition> conditions = new ArrayList<>();
	public ParameterType(String key, String defaultValue) { this.key = key; this.defaultValue = defaultValue; }
	public String getKey() { return key; }
	public String getDefaultValue() { return defaultValue; }
	public void registerDependencyCondition(BooleanParameterCondition condition) { conditions.add(condition); }
	public boolean isHidden() { return conditions.stream().anyMatch(c -> !c.isConditionFulfilled()); }
}
