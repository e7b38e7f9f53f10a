// Host workbench stand-in.
package com.solrevex.example.table;

import java.util.*;

public class PolynominalMapping {
	private final List<String> values;
	public PolynominalMapping(Map<Integer, String> indexToValue) { values = new ArrayList<>(new TreeMap<>(indexToValue).values()); }
	public String mapIndex(int index) { return values.get(index); }
	public int mapString(String value) {
		if (!values.contains(value)) values.add(value);
		return values.indexOf(value);
	}
	public List<String> getValues() { return values; }
}
