// Stand-in for the host workbench.
package com.solrevex.operator.ports.metadata;

public enum SetRelation {
	EQUAL
}
