// Host workbench stand-in.
package com.solrevex.operator.ports.metadata;

public class MetaData {
	private final Class<?> objectClass;
	public MetaData(Class<?> objectClass) { this.objectClass = objectClass; }
	public String toString() { return objectClass.getSimpleName(); }
}
