// Host workbench stand-in: the start; runs one KMeansOperator on a CSV file.
package com.solrevex;

import com.solrevex.example.*;
import com.solrevex.example.table.ExampleTable;
import com.solrevex.h2o.operator.KMeansOperator;
import com.solrevex.operator.*;
import com.solrevex.operator.Process;
import com.solrevex.operator.ports.metadata.ExampleSetMetaData;
import com.solrevex.tools.Ontology;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;

public class Start {
	public static void main(String[] args) throws Exception {
		KMeansOperator operator = operator(read(Files.readAllLines(Path.of(args[0]))), Arrays.copyOfRange(args, 1, args.length));
		operator.transformMetaData();
		operator.getErrors().forEach(e -> System.out.println(e.severity + ": " + e.message + ", quick fixes: " + e.quickFixes));
		System.out.println("clustered set: " + operator.getOutputPorts().getPortByName("clustered set").getMetaData());
		try {
			operator.doWork();
			ExampleSet clustered = operator.getOutputPorts().getPortByName("clustered set").getData(ExampleSet.class);
			List<Attribute> attributes = clustered.getAttributes().allAttributes();
			clustered.forEach(e -> System.out.println(attributes.stream().map(e::getValueAsString).collect(Collectors.toList())));
			System.out.println(operator.getOutputPorts().getPortByName("cluster model").getData(Model.class));
		} catch (UserError e) {
			System.out.println("Error: " + e.getMessage());
			System.exit(1);
		}
		System.exit(0);
	}

	public static KMeansOperator operator(ExampleSet exampleSet, String... parameters) {
		Process process = new Process();
		KMeansOperator operator = process.add(new KMeansOperator(null));
		for (String parameter : parameters) {
			String[] keyValue = parameter.split("=", 2);
			(keyValue[0].equals("random_seed") ? process.getRootOperator() : operator).setParameter(keyValue[0], keyValue[1]);
		}
		operator.getInputPorts().getPortByName("example set").deliver(exampleSet);
		operator.getInputPorts().getPortByName("example set").deliverMD(exampleSet == null ? null : new ExampleSetMetaData(exampleSet));
		return operator;
	}

	public static ExampleSet read(List<String> lines) {
		ExampleSet exampleSet = new ExampleSet(new ExampleTable(lines.size() - 1), new Attributes());
		String[] names = lines.get(0).split(",");
		for (int c = 0; c < names.length; c++) {
			int column = c;
			List<String> cells = lines.stream().skip(1).map(l -> l.split(",", -1)[column]).collect(Collectors.toList());
			Attribute attribute = new Attribute(names[c], cells.stream().allMatch(Start::isNumber) ? Ontology.NUMERICAL : Ontology.NOMINAL);
			exampleSet.getExampleTable().addAttribute(attribute);
			if (List.of("label", "cluster", "id").contains(names[c])) {
				exampleSet.getAttributes().setSpecialAttribute(attribute, names[c]);
			} else {
				exampleSet.getAttributes().addRegular(attribute);
			}
			for (Example example : exampleSet) {
				String cell = cells.remove(0);
				example.setValue(attribute, cell.isEmpty() ? Double.NaN : attribute.isNominal() ? attribute.getMapping().mapString(cell) : Double.parseDouble(cell));
			}
		}
		return exampleSet;
	}

	private static boolean isNumber(String cell) {
		try {
			Double.parseDouble(cell);
			return true;
		} catch (NumberFormatException e) {
			return cell.isEmpty();
		}
	}
}
