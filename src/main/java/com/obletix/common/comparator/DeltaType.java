/*
 * The three kinds of change a Delta can carry, chosen by nullity.
 */
package com.obletix.common.comparator;

public enum DeltaType {
    ADDITION, UPDATE, REMOVAL
}
