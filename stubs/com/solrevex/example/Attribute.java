// Host workbench stand-in.
package com.solrevex.example;

import com.solrevex.example.table.PolynominalMapping;
import com.solrevex.tools.Ontology;
import java.util.HashMap;

public class Attribute {
	private final String name;
	private final int valueType;
	private int tableIndex;
	private PolynominalMapping mapping = new PolynominalMapping(new HashMap<>());
	public Attribute(String name, int valueType) { this.name = name; this.valueType = valueType; }
	public String getName() { return name; }
	public int getValueType() { return valueType; }
	public boolean isNominal() { return valueType == Ontology.NOMINAL; }
	public int getTableIndex() { return tableIndex; }
	public void setTableIndex(int tableIndex) { this.tableIndex = tableIndex; }
	public PolynominalMapping getMapping() { return mapping; }
	public void setMapping(PolynominalMapping mapping) { this.mapping = mapping; }
}
