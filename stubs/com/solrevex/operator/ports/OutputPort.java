// Host workbench stand-in.
package com.solrevex.operator.ports;

import com.solrevex.operator.*;
import com.solrevex.operator.ports.metadata.MetaData;

public class OutputPort {
	private final Operator owner;
	private final String name;
	private Object data;
	private MetaData metaData;
	public OutputPort(Operator owner, String name) { this.owner = owner; this.name = name; }
	public Operator getOwner() { return owner; }
	public String getName() { return name; }
	public void deliver(Object data) { this.data = data; }
	public void deliverMD(MetaData metaData) { this.metaData = metaData; }
	public MetaData getMetaData() { return metaData; }
	public <T> T getData(Class<T> type) throws UserError {
		if (!type.isInstance(data)) throw new UserError("Nothing delivered to port " + name);
		return type.cast(data);
	}
}
