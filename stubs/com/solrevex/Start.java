// Stand-in for the host workbench: runs one KMeansOperator on a CSV file.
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
		Process process = new Process();
		KMeansOperator operator = process.add(new KMeansOperator(null));
		for (int i = 1; i < args.length; i++) {
			String[] keyValue = args[i].split("=", 2);
			(keyValue[0].equals("random_seed") ? process.getRootOperator() : operator).setParameter(keyValue[0], keyValue[1]);
		}
		ExampleSet exampleSet = read(Files.readAllLines(Path.of(args[0])));
		operator.getInputPorts().getPortByName("example set").deliver(exampleSet);
		operator.getInputPorts().getPortByName("example set").deliverMD(new ExampleSetMetaData(exampleSet));
		operator.transformMetaData();
		operator.getErrors().forEach(e -> System.out.println(e.severity + ": " + e.message + ", quick fixes: " + e.quickFixes));
		System.out.println("clustered set: " + operator.getOutputPorts().getPortByName("clustered set").getMetaData());
		try {
			operator.doWork();
			ExampleSet clustered = operator.getOutputPorts().getPortByName("clustered set").getData(ExampleSet.class);
			List<Attribute> attributes = clustered.getAttributes().allAttributes();
			attributes.forEach(a -> System.out.print(a.getName() + " "));
			for (Example example : clustered) {
				System.out.print("\n" + attributes.stream().map(example::getValueAsString).collect(Collectors.joining(" ")));
			}
			System.out.println("\n" + operator.getOutputPorts().getPortByName("cluster model").getData(Model.class));
		} catch (UserError e) {
			System.out.println("Error: " + e.getMessage());
			System.exit(1);
		}
		System.exit(0);
	}

	public static ExampleSet read(List<String> lines) {
		List<String[]> rows = lines.stream().skip(1).map(l -> l.split(",", -1)).collect(Collectors.toList());
		ExampleSet exampleSet = new ExampleSet(new ExampleTable(rows.size()), new Attributes());
		String[] names = lines.get(0).split(",");
		for (int c = 0; c < names.length; c++) {
			int column = c;
			boolean numeric = rows.stream().allMatch(r -> isNumber(r[column]));
			Attribute attribute = new Attribute(names[c], numeric ? Ontology.NUMERICAL : Ontology.NOMINAL);
			exampleSet.getExampleTable().addAttribute(attribute);
			if (List.of("label", "cluster", "id").contains(names[c])) {
				exampleSet.getAttributes().setSpecialAttribute(attribute, names[c]);
			} else {
				exampleSet.getAttributes().addRegular(attribute);
			}
			for (int r = 0; r < rows.size(); r++) {
				String cell = rows.get(r)[c];
				new Example(exampleSet.getExampleTable(), r).setValue(attribute, cell.isEmpty() ? Double.NaN : numeric ? Double.parseDouble(cell) : attribute.getMapping().mapString(cell));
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
