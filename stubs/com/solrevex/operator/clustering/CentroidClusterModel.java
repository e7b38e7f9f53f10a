// Host workbench stand-in.
package com.solrevex.operator.clustering;

import com.solrevex.example.*;
import java.util.*;

public class CentroidClusterModel extends ClusterModel {
	private final List<String> dimensionNames = new ArrayList<>();
	protected final double[][] centroids;
	public CentroidClusterModel(ExampleSet exampleSet, int k, Attributes attributes, boolean addsClusterAttribute, boolean addsLabel, boolean removeUnlabeled) {
		super(exampleSet, addsClusterAttribute, addsLabel, removeUnlabeled);
		attributes.forEach(a -> dimensionNames.add(a.getName()));
		centroids = new double[k][dimensionNames.size()];
	}
	public List<String> getDimensionNames() { return dimensionNames; }
	public double[] getCentroidCoordinates(int cluster) { return centroids[cluster]; }
	public String toString() {
		Attribute cluster = exampleSet.getAttributes().getSpecial(addsLabel ? Attributes.LABEL_NAME : Attributes.CLUSTER_NAME);
		Map<String, Integer> items = new TreeMap<>();
		for (Example example : exampleSet) if (cluster != null) items.merge(example.getValueAsString(cluster), 1, Integer::sum);
		StringBuilder text = new StringBuilder("items per cluster: " + items + "\ncentroids over " + dimensionNames + ":\n");
		for (int i = 0; i < centroids.length; i++) text.append(i).append(": ").append(Arrays.toString(centroids[i])).append("\n");
		return text.toString();
	}
}
