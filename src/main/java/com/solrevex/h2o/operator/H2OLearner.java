/*
 * Base for operators that train an H2O model on an example set. learn starts the local cluster,
 * takes the subclass's parameters and copies the examples into a Frame stored in H2O's key-value
 * store. It then trains and lets createModel turn the native model into a workbench model.
 * Afterwards the frame and the native model are removed from the cluster, on success or failure,
 * unless keepTrainingFrame or keepModel return true. Expert parameters reach H2O by reflection, on
 * the public field of the same name with a leading underscore.
 */
package com.solrevex.h2o.operator;

import com.solrevex.example.*;
import com.solrevex.h2o.ClusterManager;
import com.solrevex.operator.*;
import com.solrevex.operator.learner.AbstractLearner;
import com.solrevex.parameter.*;

import hex.Model;
import hex.ModelBuilder;

import java.lang.reflect.Field;
import java.util.*;
import java.util.stream.Stream;

import water.DKV;
import water.Key;
import water.exceptions.H2OModelBuilderIllegalArgumentException;
import water.fvec.*;

public abstract class H2OLearner extends AbstractLearner {

	private final String modelName;
	/**
	 * Set by each learn call; its finally block clears it again unless keepTrainingFrame is true.
	 */
	private Frame trainingFrame;

	public H2OLearner(OperatorDescription description, String modelName) {
		super(description);
		this.modelName = modelName;
	}

	protected abstract ModelBuilder<? extends Model<?, ?, ?>, ?, ?> createModelBuilder(Model.Parameters params, String modelName);

	public abstract com.solrevex.operator.Model createModel(ExampleSet es, Model<?, ?, ?> model) throws OperatorException;

	/**
	 * Called first in learn, so any _response_column or _train it sets is overwritten there.
	 */
	protected abstract Model.Parameters buildModelSpecificParameters(ExampleSet exampleSet) throws UndefinedParameterError, UserError;

	protected abstract String[] getAdvancedParametersArray();

	protected abstract <E extends Enum<E> & H2OParameters.AdvancedParameter> Class<E> getAdvancedParameterEnumType();

	/**
	 * Null when the set has no label; then no response column is set and the frame gets no label
	 * column.
	 */
	protected String getLabel(ExampleSet exampleSet) {
		Attribute label = exampleSet.getAttributes().getLabel();
		return label == null ? null : label.getName();
	}

	protected boolean keepTrainingFrame() {
		return false;
	}

	protected boolean keepModel() {
		return false;
	}

	// no learner here offers its own max runtime parameter
	protected abstract boolean addsMaxRuntimeSeconds();

	protected Frame getTrainingFrame() {
		return trainingFrame;
	}

	@Override
	public com.solrevex.operator.Model learn(ExampleSet exampleSet) throws OperatorException {
		ClusterManager.startCluster();
		Model.Parameters params = buildModelSpecificParameters(exampleSet);
		params._response_column = getLabel(exampleSet);
		trainingFrame = toFrame(exampleSet, params._response_column);
		params._train = trainingFrame._key;
		// Starts as null so that, when training throws, the finally block can still pass it to
		// removeFromCluster, which skips null.
		Model<?, ?, ?> model = null;
		try {
			model = createModelBuilder(params, modelName).trainModel().get();
			return createModel(exampleSet, model);
		} catch (H2OModelBuilderIllegalArgumentException e) {
			throw new UserError(e.getMessage());
		} finally {
			// Runs after createModel has built the return value, so createModel may still read the
			// frame and the native model.
			if (!keepTrainingFrame()) {
				ClusterManager.removeFromCluster(trainingFrame);
				trainingFrame = null;
			}
			if (!keepModel()) {
				ClusterManager.removeFromCluster(model);
			}
		}
	}

