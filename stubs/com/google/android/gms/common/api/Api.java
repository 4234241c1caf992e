// Stand-in for Google Play services' com.google.android.gms.common.api.Api.
package com.google.android.gms.common.api;

/**
 * Not generic, unlike the real Api<O>.
 */
public final class Api {
}
