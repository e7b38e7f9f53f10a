package com.solrevex.h2o.operator;

public final class H2OParameters {

	/**
	 * An expert parameter that is passed to H2O's field of the same name (with a leading "_").
	 */
	public interface AdvancedParameter {

		String getDefaultValue();

		/**
		 * A value this accepts is not written by setAdvancedParameters.
		 */
		boolean isDefault(String value);
	}
}
