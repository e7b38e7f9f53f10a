// Host workbench stand-in.
package com.solrevex.parameter.conditions;

import com.solrevex.operator.Operator;

public class BooleanParameterCondition {
	private final Operator operator;
	private final String key;
	private final boolean conditionValue;
	public BooleanParameterCondition(Operator operator, String key, boolean becomeMandatory, boolean conditionValue) {
		this.operator = operator;
		this.key = key;
		this.conditionValue = conditionValue;
	}
	public boolean isConditionFulfilled() { return operator.getParameterAsBoolean(key) == conditionValue; }
}
