/*
 * Pairs a slot's short label with the full name shown in the title.
 */
package com.norlevex.jujutsuhotbar.client;

public record SkillDisplayData(String shortLabel, String fullName) {
}
