// Host workbench stand-in.
package com.solrevex.operator.ports.metadata;

import com.solrevex.example.*;
import java.util.*;

public class ExampleSetMetaData extends MetaData {
	private final List<AttributeMetaData> attributes = new ArrayList<>();
	public ExampleSetMetaData() { super(ExampleSet.class); }
	public ExampleSetMetaData(ExampleSet exampleSet) {
		this();
		exampleSet.getAttributes().forEach(a -> addAttribute(new AttributeMetaData(a.getName(), a.getValueType(), null)));
		exampleSet.getAttributes().getSpecialAttributes().forEach((role, a) -> addAttribute(new AttributeMetaData(a.getName(), a.getValueType(), role)));
	}
	public void addAttribute(AttributeMetaData attribute) { attributes.add(attribute); }
	public AttributeMetaData getAttributeByName(String name) { return attributes.stream().filter(a -> a.getName().equals(name)).findFirst().orElse(null); }
	public AttributeMetaData getAttributeByRole(String role) { return attributes.stream().filter(a -> role.equals(a.getRole())).findFirst().orElse(null); }
	public ExampleSetMetaData clone() {
		ExampleSetMetaData clone = new ExampleSetMetaData();
		clone.attributes.addAll(attributes);
		return clone;
	}
	public String toString() { return attributes.toString(); }
}
