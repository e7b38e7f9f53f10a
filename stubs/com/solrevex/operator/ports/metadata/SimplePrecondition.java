// Host workbench stand-in.
package com.solrevex.operator.ports.metadata;

import com.solrevex.operator.ProcessSetupError.Severity;
import com.solrevex.operator.SimpleProcessSetupError;
import com.solrevex.operator.ports.InputPort;

public class SimplePrecondition {
	private final InputPort port;
	private final MetaData expected;
	public SimplePrecondition(InputPort port, MetaData expected) { this.port = port; this.expected = expected; }
	public void check() {
		if (!expected.getClass().isInstance(port.getMetaData())) {
			port.getOwner().addError(new SimpleProcessSetupError(Severity.ERROR, port.getOwner(), "input_missing_metadata", port.getName()));
		}
	}
}
