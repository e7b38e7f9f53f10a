/*
 * Drives KMeansOperator through the Start helpers: read builds an example set from CSV lines, and
 * operator puts the operator in a fresh process with name=value parameters and its input. The
 * tests check clustering results and ids, design-time errors and a quick fix, parameter defaults
 * and visibility, and the values handed to H2O's KMeansParameters. They also check output
 * attributes, that no keys are left on the cluster, and that bad input ends in a UserError.
 */
package com.solrevex.h2o.operator;

import static com.solrevex.Start.operator;
import static com.solrevex.Start.read;
import static org.junit.Assert.*;

import com.solrevex.example.*;
import com.solrevex.operator.UserError;
import com.solrevex.operator.clustering.CentroidClusterModel;
import com.solrevex.parameter.*;

import hex.kmeans.KMeansModel.KMeansParameters;

import java.util.*;
import java.util.function.Supplier;
import java.util.stream.*;

import org.junit.Test;

import water.*;

public class KMeansOperatorTest {

	/** Three groups of four: x near 0, 50 and 100, shape a, b and c. */
	static ExampleSet points() {
		// Row i (0 to 11) has x = i/4*50 + i%4 and shape a, b or c by i/4, e.g. i=5 gives 51,b;
		// index -1 yields the header.
		return read(IntStream.range(-1, 12).mapToObj(i -> i < 0 ? "x,shape" : i / 4 * 50 + i % 4 + "," + "abc".charAt(i / 4)).collect(Collectors.toList()));
	}

	static <T> T output(KMeansOperator operator, String port, Class<T> type) throws UserError {
		return operator.getOutputPorts().getPortByName(port).getData(type);
	}

	static List<String> names(ExampleSet exampleSet) {
		// Lists regular attributes first, then special ones, which is the order the assertions
		// below compare.
		return exampleSet.getAttributes().allAttributes().stream().map(Attribute::getName).collect(Collectors.toList());
	}

	@Test
	public void clustersAnExampleSet() throws Exception {
		ExampleSet input = points();
		// A fixed local seed, 1992 as passesParametersToH2O shows, makes the clustering
		// repeatable.
		KMeansOperator operator = operator(input, "k=3", "use_local_random_seed=true");
		operator.doWork();

		ExampleSet clustered = output(operator, "clustered set", ExampleSet.class);
		List<String> clusters = new ArrayList<>();
		for (Example example : clustered) {
			clusters.add(example.getValueAsString(clustered.getAttributes().getSpecial("cluster")));
			// Ids are numbered from 1 in example order, so the n-th example has id n.
			assertEquals(clusters.size(), example.getValue(clustered.getAttributes().getId()), 0);
		}
		// one cluster per group, each a different one
		assertEquals(IntStream.range(0, 12).mapToObj(i -> clusters.get(i / 4 * 4)).collect(Collectors.toList()), clusters);
		assertEquals(Set.of("cluster_0", "cluster_1", "cluster_2"), new HashSet<>(clusters));
		// The input set itself gains no cluster or id attribute.
		assertEquals(List.of("x", "shape"), names(input));

		CentroidClusterModel model = output(operator, "cluster model", CentroidClusterModel.class);
		double[] xs = IntStream.range(0, 3).mapToDouble(i -> model.getCentroidCoordinates(i)[0]).sorted().toArray();
		// The centroids are sorted because cluster numbers are arbitrary; the means of 0..3,
		// 50..53 and 100..103 are 1.5, 51.5 and 101.5.
		assertArrayEquals(new double[]{1.5, 51.5, 101.5}, xs, 0.01);
	}

	static String designTime(KMeansOperator operator) {
		operator.transformMetaData();
		return operator.getErrors().stream().map(e -> e.message).collect(Collectors.toList()).toString();
	}

	@Test
	public void checksAtDesignTime() {
		KMeansOperator operator = operator(points(), "add_as_label=true");
		assertEquals("[param_reproducible_without_seed]", designTime(operator));
		// With add_as_label the cluster takes the label role, and an id is added.
		assertEquals("[x, shape, label(label), id(id)] H2OCentroidClusterModel_v3", operator.getOutputPorts().getPortByName("clustered set").getMetaData()
				+ " " + operator.getOutputPorts().getPortByName("cluster model").getMetaData());
		// Applying the second quick fix clears the warning, as the next line checks.
		operator.getErrors().get(0).quickFixes.get(1).apply();
		assertEquals("[]", designTime(operator));
		// A process-wide seed, which Start sets on the root operator, avoids the warning too.
		assertEquals("[]", designTime(operator(points(), "random_seed=7")));
		// An input that already has a label clashes with add_as_label.
		assertEquals("[existing_prediction_attribute_name [label], existing_prediction_attribute_role [label]]",
				designTime(operator(read(List.of("x,label", "1,a")), "random_seed=7", "add_as_label=true")));
		assertEquals("[input_missing_metadata [example set]]", designTime(operator(null)));
	}

