// Host workbench stand-in.
package com.solrevex.operator.ports.metadata;

public class AttributeMetaData {
	private final String name, role;
	public AttributeMetaData(String name, int valueType, String role) { this.name = name; this.role = role; }
	public String getName() { return name; }
	public String getRole() { return role; }
	public String toString() { return role == null ? name : name + "(" + role + ")"; }
}
