// Host workbench stand-in.
package com.solrevex.operator.learner;

import static com.solrevex.operator.OperatorCapability.*;

import com.solrevex.example.*;
import com.solrevex.operator.*;
import java.util.*;

public class CapabilityCheck {
	private final AbstractLearner learner;
	private final boolean onlyWarn;
	public CapabilityCheck(AbstractLearner learner, boolean onlyWarn) { this.learner = learner; this.onlyWarn = onlyWarn; }
	public void checkLearnerCapabilities(Operator operator, ExampleSet exampleSet) throws UserError {
		Attribute label = exampleSet.getAttributes().getLabel();
		Set<OperatorCapability> needed = EnumSet.of(label == null ? NO_LABEL : label.isNominal() ? POLYNOMINAL_LABEL : NUMERICAL_LABEL);
		for (Attribute attribute : exampleSet.getAttributes()) {
			needed.add(attribute.isNominal() ? POLYNOMINAL_ATTRIBUTES : NUMERICAL_ATTRIBUTES);
			for (Example example : exampleSet) if (Double.isNaN(example.getValue(attribute))) needed.add(MISSING_VALUES);
		}
		for (OperatorCapability capability : needed) {
			if (learner.supportsCapability(capability)) continue;
			if (!onlyWarn) throw new UserError("Not supported: " + capability);
			operator.addError(new SimpleProcessSetupError(ProcessSetupError.Severity.WARNING, operator, "unsupported", capability));
		}
	}
}
