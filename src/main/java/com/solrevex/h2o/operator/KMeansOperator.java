/*
 * Clusters an example set with H2O's k-means and delivers a centroid cluster model plus a copy of
 * the input, optionally with a nominal cluster attribute. The constructor swaps the inherited
 * ports for its own three and registers metadata rules: setup warnings and the shape of the
 * clustered set. buildModelSpecificParameters turns the operator parameters into KMeansParameters
 * for the inherited learn(), which builds the model through createModelBuilder. doWork checks the
 * data and trains on a copy with no label or prediction attribute. If asked, it scores the kept
 * training frame to fill the cluster attribute, then frees frame, model and predictions in its
 * finally block.
 */
package com.solrevex.h2o.operator;

import com.solrevex.example.Attribute;
import com.solrevex.example.Attributes;
import com.solrevex.example.Example;
import com.solrevex.example.ExampleSet;
import com.solrevex.example.Tools;
import com.solrevex.example.table.AttributeFactory;
import com.solrevex.example.table.PolynominalMapping;
import com.solrevex.h2o.ClusterManager;
import com.solrevex.h2o.model.H2OCentroidClusterModel_v3;
import com.solrevex.h2o.model.H2ONativeModelObject;
import com.solrevex.h2o.model.KMeansModelConverter_v3;
import com.solrevex.operator.OperatorCapability;
import com.solrevex.operator.OperatorDescription;
import com.solrevex.operator.OperatorException;
import com.solrevex.operator.ProcessRootOperator;
import com.solrevex.operator.ProcessSetupError;
import com.solrevex.operator.SimpleProcessSetupError;
import com.solrevex.operator.UserError;
import com.solrevex.operator.clustering.CentroidClusterModel;
import com.solrevex.operator.clustering.ClusterModel;
import com.solrevex.operator.learner.CapabilityCheck;
import com.solrevex.operator.ports.InputPort;
import com.solrevex.operator.ports.OutputPort;
import com.solrevex.operator.ports.metadata.AttributeMetaData;
import com.solrevex.operator.ports.metadata.ExampleSetMetaData;
import com.solrevex.operator.ports.metadata.ExampleSetPassThroughRule;
import com.solrevex.operator.ports.metadata.GenerateClusterModelTransformationRule;
import com.solrevex.operator.ports.metadata.GenerateNewMDRule;
import com.solrevex.operator.ports.metadata.MetaData;
import com.solrevex.operator.ports.metadata.SetRelation;
import com.solrevex.operator.ports.metadata.SimplePrecondition;
import com.solrevex.operator.ports.quickfix.ParameterSettingQuickFix;
import com.solrevex.operator.ports.quickfix.QuickFix;
import com.solrevex.parameter.ParameterType;
import com.solrevex.parameter.ParameterTypeBoolean;
import com.solrevex.parameter.ParameterTypeCategory;
import com.solrevex.parameter.ParameterTypeInt;
import com.solrevex.parameter.UndefinedParameterError;
import com.solrevex.parameter.conditions.BooleanParameterCondition;
import com.solrevex.tools.Ontology;
import com.solrevex.tools.ParameterService;
import com.solrevex.tools.metadata.MetaDataTools;

import hex.Model;
import hex.ModelBuilder;
import hex.kmeans.KMeans;
import hex.kmeans.KMeansModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import water.Keyed;
import water.fvec.Frame;
import water.fvec.Vec;

/**
 * Operator-specific behaviour is added through overrides of H2OLearner hooks. The inherited ports
 * are removed in the constructor, so only the three fields below are visible.
 */
public class KMeansOperator extends H2OLearner {

	private final InputPort exampleSetInput = getInputPorts().createPort("example set");
	private final OutputPort clusterModelOutput = getOutputPorts().createPort("cluster model");
	/**
	 * Carries a clone of the input, plus the cluster attribute when add_cluster_attribute is set,
	 * and an id attribute if none existed.
	 */
	private final OutputPort clusteredSetOutput = getOutputPorts().createPort("clustered set");

