/*
 * Enum declaring no constants, so it has no values.
 */
package com.dalbenex.apiservice;

public enum AccompanyingCondition {
	;
}
