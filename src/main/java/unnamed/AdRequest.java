/*
 * Holds a page's ad request in three package-visible fields that only the builder sets; AdLoader2,
 * in the same package, reads them directly.
 */
package unnamed;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.AdWorkerParams;

/** What a page asks an ad for: its position id, its show parameters and its listener. */
public class AdRequest {
    final String positionId;
    final AdWorkerParams params;
    final IAdListener listener;

    /**
     * Copies the builder's values when build runs, so later setter calls leave this request
     * unchanged. Any field never set stays null.
     */
    private AdRequest(Builder builder) {
        positionId = builder.positionId;
        params = builder.params;
        listener = builder.listener;
    }

    public static class Builder {
        private String positionId;
        private AdWorkerParams params;
        private IAdListener listener;

        public Builder setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder setParams(AdWorkerParams params) {
            this.params = params;
            return this;
        }

        public Builder setListener(IAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call returns a new request, so one builder can produce several with the same
         * settings.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
