// Stand-in for the host workbench.
package com.solrevex.example;

import com.solrevex.operator.Operator;
import com.solrevex.operator.UserError;
import com.solrevex.tools.Ontology;

public class Tools {
	public static void onlyFiniteValues(ExampleSet exampleSet, String operatorName, Operator operator) throws UserError {
		for (Example example : exampleSet) {
			for (Attribute attribute : exampleSet.getAttributes()) {
				if (Double.isInfinite(example.getValue(attribute))) throw new UserError(operatorName + " cannot handle the infinite value of " + attribute.getName());
			}
		}
	}
	public static void isNonEmpty(ExampleSet exampleSet) throws UserError {
		if (exampleSet.size() == 0) throw new UserError("The example set is empty.");
	}
	public static void hasRegularAttributes(ExampleSet exampleSet) throws UserError {
		if (!exampleSet.getAttributes().iterator().hasNext()) throw new UserError("The example set has no regular attributes.");
	}
	public static void checkAndCreateIds(ExampleSet exampleSet) {
		if (exampleSet.getAttributes().getId() != null) return;
		Attribute id = new Attribute(Attributes.ID_NAME, Ontology.INTEGER);
		exampleSet.getExampleTable().addAttribute(id);
		exampleSet.getAttributes().setSpecialAttribute(id, Attributes.ID_NAME);
		int next = 1;
		for (Example example : exampleSet) example.setValue(id, next++);
	}
}
