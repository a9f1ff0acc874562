/*
 * Record of one ability entry: its selector index, name, cost and passive and physical flags.
 */
package com.norlevex.jujutsuhotbar.data;

public record AbilityOption(
        int index,
        String name,
        double cost,
        boolean passive,
        boolean physical
) {
}
