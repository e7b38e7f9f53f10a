// Host workbench stand-in.
package com.solrevex.operator.ports.metadata;

import com.solrevex.operator.clustering.ClusterModel;
import com.solrevex.operator.ports.*;
import java.util.function.BooleanSupplier;

public class GenerateClusterModelTransformationRule extends GenerateNewMDRule {
	private final InputPort input;
	public GenerateClusterModelTransformationRule(InputPort input, OutputPort output, Class<? extends ClusterModel> modelClass, BooleanSupplier addsLabel) {
		super(output, new MetaData(modelClass));
		this.input = input;
	}
	public void transformMD() {
		if (input.getMetaData() instanceof ExampleSetMetaData) super.transformMD();
	}
}
