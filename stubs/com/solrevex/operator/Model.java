// Host workbench stand-in.
package com.solrevex.operator;

public interface Model {
}