	@Test
	public void offersParameters() {
		KMeansOperator operator = operator(null, "estimate_k=true");
		Map<String, ParameterType> types = operator.getParameterTypes().stream().collect(Collectors.toMap(ParameterType::getKey, t -> t));
		assertEquals("5 PlusPlus AUTO 100 true", Stream.of("k", "initialization_mode", "nominal_encoding", "max_iterations", "standardize")
				.map(operator::getParameter).collect(Collectors.joining(" ")));
		assertEquals("[Random, PlusPlus, Furthest][AUTO, OneHotExplicit, Enum, Binary, Eigen, LabelEncoder]"
				+ "[cluster_size_constraints, export_checkpoints_dir, ignore_const_cols, max_runtime_secs, score_each_iteration]",
				Arrays.toString(((ParameterTypeCategory) types.get("initialization_mode")).categories)
				+ Arrays.toString(((ParameterTypeCategory) types.get("nominal_encoding")).categories)
				+ Arrays.toString(((ParameterTypeList) types.get("expert_parameters")).keyNames));
		Supplier<String> hidden = () -> types.values().stream().filter(ParameterType::isHidden).map(ParameterType::getKey).sorted().collect(Collectors.joining(" "));
		// With estimate_k on, k is hidden; with it off, maximum_k is hidden instead, and
		// local_random_seed stays hidden in both cases.
		assertEquals("k local_random_seed", hidden.get());
		operator.setParameter("estimate_k", "false");
		assertEquals("local_random_seed maximum_k", hidden.get());
	}

	@Test
	public void passesParametersToH2O() throws Exception {
		// Entries split on ; and each name splits from its value at the first :, so
		// cluster_size_constraints gets "2, 3", which setField trims into {2, 3}.
		KMeansOperator operator = operator(null, "estimate_k=true", "maximum_k=6", "random_seed=7", "expert_parameters=ignore_const_cols:true;cluster_size_constraints:2, 3");
		KMeansParameters parameters = (KMeansParameters) operator.buildModelSpecificParameters(null);
		// With estimate_k on, maximum_k becomes _k, and the process seed 7 becomes _seed.
		assertTrue(parameters._seed == 7 && parameters._estimate_k && parameters._k == 6 && parameters._ignore_const_cols);
		assertArrayEquals(new int[]{2, 3}, parameters._cluster_size_constraints);
		operator.setParameter("use_local_random_seed", "true");
		assertEquals(1992, ((KMeansParameters) operator.buildModelSpecificParameters(null))._seed);
		parameters = (KMeansParameters) operator(null).buildModelSpecificParameters(null);
		// With nothing set, _seed takes the root default -1 and ignore_const_cols is false.
		assertTrue(parameters._seed == -1 && !parameters._ignore_const_cols);
	}

	@Test
	public void replacesTheLabelOrAddsOnlyTheId() throws Exception {
		// The existing label is replaced by the cluster values, so the names stay x, label, id and
		// the label's mapping becomes the cluster names.
		KMeansOperator operator = operator(read(List.of("x,label", "1,a", "2,b", "90,a", "91,b")), "k=2", "add_as_label=true");
		operator.doWork();
		ExampleSet clustered = output(operator, "clustered set", ExampleSet.class);
		assertEquals(List.of("x", "label", "id"), names(clustered));
		assertEquals("[cluster_0, cluster_1]", clustered.getAttributes().getLabel().getMapping().getValues().toString());
		assertEquals(List.of("x"), output(operator, "cluster model", CentroidClusterModel.class).getDimensionNames());

		operator = operator(points(), "add_cluster_attribute=false");
		operator.doWork();
		assertEquals(List.of("x", "shape", "id"), names(output(operator, "clustered set", ExampleSet.class)));
		// No Lockable keys, such as frames or models, remain on the cluster after these runs.
		assertEquals(0, KeySnapshot.globalKeysOfClass(Lockable.class).length);
	}

	@Test
	public void endsMistakesInUserErrors() {
		// In order: no input, a header with no rows, only an id attribute, an infinite value, an
		// unknown expert parameter, a boolean given as yes, and size constraints H2O rejects for
		// k=3.
		for (KMeansOperator operator : List.of(operator(null), operator(read(List.of("x"))), operator(read(List.of("id", "1"))),
				operator(read(List.of("x", "1", "Infinity"))), operator(points(), "expert_parameters=no_such_parameter:1"),
				operator(points(), "expert_parameters=ignore_const_cols:yes"),
				operator(points(), "k=3", "expert_parameters=cluster_size_constraints:2,2"))) {
			assertThrows(UserError.class, operator::doWork);
		}
	}
}
