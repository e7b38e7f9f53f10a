// Host workbench stand-in.
package com.solrevex.operator.ports;

import com.solrevex.operator.Operator;
import com.solrevex.operator.ports.metadata.SimplePrecondition;
import java.util.*;

public class InputPort extends OutputPort {
	private final List<SimplePrecondition> preconditions = new ArrayList<>();
	public InputPort(Operator owner, String name) { super(owner, name); }
	public void addPrecondition(SimplePrecondition precondition) { preconditions.add(precondition); }
	public void checkPreconditions() { preconditions.forEach(SimplePrecondition::check); }
}
