package com.solrevex.h2o;

import water.H2O;
import water.Keyed;

public final class ClusterManager {

	private static boolean started;

	/**
	 * Idempotent within the JVM; synchronized so two concurrent callers cannot both call H2O.main.
	 */
	public static synchronized void startCluster() {
		if (started) {
			return;
		}
		// H2O starts once per JVM; a unique name keeps two runs from joining
		H2O.main(new String[]{"-name", "solrevex-" + ProcessHandle.current().pid(), "-ip", "127.0.0.1", "-disable_web", "-log_level", "WARN"});
		H2O.waitForCloudSize(1, 60_000);
		started = true;
	}

	/**
	 * Null is ignored, so a model that was never trained can be passed.
	 */
	public static void removeFromCluster(Keyed<?> keyed) {
		if (keyed != null) {
			keyed.remove();
		}
	}
}
