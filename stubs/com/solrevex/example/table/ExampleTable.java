// Host workbench stand-in.
package com.solrevex.example.table;

import com.solrevex.example.Attribute;
import java.util.*;

public class ExampleTable {
	private final int size;
	private final List<double[]> columns = new ArrayList<>();
	public ExampleTable(int size) { this.size = size; }
	public int size() { return size; }
	public double[] getColumn(int index) { return columns.get(index); }
	public void addAttribute(Attribute attribute) {
		columns.add(new double[size]);
		attribute.setTableIndex(columns.size() - 1);
	}
}