	/**
	 * Takes the attributes the set iterates over, then the label column last when a label name is
	 * given, and copies each into a new Vec row by row.
	 */
	private static Frame toFrame(ExampleSet exampleSet, String label) {
		List<Attribute> attributes = new ArrayList<>();
		exampleSet.getAttributes().forEach(attributes::add);
		if (label != null) {
			attributes.add(exampleSet.getAttributes().get(label));
		}
		Vec[] vecs = new Vec[attributes.size()];
		// E.g. a nominal shape mapped as [a, b, c] becomes a categorical Vec with that domain,
		// where a stored 2.0 reads as c; a numeric x stays numeric.
		for (int i = 0; i < vecs.length; i++) {
			Attribute attribute = attributes.get(i);
			// rows in example order, so predictions can be written back
			double[] values = new double[exampleSet.size()];
			int row = 0;
			for (Example example : exampleSet) {
				values[row++] = example.getValue(attribute);
			}
			// a nominal value is its mapping index, which is its level in the domain
			vecs[i] = attribute.isNominal()
					? Vec.makeVec(values, attribute.getMapping().getValues().toArray(new String[0]), Vec.newKey())
					: Vec.makeVec(values, Vec.newKey());
		}
		Frame frame = new Frame(Key.make(), attributes.stream().map(Attribute::getName).toArray(String[]::new), vecs);
		// learn hands H2O only the key, so the builder finds the data through this store entry.
		DKV.put(frame);
		return frame;
	}

	/**
	 * Sets every advanced parameter to this product's default, which may differ from H2O's.
	 */
	protected void applyRMDefaultParameters(Model.Parameters params) throws UserError {
		// A default that does not fit its field ends in a UserError from setField.
		for (H2OParameters.AdvancedParameter parameter : getAdvancedParameterEnumType().getEnumConstants()) {
			setField(params, parameter.toString(), parameter.getDefaultValue());
		}
	}

	/**
	 * Each entry is a name and value pair. Names match an enum constant ignoring case, and an
	 * unknown name is a UserError. A value the parameter reports as default is not written, so the
	 * field keeps what it already held.
	 */
	protected void setAdvancedParameters(Model.Parameters params, List<String[]> entries) throws UserError {
		for (String[] entry : entries) {
			H2OParameters.AdvancedParameter parameter = Stream.of(getAdvancedParameterEnumType().getEnumConstants())
					.filter(p -> p.toString().equalsIgnoreCase(entry[0])).findAny()
					.orElseThrow(() -> new UserError("Unknown expert parameter: " + entry[0]));
			if (!parameter.isDefault(entry[1])) {
				setField(params, parameter.toString(), entry[1]);
			}
		}
	}

	private static void setField(Model.Parameters params, String name, String value) throws UserError {
		try {
			// getField finds only public fields; a missing one throws NoSuchFieldException, which
			// is reported as a UserError.
			Field field = params.getClass().getField("_" + name.toLowerCase());
			// Conversion by field type: boolean accepts exactly true or false, so yes fails;
			// double uses Double.valueOf; int[] splits on commas and trims, so "2, 3" gives {2,
			// 3}; other types get the string unchanged.
			Class<?> type = field.getType();
			// a blank value means none, which the primitive fields refuse
			field.set(params, value.isBlank() ? null
					: type == boolean.class ? Stream.of("true", "false").filter(value::equals).map(Boolean::valueOf).findAny().orElseThrow(IllegalArgumentException::new)
					: type == double.class ? Double.valueOf(value)
					: type == int[].class ? Stream.of(value.split(",")).mapToInt(v -> Integer.parseInt(v.trim())).toArray()
					: value);
		} catch (ReflectiveOperationException | IllegalArgumentException e) {
			throw new UserError("Illegal value of expert parameter " + name + ": " + value);
		}
	}

	@Override
	public List<ParameterType> getParameterTypes() {
		List<ParameterType> types = super.getParameterTypes();
		// The list's allowed key names are those from getAdvancedParametersArray.
		types.add(new ParameterTypeList("expert_parameters", "Parameters passed to H2O by name.", getAdvancedParametersArray(), true));
		return types;
	}
}
