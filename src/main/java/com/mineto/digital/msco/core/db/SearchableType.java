/*
 * Names three kinds of searchable entry: free text, search tag and product.
 */
package com.mineto.digital.msco.core.db;

public enum SearchableType {
    Freetext,
    SearchTag,
    Product
}
