/*
 * A callback that receives the non-null RefreshLayout when a result is reported.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultListener2 {
    void onResult(@NonNull RefreshLayout refreshLayout);
}
