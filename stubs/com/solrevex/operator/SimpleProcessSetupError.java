// Host workbench stand-in.
package com.solrevex.operator;

import com.solrevex.operator.ports.quickfix.QuickFix;
import java.util.*;

public class SimpleProcessSetupError implements ProcessSetupError {
	public final Severity severity;
	public final List<QuickFix> quickFixes;
	public final String message;
	public SimpleProcessSetupError(Severity severity, Operator owner, List<QuickFix> fixes, String key, Object... arguments) {
		this.severity = severity;
		this.quickFixes = fixes;
		this.message = key + (arguments.length == 0 ? "" : " " + Arrays.toString(arguments));
	}
	public SimpleProcessSetupError(Severity severity, Operator owner, String key, Object... arguments) { this(severity, owner, List.of(), key, arguments); }
}
