package com.dalbenex.data;

/**
 * Has no members, and only code in com.dalbenex.data can construct it.
 */
class Sentinel {

    /**
     * Package private constructor.
     */
    Sentinel() {}
}