	public static final String PARAMETER_ADD_CLUSTER_ATTRIBUTE = "add_cluster_attribute";
	public static final String PARAMETER_ADD_AS_LABEL = "add_as_label";
	public static final String PARAMETER_REMOVE_UNLABELED = "remove_unlabeled";
	public static final String PARAMETER_K = "k";
	public static final String PARAMETER_ESTIMATE_K = "estimate_k";
	public static final String PARAMETER_STANDARDIZE = "standardize";
	public static final String PARAMETER_INITIALIZATION_MODE = "initialization_mode";
	public static final String PARAMETER_USE_LOCAL_RANDOM_SEED = "use_local_random_seed";
	public static final String PARAMETER_LOCAL_RANDOM_SEED = "local_random_seed";
	public static final String PARAMETER_MAX_OPTIMIZATION_STEPS = "max_iterations";
	public static final String PARAMETER_NOMINAL_ENCODING = "nominal_encoding";
	// To prevent from estimating too many clusters, it will be constrained to this number.
	public static final String PARAMETER_MAXIMUM_K = "maximum_k";


	// clustering has many encoding schemes, but only some of them are supported currently
	private static final List<String> SUPPORTED_ENCODING_SCHEMES = Arrays.asList("AUTO", "Enum", "OneHotExplicit", "Binary", "Eigen", "LabelEncoder");

	/**
	 * Expert parameters for k-means. Each constant holds its default as a string, and its
	 * lowercased name is the key users may set.
	 */
	public enum AdvancedKMeansParameter implements H2OParameters.AdvancedParameter {
		CLUSTER_SIZE_CONSTRAINTS(" "),

		SCORE_EACH_ITERATION("false"),

		/**
		 * default is not to ignore constant columns.
		 */
		IGNORE_CONST_COLS("false"),

		EXPORT_CHECKPOINTS_DIR(""),

		/**
		 * This option is disabled by default (by setting it to 0s).
		 */
		MAX_RUNTIME_SECS("0");

		/**
		 * Compared with equals in isDefault, so only an identical string counts as the default;
		 * for MAX_RUNTIME_SECS "0" matches but "0.0" does not.
		 */
		private String defaultValue;

		AdvancedKMeansParameter(String defaultVal) {
			this.defaultValue = defaultVal;
		}

		@Override
		public String getDefaultValue() {
			return defaultValue;
		}

		@Override
		public boolean isDefault(String def) {
			return defaultValue.equals(def);
		}

		public static String[] lowerCaseValues() {
			// Sorted alphabetically after lowercasing, giving cluster_size_constraints,
			// export_checkpoints_dir, ignore_const_cols, max_runtime_secs, score_each_iteration.
			return Stream.of(values()).map(val -> val.name().toLowerCase()).sorted().toArray(String[]::new);
		}
	}

