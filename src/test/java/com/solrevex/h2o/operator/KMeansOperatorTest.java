package com.solrevex.h2o.operator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.solrevex.Start;
import com.solrevex.example.Attribute;
import com.solrevex.example.Example;
import com.solrevex.example.ExampleSet;
import com.solrevex.operator.Process;
import com.solrevex.operator.clustering.CentroidClusterModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;

public class KMeansOperatorTest {

	/** Three groups of four: x near 0, 50 and 100, shape a, b and c. */
	static ExampleSet points() {
		return Start.read(IntStream.range(-1, 12).mapToObj(i -> i < 0 ? "x,shape" : i / 4 * 50 + i % 4 + "," + "abc".charAt(i / 4)).collect(Collectors.toList()));
	}

	static KMeansOperator operator(ExampleSet input, String... keysAndValues) {
		KMeansOperator operator = new Process().add(new KMeansOperator(null));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			operator.setParameter(keysAndValues[i], keysAndValues[i + 1]);
		}
		operator.getInputPorts().getPortByName("example set").deliver(input);
		return operator;
	}

	@Test
	public void clustersAnExampleSet() throws Exception {
		ExampleSet input = points();
		List<Attribute> inputAttributes = input.getAttributes().allAttributes();
		KMeansOperator operator = operator(input, "k", "3", "use_local_random_seed", "true");
		operator.doWork();

		ExampleSet clustered = operator.getOutputPorts().getPortByName("clustered set").getData(ExampleSet.class);
		List<String> clusters = new ArrayList<>();
		for (Example example : clustered) {
			clusters.add(example.getValueAsString(clustered.getAttributes().getSpecial("cluster")));
			assertEquals(clusters.size(), example.getValue(clustered.getAttributes().getId()), 0);
		}
		// one cluster per group, each a different one
		for (int group = 0; group < 12; group += 4) {
			assertEquals(List.of(clusters.get(group)), List.copyOf(new HashSet<>(clusters.subList(group, group + 4))));
		}
		assertEquals(3, new HashSet<>(clusters).size());
		assertEquals(inputAttributes, input.getAttributes().allAttributes());

		CentroidClusterModel model = operator.getOutputPorts().getPortByName("cluster model").getData(CentroidClusterModel.class);
		double[] xs = IntStream.range(0, 3).mapToDouble(i -> model.getCentroidCoordinates(i)[0]).sorted().toArray();
		assertArrayEquals(new double[]{1.5, 51.5, 101.5}, xs, 0.01);
		assertEquals("cluster_0", clusters.stream().sorted().findFirst().get());
	}
}
