// Host workbench stand-in.
package com.solrevex.tools;

public class Ontology {
	public static final int NOMINAL = 1, NUMERICAL = 2, INTEGER = 3;
}
