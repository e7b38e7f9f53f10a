// Host workbench stand-in.
package com.solrevex.operator.learner;

import com.solrevex.example.ExampleSet;
import com.solrevex.operator.*;

public abstract class AbstractLearner extends Operator {
	public AbstractLearner(OperatorDescription description) {
		super(description);
		getInputPorts().createPort("training set");
		getOutputPorts().createPort("model");
		getOutputPorts().createPort("exampleSet");
	}
	public abstract Model learn(ExampleSet exampleSet) throws OperatorException;
	public abstract boolean supportsCapability(OperatorCapability capability);
	public boolean onlyWarnForNonSufficientCapabilities() { return false; }
}
