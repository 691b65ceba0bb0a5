/*
 * Immutable list of Impression objects, built through a Builder that keeps them in the order
 * added.
 */
package impressions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable list of impressions.
 */
public final class ImpressionList {
    private final List<Impression> impressions;

    private ImpressionList(List<Impression> impressions) {
        // The list passed in is always a fresh copy from build, so the read-only wrapper makes the
        // instance unchangeable.
        this.impressions = Collections.unmodifiableList(impressions);
    }

    public List<Impression> getImpressionList() {
        return impressions;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return impressions.toString();
    }

    public static final class Builder {
        private final List<Impression> impressions = new ArrayList<>();

        public Builder addImpression(Impression impression) {
            impressions.add(impression);
            return this;
        }

        public ImpressionList build() {
            // Copying lets a builder keep adding and build again without altering lists it already
            // produced; with no additions the result is empty.
            return new ImpressionList(new ArrayList<>(impressions));
        }
    }
}
