// Host workbench stand-in.
package com.solrevex.operator;

public class OperatorException extends Exception {
	public OperatorException(String message) { super(message); }
}
