// Host workbench stand-in.
package com.solrevex.operator.ports.metadata;

public enum SetRelation {
	EQUAL
}
