// Host workbench stand-in.
package com.solrevex.parameter;

import com.solrevex.operator.UserError;

public class UndefinedParameterError extends UserError {
	public UndefinedParameterError(String key) { super(key + " is not set"); }
}
