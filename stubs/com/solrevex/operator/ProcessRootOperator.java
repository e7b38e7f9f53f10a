// Host workbench stand-in.
package com.solrevex.operator;

import com.solrevex.parameter.*;
import java.util.List;

public class ProcessRootOperator extends Operator {
	public static final String PARAMETER_RANDOM_SEED = "random_seed";
	public ProcessRootOperator() { super(null); }
	public void doWork() {}
	public List<ParameterType> getParameterTypes() {
		return List.of(new ParameterTypeInt(PARAMETER_RANDOM_SEED, "", -1, Integer.MAX_VALUE, -1, false));
	}
}