	public KMeansOperator(OperatorDescription description) {
		super(description, null);
		// The inherited ports are looked up by name and dropped, so port names must match those
		// the superclass creates.
		getInputPorts().removePort(getInputPorts().getPortByName("training set"));
		getOutputPorts().removePort(getOutputPorts().getPortByName("model"));
		getOutputPorts().removePort(getOutputPorts().getPortByName("exampleSet"));
		// Input metadata must be an ExampleSetMetaData, otherwise the process shows a setup error
		// on this port.
		exampleSetInput.addPrecondition(new SimplePrecondition(exampleSetInput, new ExampleSetMetaData()));
		getTransformer().addRule(new GenerateNewMDRule(clusterModelOutput, new MetaData(getClusterModelClass())));
		// The supplier reads add_as_label each time the rule runs, so metadata follows later
		// changes to the parameter.
		getTransformer().addRule(new GenerateClusterModelTransformationRule(exampleSetInput, clusterModelOutput,
				H2OCentroidClusterModel_v3.class, () -> getParameterAsBoolean(PARAMETER_ADD_AS_LABEL)));

		// Warns that results are not reproducible when neither a local seed is enabled nor a
		// process seed is set. It offers two quick fixes: set the root seed, or enable the local
		// seed.
		getTransformer().addRule(() -> {
			MetaData md = exampleSetInput.getMetaData();

			if ((md instanceof ExampleSetMetaData) && getProcess() != null) {
				try {
					// A root seed of -1 means no seed, the same test buildModelSpecificParameters
					// applies before copying the seed.
					if (!getParameterAsBoolean(PARAMETER_USE_LOCAL_RANDOM_SEED)
							&& getProcess().getRootOperator().getParameterAsInt(ProcessRootOperator.PARAMETER_RANDOM_SEED) == -1) {
						List<QuickFix> fixes = new ArrayList<>();
						fixes.add(new ParameterSettingQuickFix(getProcess().getRootOperator(),
								ProcessRootOperator.PARAMETER_RANDOM_SEED, null,
								"set_optional_parameter",
								ProcessRootOperator.PARAMETER_RANDOM_SEED));
						fixes.add(new ParameterSettingQuickFix(this, PARAMETER_USE_LOCAL_RANDOM_SEED, "true"));
						addError(new SimpleProcessSetupError(ProcessSetupError.Severity.WARNING, getPortOwner(), fixes,
								"param_reproducible_without_seed"));

					}
				} catch (UndefinedParameterError ignored) {

				}

			}
		});
		// if the prediction attribute has been used before, a warning should be displayed
		getTransformer().addRule(() -> {
			MetaData md = exampleSetInput.getMetaData();

			// Only checked when a cluster attribute will be added. The attribute's name and role
			// are both predictionAttributeName, so each clash gets its own warning.
			if ((md instanceof ExampleSetMetaData) && getParameterAsBoolean(PARAMETER_ADD_CLUSTER_ATTRIBUTE)) {
				String predictionAttributeName = getParameterAsBoolean(PARAMETER_ADD_AS_LABEL)
						? Attributes.LABEL_NAME : Attributes.CLUSTER_NAME;
				// Checks by name; an attribute merely called "cluster" triggers this even without
				// the role.
				if (((ExampleSetMetaData) md).getAttributeByName(predictionAttributeName) != null) {
					addError(new SimpleProcessSetupError(ProcessSetupError.Severity.WARNING, getPortOwner(),
							"existing_prediction_attribute_name", predictionAttributeName));
				}
				// Checks by role, so the warning also fires when a differently named attribute
				// holds the cluster or label role.
				if (((ExampleSetMetaData) md).getAttributeByRole(predictionAttributeName) != null) {
					addError(new SimpleProcessSetupError(ProcessSetupError.Severity.WARNING, getPortOwner(),
							"existing_prediction_attribute_role", predictionAttributeName));
				}
			}

		});
		// clustered set is the input set plus cluster id attribute
		getTransformer().addRule(new ExampleSetPassThroughRule(exampleSetInput, clusteredSetOutput, SetRelation.EQUAL) {

			@Override
			public ExampleSetMetaData modifyExampleSet(ExampleSetMetaData metaData) {
				// The added attribute uses the same string as name and role, matching what doWork
				// creates.
				if (addsClusterAttribute()) {
					String targetName = addsLabelAttribute() ? Attributes.LABEL_NAME : Attributes.CLUSTER_NAME;
					metaData.addAttribute(new AttributeMetaData(targetName, Ontology.NOMINAL, targetName));
				}
				// Mirrors Tools.checkAndCreateIds in doWork, so the metadata shows the id
				// attribute the real output will have.
				MetaDataTools.checkAndCreateIds(metaData);
				return metaData;
			}
		});
	}

	/**
	 * Used by the constructor to describe the model port's metadata before any data flows.
	 */
	public Class<? extends ClusterModel> getClusterModelClass() {
		return H2OCentroidClusterModel_v3.class;
	}

	protected boolean addsClusterAttribute() {
		return getParameterAsBoolean(PARAMETER_ADD_CLUSTER_ATTRIBUTE);
	}

	protected boolean addsLabelAttribute() {
		return getParameterAsBoolean(PARAMETER_ADD_AS_LABEL);
	}

	@Override
	protected ModelBuilder<? extends Model<?, ?, ?>, ?, ?> createModelBuilder(Model.Parameters params, String modelName) {
		// The cast holds because buildModelSpecificParameters always creates a KMeansParameters.
		return new KMeans((KMeansModel.KMeansParameters) params);
	}

