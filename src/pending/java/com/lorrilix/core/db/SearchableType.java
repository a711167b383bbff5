/*
 * Three constants naming kinds of searchable entry.
 */
package com.lorrilix.core.db;

public enum SearchableType {Freetext, SearchTag, Product};
