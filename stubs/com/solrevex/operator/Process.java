// Host workbench stand-in.
package com.solrevex.operator;

public class Process {
	private final ProcessRootOperator root = add(new ProcessRootOperator());
	public ProcessRootOperator getRootOperator() { return root; }
	public <T extends Operator> T add(T operator) {
		operator.process = this;
		return operator;
	}
}
