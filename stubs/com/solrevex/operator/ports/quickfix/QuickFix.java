// Stand-in for the host workbench.
package com.solrevex.operator.ports.quickfix;

public interface QuickFix {
	void apply();
}
