// Host workbench stand-in.
package com.solrevex.operator;

public class UserError extends OperatorException {
	public UserError(String message) { super(message); }
}
