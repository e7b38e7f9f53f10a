// Host workbench stand-in.
package com.solrevex.operator;

public interface ProcessSetupError {
	enum Severity { WARNING, ERROR }
}
