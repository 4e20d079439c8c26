/*
 * Single-method predicate that tests a non-null RefreshLayout.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ConnectionFilter {

    boolean matches(@NonNull RefreshLayout refreshLayout);
}
