// Stand-in for the host workbench.
package com.solrevex.operator.ports.metadata;

import java.util.*;

public class MDTransformer {
	private final List<MDTransformationRule> rules = new ArrayList<>();
	public void addRule(MDTransformationRule rule) { rules.add(rule); }
	public void transformMetaData() { rules.forEach(MDTransformationRule::transformMD); }
}