	@Override
	public com.solrevex.operator.Model createModel(ExampleSet es, Model<?, ?, ?> model) throws OperatorException {
		// The add_as_label flag is passed so the converted model uses the same prediction role as
		// the clustered set.
		return KMeansModelConverter_v3.convert(es, (KMeansModel) model, getParameterAsBoolean(PARAMETER_ADD_AS_LABEL));
	}

	@Override
	protected Model.Parameters buildModelSpecificParameters(ExampleSet exampleSet) throws UndefinedParameterError, UserError {
		KMeansModel.KMeansParameters kMeansParameters = new KMeansModel.KMeansParameters();
		// Shared defaults go in first; every field assigned below overwrites whatever they set.
		applyRMDefaultParameters(kMeansParameters);

		// use the local seed if requested, otherwise the process seed
		// seed of -1 means no user defined seed
		boolean useSeed = getParameterAsBoolean(PARAMETER_USE_LOCAL_RANDOM_SEED);
		// A local seed, when enabled, wins over the process seed.
		if (useSeed) {
			kMeansParameters._seed = getParameterAsInt(PARAMETER_LOCAL_RANDOM_SEED);
		} else {
			int seed = getProcess().getRootOperator().getParameterAsInt(ProcessRootOperator.PARAMETER_RANDOM_SEED);
			// With a root seed of -1 _seed is left at its KMeansParameters default.
			if (seed != -1) {
				kMeansParameters._seed = seed;
			}
		}

		kMeansParameters._standardize = getParameterAsBoolean(PARAMETER_STANDARDIZE);
		kMeansParameters._estimate_k = getParameterAsBoolean(PARAMETER_ESTIMATE_K);
		// With estimation on, maximum_k becomes _k as the ceiling. For example, estimate_k true,
		// maximum_k 10, k 5 gives _k = 10, and k is ignored.
		if (getParameterAsBoolean(PARAMETER_ESTIMATE_K)) {
			kMeansParameters._k = getParameterAsInt(PARAMETER_MAXIMUM_K);
		} else {
			kMeansParameters._k = getParameterAsInt(PARAMETER_K);
		}
		kMeansParameters._max_iterations = getParameterAsInt(PARAMETER_MAX_OPTIMIZATION_STEPS);
		// valueOf throws IllegalArgumentException for a name that is not an enum constant. The
		// category list is built from these enum names, so chosen values match.
		kMeansParameters._categorical_encoding = Model.Parameters.CategoricalEncodingScheme
				.valueOf(getParameterAsString(PARAMETER_NOMINAL_ENCODING));
		kMeansParameters._init = KMeans.Initialization.valueOf(getParameterAsString(PARAMETER_INITIALIZATION_MODE));
		// Expert parameters are applied after all core fields, from the "expert_parameters" list.
		setAdvancedParameters(kMeansParameters, getParameterList("expert_parameters"));
		return kMeansParameters;
	}

	protected String[] getAdvancedParametersArray(){
		// Supplies the accepted expert parameter keys, in sorted lowercase form.
		return AdvancedKMeansParameter.lowerCaseValues();
	}


	@SuppressWarnings("unchecked")
	protected <E extends Enum<E> & H2OParameters.AdvancedParameter> Class<E> getAdvancedParameterEnumType(){
		// None of the constants has a body, so getClass on one returns AdvancedKMeansParameter
		// itself.
		return (Class<E>) AdvancedKMeansParameter.MAX_RUNTIME_SECS.getClass();
	}

	@Override
	public boolean supportsCapability(OperatorCapability capability) {
		// Labels are accepted here, but doWork removes any label from the training copy, so they
		// never reach the algorithm.
		switch (capability) {
			case BINOMINAL_ATTRIBUTES:
			case POLYNOMINAL_ATTRIBUTES:
			case NUMERICAL_ATTRIBUTES:
			case POLYNOMINAL_LABEL:
			case BINOMINAL_LABEL:
			case NUMERICAL_LABEL:
			case MISSING_VALUES:
			case NO_LABEL:
				return true;
			default:
				return false;
		}
	}

