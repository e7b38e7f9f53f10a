// Stand-in for the host workbench.
package com.solrevex.operator;

public class OperatorDescription {
}
