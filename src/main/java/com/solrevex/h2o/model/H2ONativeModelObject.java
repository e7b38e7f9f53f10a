/*
 * Holds one H2O keyed object, such as a native model, for later retrieval.
 */
package com.solrevex.h2o.model;

import water.Keyed;

public class H2ONativeModelObject {

	private final Keyed<?> h2oObject;

	public H2ONativeModelObject(Keyed<?> h2oObject) {
		this.h2oObject = h2oObject;
	}

	public Keyed<?> getH2OObject() {
		return h2oObject;
	}
}
