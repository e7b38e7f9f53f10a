// Host workbench stand-in.
package com.solrevex.example;

import com.solrevex.operator.*;
import com.solrevex.tools.Ontology;

public class Tools {
	public static void onlyFiniteValues(ExampleSet exampleSet, String operatorName, Operator operator) throws UserError {
		for (Example example : exampleSet) {
			for (Attribute attribute : exampleSet.getAttributes()) {
				if (Double.isInfinite(example.getValue(attribute))) throw new UserError(operatorName + ": infinite value");
			}
		}
	}
	public static void isNonEmpty(ExampleSet exampleSet) throws UserError {
		if (exampleSet.size() == 0) throw new UserError("Empty example set");
	}
	public static void hasRegularAttributes(ExampleSet exampleSet) throws UserError {
		if (!exampleSet.getAttributes().iterator().hasNext()) throw new UserError("No regular attributes");
	}
	public static void checkAndCreateIds(ExampleSet exampleSet) {
		if (exampleSet.getAttributes().getId() != null) return;
		Attribute id = new Attribute("id", Ontology.INTEGER);
		exampleSet.getExampleTable().addAttribute(id);
		exampleSet.getAttributes().setSpecialAttribute(id, "id");
		int next = 1;
		for (Example example : exampleSet) example.setValue(id, next++);
	}
}
