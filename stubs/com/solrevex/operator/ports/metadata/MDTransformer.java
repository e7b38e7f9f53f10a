// Host workbench stand-in.
package com.solrevex.operator.ports.metadata;

import java.util.ArrayList;

public class MDTransformer extends ArrayList<MDTransformer.Rule> {
	public interface Rule { void transformMD(); }
	public void addRule(Rule rule) { add(rule); }
	public void transformMetaData() { forEach(Rule::transformMD); }
}
