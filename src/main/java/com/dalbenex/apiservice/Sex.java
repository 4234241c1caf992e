/*
 * The sex values offered for a user: male, female or other.
 */
package com.dalbenex.apiservice;

public enum Sex {
	MALE,
	FEMALE,
	OTHER
}