	@Override
	public List<ParameterType> getParameterTypes() {
		List<ParameterType> types = new ArrayList<>();

		ParameterType type;
		// Enabled by default, so doWork scores the training frame and keeps the native model
		// unless the user turns this off.
		type = new ParameterTypeBoolean(PARAMETER_ADD_CLUSTER_ATTRIBUTE, "If enabled, a cluster id is generated as new special attribute directly in this operator, otherwise this operator does not add an id attribute. In the latter case you have to use the Apply Model operator to generate the cluster attribute.", true, false);
		types.add(type);
		type = new ParameterTypeBoolean(PARAMETER_ADD_AS_LABEL, "If true the new Attribute with the cluster_id is called 'label' and has the special role 'Label'. If the parameter add cluster attribute is false, no new Attribute is created.", false, true);
		types.add(type);
		type = new ParameterTypeBoolean(PARAMETER_REMOVE_UNLABELED, "If set to true, Examples which cannot be assigned to a cluster are removed from the output ExampleSet.", false, false);
		types.add(type);
		// Switches which of k and maximum_k is shown and which one buildModelSpecificParameters
		// copies into _k.
		type = new ParameterTypeBoolean(PARAMETER_ESTIMATE_K,
				"This parameter specifies whether to estimate the number of clusters (<=maximum k) iteratively (independent of the seed) and deterministically (beginning with k=1,2,3...). If enabled, for each k that, the estimate will go up to max iterations.",
				false, false);
		types.add(type);

		type = new ParameterTypeInt(PARAMETER_K, "This parameter specifies the number of clusters (groups of data) in a dataset that "
				+ "are similar to one another.", 2, Integer.MAX_VALUE, 5, false);
		type.registerDependencyCondition(new BooleanParameterCondition(this, PARAMETER_ESTIMATE_K, false, false));
		types.add(type);

		type = new ParameterTypeInt(PARAMETER_MAXIMUM_K, "This parameter specifies the maximum number of clusters (groups of data) in a dataset that "
				+ "are similar to one another. This is a ceiling value for k estimation.", 2, Integer.MAX_VALUE, 5, false);
		// Same range and default as k, but visible only while estimate_k is true.
		type.registerDependencyCondition(new BooleanParameterCondition(this, PARAMETER_ESTIMATE_K, false, true));
		types.add(type);

		type = new ParameterTypeBoolean(PARAMETER_STANDARDIZE, "Enable this option to standardize the numeric columns to have a "
				+ "mean of zero and unit variance. Standardization is highly recommended; if you do not use standardization, the results "
				+ "can include components that are dominated by variables that appear to have larger variances relative to other attributes "
				+ "as a matter of scale, rather than true contribution. "
				+ "This option is enabled by default.", true, true);
		types.add(type);

		// "User" is filtered out of the offered initialization modes.
		type = new ParameterTypeCategory(PARAMETER_INITIALIZATION_MODE, "Specify the initialization mode. The options are Random, Furthest and PlusPlus.",
				Stream.of(KMeans.Initialization.values()).map(Enum::toString).filter(name -> !name.equals("User")).toArray(String[]::new),
				KMeans.Initialization.PlusPlus.ordinal(), true);
		types.add(type);

		type = new ParameterTypeBoolean(PARAMETER_USE_LOCAL_RANDOM_SEED, "This parameter indicates if a local random seed should be used for randomization of the k different "
				+ "starting points of the algorithm.", false, true);
		types.add(type);

		type = new ParameterTypeInt(PARAMETER_LOCAL_RANDOM_SEED, "This parameter specifies the local random seed. "
				+ "This parameter is only available if the use local random seed parameter is set to true.", Integer.MIN_VALUE, Integer.MAX_VALUE, 1992, true);
		type.registerDependencyCondition(new BooleanParameterCondition(this, PARAMETER_USE_LOCAL_RANDOM_SEED, false, true));
		types.add(type);

		// Only schemes present in SUPPORTED_ENCODING_SCHEMES are offered, in the enum's own order.
		type = new ParameterTypeCategory(PARAMETER_NOMINAL_ENCODING,
				"This parameter specifies encoding scheme for handling categorical features.",
				Stream.of(Model.Parameters.CategoricalEncodingScheme.values()).map(Enum::toString).filter(SUPPORTED_ENCODING_SCHEMES::contains).toArray(String[]::new),
				Model.Parameters.CategoricalEncodingScheme.AUTO.ordinal(), true);
		types.add(type);

		// Range 1 to 1,000,000 iterations, default 100.
		type = new ParameterTypeInt(PARAMETER_MAX_OPTIMIZATION_STEPS, "This parameter specifies the maximum number of training iterations.", 1, 1_000_000, 100, false);
		types.add(type);

		// Inherited parameters, including expert_parameters, are appended after the k-means ones.
		types.addAll(super.getParameterTypes());

		return types;
	}

