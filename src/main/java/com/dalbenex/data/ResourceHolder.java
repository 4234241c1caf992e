/*
 * Holds one public static counter, glassesAnswerCounter, which starts at zero and is shared
 * process-wide.
 */
package com.dalbenex.data;

public class ResourceHolder {

    public static int glassesAnswerCounter = 0;

}
