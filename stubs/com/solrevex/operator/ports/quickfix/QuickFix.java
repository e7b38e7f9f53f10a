// Host workbench stand-in.
package com.solrevex.operator.ports.quickfix;

public interface QuickFix {
	void apply();
}