	@Override
	protected boolean addsMaxRuntimeSeconds() {
		// Max runtime is instead reachable through the MAX_RUNTIME_SECS expert parameter.
		return false;
	}

	@Override
	protected String getLabel(ExampleSet exampleSet) {
		// Returns null: clustering has no target, and doWork strips any label before learn().
		return null;
	}

	@Override
	public void doWork() throws OperatorException {

		// Declared outside the try so the finally block can release them. Both stay null when the
		// cluster attribute branch does not run.
		Keyed<KMeansModel> h2OModel = null;
		Frame predictions = null;

		try {
			ExampleSet inputExampleSet = exampleSetInput.getData(ExampleSet.class);
			// The output and training copies are separate clones, so attributes removed from
			// trainingSet still appear in the delivered clustered set.
			ExampleSet outputExampleSet = (ExampleSet) inputExampleSet.clone();

			// Data quality checks
			Tools.onlyFiniteValues(inputExampleSet, this.getOperatorClassName(), this);
			Tools.isNonEmpty(inputExampleSet);
			Tools.hasRegularAttributes(inputExampleSet);
			// Capability problems only warn when the global warn setting or
			// onlyWarnForNonSufficientCapabilities says so; otherwise
			// check.checkLearnerCapabilities fails.
			CapabilityCheck check = new CapabilityCheck(this, com.solrevex.tools.Tools.booleanValue(ParameterService.getParameterValue("solrevex.general.capabilities.warn"), true) || onlyWarnForNonSufficientCapabilities());
			check.checkLearnerCapabilities(this, inputExampleSet);

			ExampleSet trainingSet = (ExampleSet) inputExampleSet.clone();

			// train a model
			String predictionAttributeName = getParameterAsBoolean(PARAMETER_ADD_AS_LABEL) ? Attributes.LABEL_NAME : Attributes.CLUSTER_NAME;

			// A prior cluster or label attribute with the target name is removed so earlier
			// results are not used as a feature.
			if (getParameterAsBoolean(PARAMETER_ADD_CLUSTER_ATTRIBUTE) && trainingSet.getAttributes().get(predictionAttributeName) != null) {
				trainingSet.getAttributes().remove(trainingSet.getAttributes().get(predictionAttributeName));
			}

			// make sure no label is used for training
			if (trainingSet.getAttributes().getLabel() != null) {
				trainingSet.getAttributes().remove(trainingSet.getAttributes().getLabel());
			}

			// learn() builds the H2O model through createModelBuilder and createModel.
			com.solrevex.h2o.model.custom_v3.kmeans.KMeansModel trainedModel = (com.solrevex.h2o.model.custom_v3.kmeans.KMeansModel) learn(trainingSet);

			// cluster attribute
			if (getParameterAsBoolean(PARAMETER_ADD_CLUSTER_ATTRIBUTE)) {

				// get native model and training frame
				H2ONativeModelObject h2ONativeModelObject = trainedModel.getH2ONativeModelIfPossible();
				// The native model is needed to score the training frame; without it no cluster
				// attribute can be filled.
				if (h2ONativeModelObject == null) {
					throw new OperatorException("Cannot restore H2O model");
				}
				h2OModel = (Keyed<KMeansModel>) h2ONativeModelObject.getH2OObject();
				// Available because keepTrainingFrame returns true. The fill loop below assumes
				// its rows follow the order of outputExampleSet's examples.
				Frame trainingFrame = getTrainingFrame();

				predictions = h2OModel._key.get().score(trainingFrame);

				// make sure the prediction column is categorical
				predictions.toCategoricalCol("predict");

				Vec predictionVec = predictions.vec("predict");
				// Each domain entry gets a prefix, so a domain of {"0","1","2"} becomes
				// {"cluster_0","cluster_1","cluster_2"}.
				String[] clusterNames = Arrays.stream(predictionVec.domain())
						.map(d -> "cluster_" + d)
						.toArray(String[]::new);
				predictionVec.setDomain(clusterNames);

				// create a local prediction attribute
				Attribute predictionAttribute = AttributeFactory.createAttribute(predictionAttributeName, Ontology.NOMINAL);
				Map<Integer, String> nomMap = new HashMap<>();
				// Index i maps to factor i, so the categorical code stored by at() shows the right
				// name; code 1 reads as "cluster_1".
				for (int i = 0; i < predictionVec.cardinality(); i++) {
					nomMap.put(i, predictionVec.factor(i));
				}
				predictionAttribute.setMapping(new PolynominalMapping(nomMap));

				// add the prediction attribute to the output example set and training set
				// Remove any prediction attribute and its special role from the input
				// if we need to apply a new prediction label and role
				Attribute inputPredictionAttribute = outputExampleSet.getAttributes().getSpecial(predictionAttributeName);
				String inputPredictionName = inputPredictionAttribute != null ? inputPredictionAttribute.getName() : null;
				if (inputPredictionName != null) {
					Attribute oldPredictionAttribute = outputExampleSet.getAttributes().get(inputPredictionName);
					outputExampleSet.getAttributes().remove(oldPredictionAttribute);
				}

				// The new attribute can have the same name, so we now can remove any remaining
				// attribute
				// with the new label name and add the new prediction attribute to the input
				// example set.
				outputExampleSet.getAttributes().remove(predictionAttribute);
				outputExampleSet.getExampleTable().addAttribute(predictionAttribute);
				outputExampleSet.getAttributes().setSpecialAttribute(predictionAttribute, predictionAttributeName);
				// The training set gets the same attribute so the model's attribute list includes
				// the cluster role.
				trainingSet.getAttributes().setSpecialAttribute(predictionAttribute, predictionAttributeName);
				int vecIndex = 0;
				for (Example example : outputExampleSet) {
					// at() returns the categorical code as a double, which indexes the mapping
					// built above.
					example.setValue(predictionAttribute, predictionVec.at(vecIndex));
					vecIndex++;
				}

			}

			// Ensures an id exists, because getId below must not be null when it is copied into
			// the training set.
			Tools.checkAndCreateIds(outputExampleSet);
			clusteredSetOutput.deliver(outputExampleSet);
			// The model receives the training set's attributes, so it gets the same id attribute
			// as the delivered clustered set.
			trainingSet.getAttributes().setSpecialAttribute(outputExampleSet.getAttributes().getId(), "id");
			// The cluster count comes from the trained centers, so with estimate_k it can be lower
			// than maximum_k.
			CentroidClusterModel model = new H2OCentroidClusterModel_v3(trainedModel, trainingSet, trainedModel._output._centers_raw.length, trainingSet.getAttributes(), getParameterAsBoolean(PARAMETER_ADD_CLUSTER_ATTRIBUTE), getParameterAsBoolean(PARAMETER_ADD_AS_LABEL), getParameterAsBoolean(PARAMETER_REMOVE_UNLABELED));
			clusterModelOutput.deliver(model);
		}finally {
			// Runs even when training or scoring fails, because keepTrainingFrame and keepModel
			// leave these objects on the cluster. keepModel keeps the model only for the cluster
			// attribute branch, which sets h2OModel.
			ClusterManager.removeFromCluster(getTrainingFrame());
			// h2OModel is only set in the cluster attribute branch, matching keepModel, which
			// keeps the model only then.
			ClusterManager.removeFromCluster(h2OModel);
			ClusterManager.removeFromCluster(predictions);
		}
	}

	@Override
	protected boolean keepTrainingFrame() {
		// Keeps the frame after learn() so doWork can score it; doWork's finally block removes it.
		return true;
	}

	/**
	 * Kept after learn() only when doWork scores with it. doWork removes it in its finally block.
	 */
	@Override
	protected boolean keepModel() {
		// Matches add_cluster_attribute, the only case in which doWork scores with the native
		// model.
		return addsClusterAttribute();
	}
}
