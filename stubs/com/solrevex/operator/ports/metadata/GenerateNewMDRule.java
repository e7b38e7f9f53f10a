// Host workbench stand-in.
package com.solrevex.operator.ports.metadata;

import com.solrevex.operator.ports.OutputPort;

public class GenerateNewMDRule implements MDTransformer.Rule {
	private final OutputPort output;
	private final MetaData metaData;
	public GenerateNewMDRule(OutputPort output, MetaData metaData) { this.output = output; this.metaData = metaData; }
	public void transformMD() { output.deliverMD(metaData); }
}
