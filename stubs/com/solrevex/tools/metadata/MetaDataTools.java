// Host workbench stand-in.
package com.solrevex.tools.metadata;

import com.solrevex.operator.ports.metadata.*;
import com.solrevex.tools.Ontology;

public class MetaDataTools {
	public static void checkAndCreateIds(ExampleSetMetaData metaData) {
		if (metaData.getAttributeByRole("id") == null) metaData.addAttribute(new AttributeMetaData("id", Ontology.INTEGER, "id"));
	}
}
