// Host workbench stand-in.
package com.solrevex.operator.clustering;

import com.solrevex.example.ExampleSet;
import com.solrevex.operator.Model;

public class ClusterModel implements Model {
	protected final ExampleSet exampleSet;
	protected final boolean addsLabel;
	public ClusterModel(ExampleSet exampleSet, boolean addsClusterAttribute, boolean addsLabel, boolean removeUnlabeled) { this.exampleSet = exampleSet; this.addsLabel = addsLabel; }
}
