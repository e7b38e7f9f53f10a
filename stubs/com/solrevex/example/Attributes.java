// Host workbench stand-in.
package com.solrevex.example;

import java.util.*;

public class Attributes implements Iterable<Attribute> {
	public static final String LABEL_NAME = "label", CLUSTER_NAME = "cluster";
	private final List<Attribute> regular = new ArrayList<>();
	private final Map<String, Attribute> special = new LinkedHashMap<>();
	public void addRegular(Attribute attribute) { regular.add(attribute); }
	public Attribute getSpecial(String role) { return special.get(role); }
	public void setSpecialAttribute(Attribute attribute, String role) { special.put(role, attribute); }
	public Map<String, Attribute> getSpecialAttributes() { return special; }
	public Attribute getLabel() { return special.get(LABEL_NAME); }
	public Attribute getId() { return special.get("id"); }
	public Iterator<Attribute> iterator() { return regular.iterator(); }
	public List<Attribute> allAttributes() {
		List<Attribute> all = new ArrayList<>(regular);
		all.addAll(special.values());
		return all;
	}
	public Attribute get(String name) { return allAttributes().stream().filter(a -> a.getName().equals(name)).findFirst().orElse(null); }
	public void remove(Attribute attribute) {
		regular.removeIf(a -> a.getName().equals(attribute.getName()));
		special.values().removeIf(a -> a.getName().equals(attribute.getName()));
	}
	public Attributes clone() {
		Attributes clone = new Attributes();
		clone.regular.addAll(regular);
		clone.special.putAll(special);
		return clone;
	}
}
