// Host workbench stand-in.
package com.solrevex.operator;

import com.solrevex.operator.ports.*;
import com.solrevex.operator.ports.metadata.MDTransformer;
import com.solrevex.parameter.ParameterType;
import com.solrevex.parameter.UndefinedParameterError;
import java.util.*;
import java.util.function.Function;
import java.util.stream.*;

public abstract class Operator {
	private final Ports<InputPort> inputPorts = new Ports<>(name -> new InputPort(this, name));
	private final Ports<OutputPort> outputPorts = new Ports<>(name -> new OutputPort(this, name));
	private final MDTransformer transformer = new MDTransformer();
	private final Map<String, String> parameters = new HashMap<>();
	private final List<SimpleProcessSetupError> errors = new ArrayList<>();
	Process process;
	public Operator(OperatorDescription description) {}
	public abstract void doWork() throws OperatorException;
	public List<ParameterType> getParameterTypes() { return new ArrayList<>(); }
	public Ports<InputPort> getInputPorts() { return inputPorts; }
	public Ports<OutputPort> getOutputPorts() { return outputPorts; }
	public MDTransformer getTransformer() { return transformer; }
	public Process getProcess() { return process; }
	public Operator getPortOwner() { return this; }
	public String getOperatorClassName() { return getClass().getSimpleName(); }
	public void setParameter(String key, String value) { parameters.put(key, value); }
	public String getParameter(String key) {
		return parameters.get(key) != null ? parameters.get(key) : getParameterTypes().stream()
				.filter(t -> t.getKey().equals(key)).map(ParameterType::getDefaultValue).findFirst().orElse(null);
	}
	public boolean getParameterAsBoolean(String key) { return Boolean.parseBoolean(getParameter(key)); }
	public int getParameterAsInt(String key) throws UndefinedParameterError { return Integer.parseInt(getParameterAsString(key)); }
	public String getParameterAsString(String key) throws UndefinedParameterError { return Optional.ofNullable(getParameter(key)).orElseThrow(() -> new UndefinedParameterError(key)); }
	public List<String[]> getParameterList(String key) {
		String value = getParameter(key);
		return value.isEmpty() ? List.of() : Stream.of(value.split(";")).map(e -> e.split(":", 2)).collect(Collectors.toList());
	}
	public void addError(SimpleProcessSetupError error) { errors.add(error); }
	public List<SimpleProcessSetupError> getErrors() { return errors; }
	public static class Ports<T extends OutputPort> extends ArrayList<T> {
		private final Function<String, T> factory;
		Ports(Function<String, T> factory) { this.factory = factory; }
		public void removePort(T port) { remove(port); }
		public T getPortByName(String name) { return stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null); }
		public T createPort(String name) {
			T port = factory.apply(name);
			add(port);
			return port;
		}
	}
	public void transformMetaData() {
		errors.clear();
		inputPorts.forEach(InputPort::checkPreconditions);
		transformer.transformMetaData();
	}
}
