// Stand-in for the host workbench.
package com.solrevex.operator.learner;

import com.solrevex.example.*;
import com.solrevex.operator.*;
import com.solrevex.operator.ProcessSetupError.Severity;
import java.util.*;

public class CapabilityCheck {
	private final AbstractLearner learner;
	private final boolean onlyWarn;
	public CapabilityCheck(AbstractLearner learner, boolean onlyWarn) { this.learner = learner; this.onlyWarn = onlyWarn; }
	private static String kind(Attribute attribute) {
		return !attribute.isNominal() ? "NUMERICAL" : attribute.getMapping().getValues().size() == 2 ? "BINOMINAL" : "POLYNOMINAL";
	}
	public void checkLearnerCapabilities(Operator operator, ExampleSet exampleSet) throws UserError {
		Set<String> needed = new TreeSet<>();
		for (Attribute attribute : exampleSet.getAttributes()) {
			needed.add(kind(attribute) + "_ATTRIBUTES");
			for (Example example : exampleSet) if (Double.isNaN(example.getValue(attribute))) needed.add("MISSING_VALUES");
		}
		Attribute label = exampleSet.getAttributes().getLabel();
		needed.add(label == null ? "NO_LABEL" : kind(label) + "_LABEL");
		for (String capability : needed) {
			if (learner.supportsCapability(OperatorCapability.valueOf(capability))) continue;
			if (!onlyWarn) throw new UserError(operator.getOperatorClassName() + " does not support " + capability);
			operator.addError(new SimpleProcessSetupError(Severity.WARNING, operator, "unsupported_capability", capability));
		}
	}
}
