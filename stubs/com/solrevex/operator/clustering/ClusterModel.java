// Stand-in for the host workbench.
package com.solrevex.operator.clustering;

import com.solrevex.example.*;
import com.solrevex.operator.Model;
import java.util.TreeMap;
public class ClusterModel implements Model {
	private final ExampleSet exampleSet;
	private final boolean addsLabel;
	public ClusterModel(ExampleSet exampleSet, boolean addsClusterAttribute, boolean addsLabel, boolean removeUnlabeled) {
		this.exampleSet = exampleSet;
		this.addsLabel = addsLabel;
	}
	public String toString() {
		Attribute cluster = exampleSet.getAttributes().getSpecial(addsLabel ? Attributes.LABEL_NAME : Attributes.CLUSTER_NAME);
		TreeMap<String, Integer> items = new TreeMap<>();
		for (Example example : exampleSet) if (cluster != null) items.merge(example.getValueAsString(cluster), 1, Integer::sum);
		return "items per cluster: " + items + "\n";
	}
}
