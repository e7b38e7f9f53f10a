/*
 * Wraps a trained H2O K-Means model in the workbench-side KMeansModel, which keeps its output and
 * key.
 */
package com.solrevex.h2o.model;

import com.solrevex.example.ExampleSet;
import com.solrevex.h2o.model.custom_v3.kmeans.KMeansModel;

public final class KMeansModelConverter_v3 {

	public static KMeansModel convert(ExampleSet exampleSet, hex.kmeans.KMeansModel model, boolean addAsLabel) {
		return new KMeansModel(model);
	}
}
