// Stand-in for the host workbench.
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
		StringBuilder text = new StringBuilder(super.toString() + "centroids over " + dimensionNames + ":\n");
		for (int i = 0; i < centroids.length; i++) text.append(i).append(": ").append(Arrays.toString(centroids[i])).append("\n");
		return text.toString();
	}
}
