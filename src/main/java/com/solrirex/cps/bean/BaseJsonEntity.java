/*
 * Declares an empty interface: it adds no methods, so implementing it only marks a type.
 */
package com.solrirex.cps.bean;

public interface BaseJsonEntity {
}
