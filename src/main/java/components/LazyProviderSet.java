package components;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import inject.ValueProvider;

/**
 * Set of the values of its providers, resolved on the first get(); providers added later
 * (ListenerRunnable) are resolved at once.
 */
public class LazyProviderSet<T> implements ValueProvider<Set<T>> {
    public final Set<ValueProvider<T>> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public volatile Set<T> values;

    @Override
    public Set<T> get() {
        if (values == null) {
            synchronized (this) {
                if (values == null) {
                    Set<T> resolved = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    for (ValueProvider<T> provider : pending) {
                        resolved.add(provider.get());
                    }
                    pending.clear();
                    values = resolved;
                }
            }
        }
        return Collections.unmodifiableSet(values);
    }
}
