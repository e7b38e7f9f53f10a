package com.solrevex.h2o.model;

import com.solrevex.example.*;
import com.solrevex.h2o.model.custom_v3.kmeans.KMeansModel;
import com.solrevex.operator.clustering.CentroidClusterModel;

import java.util.*;

/**
 * The centroids are H2O's raw, not standardized, centers.
 */
public class H2OCentroidClusterModel_v3 extends CentroidClusterModel {

	/**
	 * k must not exceed the rows of _centers_raw; the superclass sizes centroids as k by
	 * dimensions.
	 */
	public H2OCentroidClusterModel_v3(KMeansModel model, ExampleSet exampleSet, int k, Attributes attributes,
			boolean addsClusterAttribute, boolean addsLabel, boolean removeUnlabeled) {
		super(exampleSet, k, attributes, addsClusterAttribute, addsLabel, removeUnlabeled);
		// found by name; an attribute the encoding expanded has no single value
		List<String> names = Arrays.asList(model._output._names);
		List<String> dimensions = getDimensionNames();
		for (int i = 0; i < k; i++) {
			for (int d = 0; d < dimensions.size(); d++) {
				int column = names.indexOf(dimensions.get(d));
				// NaN marks a dimension without a matching column, not a computed center.
				centroids[i][d] = column < 0 ? Double.NaN : model._output._centers_raw[i][column];
			}
		}
	}
}
