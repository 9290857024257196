/*
 * Declares an empty final class with no members or behavior.
 */
package com.sellelia.app;

public final class PlaceholderResources {}
