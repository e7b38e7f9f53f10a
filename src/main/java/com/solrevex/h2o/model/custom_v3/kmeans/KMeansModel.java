package com.solrevex.h2o.model.custom_v3.kmeans;

import com.solrevex.h2o.model.H2ONativeModelObject;
import com.solrevex.operator.Model;

import water.DKV;
import water.Key;

/**
 * The workbench-side copy of a trained H2O K-Means model. The output stays readable after the
 * native model has left the cluster.
 */
public class KMeansModel implements Model {

	public final hex.kmeans.KMeansModel.KMeansOutput _output;
	private final Key<hex.kmeans.KMeansModel> nativeKey;

	public KMeansModel(hex.kmeans.KMeansModel model) {
		_output = model._output;
		nativeKey = model._key;
	}

	/**
	 * @return the native model, or null once it was removed from the cluster
	 */
	public H2ONativeModelObject getH2ONativeModelIfPossible() {
		hex.kmeans.KMeansModel model = DKV.getGet(nativeKey);
		return model == null ? null : new H2ONativeModelObject(model);
	}
}
