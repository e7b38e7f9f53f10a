// Stand-in for the host workbench.
package com.solrevex.operator.ports;

import java.util.*;
import java.util.function.Function;

public class Ports<T extends OutputPort> {
	private final Function<String, T> factory;
	private final List<T> ports = new ArrayList<>();
	public Ports(Function<String, T> factory) { this.factory = factory; }
	public List<T> getAllPorts() { return ports; }
	public void removePort(T port) { ports.remove(port); }
	public T getPortByName(String name) { return ports.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null); }
	public T createPort(String name) {
		ports.add(factory.apply(name));
		return getPortByName(name);
	}
}
