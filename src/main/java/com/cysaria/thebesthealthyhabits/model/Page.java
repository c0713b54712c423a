/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.cysaria.thebesthealthyhabits.model;

public class Page {
}
