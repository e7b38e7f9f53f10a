/*
 * Keeps a trained H2O K-Means model's output and its store key, so the native model can be looked
 * up later.
 */
package com.solrevex.h2o.model.custom_v3.kmeans;

import com.solrevex.h2o.model.H2ONativeModelObject;
import com.solrevex.operator.Model;

import water.DKV;
import water.Key;

/**
 * The workbench-side copy of a trained H2O K-Means model.
 */
public class KMeansModel implements Model {

	public final hex.kmeans.KMeansModel.KMeansOutput _output;
	private final Key<hex.kmeans.KMeansModel> nativeKey;

	public KMeansModel(hex.kmeans.KMeansModel model) {
		_output = model._output;
		nativeKey = model._key;
	}

	public H2ONativeModelObject getH2ONativeModelIfPossible() {
		// Gives null once the key is gone from the store, as after H2OLearner.learn removes a
		// model it does not keep.
		hex.kmeans.KMeansModel model = DKV.getGet(nativeKey);
		return model == null ? null : new H2ONativeModelObject(model);
	}
}
