// Host workbench stand-in.
package com.solrevex.operator.ports.metadata;

import com.solrevex.operator.ports.*;

public class ExampleSetPassThroughRule implements MDTransformer.Rule {
	private final InputPort input;
	private final OutputPort output;
	public ExampleSetPassThroughRule(InputPort input, OutputPort output, SetRelation relation) { this.input = input; this.output = output; }
	public ExampleSetMetaData modifyExampleSet(ExampleSetMetaData metaData) { return metaData; }
	public void transformMD() {
		if (input.getMetaData() instanceof ExampleSetMetaData) output.deliverMD(modifyExampleSet(((ExampleSetMetaData) input.getMetaData()).clone()));
	}
}
