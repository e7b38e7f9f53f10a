// Host workbench stand-in.
package com.solrevex.operator.ports.quickfix;

import com.solrevex.operator.Operator;

public class ParameterSettingQuickFix implements QuickFix {
	private final Operator operator;
	private final String key, value;
	public ParameterSettingQuickFix(Operator operator, String key, String value) { this.operator = operator; this.key = key; this.value = value; }
	public ParameterSettingQuickFix(Operator operator, String key, String value, String i18nKey, Object... arguments) { this(operator, key, value); }
	public void apply() { operator.setParameter(key, value); }
	public String toString() { return "set " + key + (value == null ? "" : " to " + value); }
}
