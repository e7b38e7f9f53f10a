// Host workbench stand-in.
package com.solrevex.example;

import com.solrevex.example.table.ExampleTable;

public class Example {
	private final ExampleTable table;
	private final int row;
	public Example(ExampleTable table, int row) { this.table = table; this.row = row; }
	public double getValue(Attribute attribute) { return table.getColumn(attribute.getTableIndex())[row]; }
	public void setValue(Attribute attribute, double value) { table.getColumn(attribute.getTableIndex())[row] = value; }
	public String getValueAsString(Attribute attribute) {
		double value = getValue(attribute);
		return Double.isNaN(value) ? "?" : attribute.isNominal() ? attribute.getMapping().mapIndex((int) value) : Double.toString(value);
	}
}
