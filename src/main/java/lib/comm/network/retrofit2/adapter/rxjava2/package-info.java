/**
 * Treats every method parameter in this package as non-null unless it is annotated otherwise.
 */
@ParametersAreNonnullByDefault
package lib.comm.network.retrofit2.adapter.rxjava2;

import javax.annotation.ParametersAreNonnullByDefault;
