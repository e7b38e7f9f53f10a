// Stand-in for the host workbench.
package com.solrevex.parameter;

import com.solrevex.operator.UserError;

public class UndefinedParameterError extends UserError {
	public UndefinedParameterError(String key) { super("The parameter " + key + " is not set."); }
}
