// Host workbench stand-in.
package com.solrevex.example;

import com.solrevex.example.table.ExampleTable;
import java.util.Iterator;
import java.util.stream.IntStream;

public class ExampleSet implements Iterable<Example> {
	private final ExampleTable table;
	private final Attributes attributes;
	public ExampleSet(ExampleTable table, Attributes attributes) { this.table = table; this.attributes = attributes; }
	public Attributes getAttributes() { return attributes; }
	public ExampleTable getExampleTable() { return table; }
	public int size() { return table.size(); }
	public Iterator<Example> iterator() { return IntStream.range(0, size()).mapToObj(row -> new Example(table, row)).iterator(); }
	public ExampleSet clone() { return new ExampleSet(table, attributes.clone()); }
}
