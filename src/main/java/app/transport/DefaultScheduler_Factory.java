/*
 * Builds a DefaultScheduler from five providers and asks each one for its value on every get call,
 * so each call yields a new scheduler.
 */
package app.transport;

import backends.BackendLookup;

import inject.ValueProvider;

import java.util.concurrent.Executor;

import jobs.WorkQueue;

import storage.EventStorage;

import sync.TransactionGuard;

public final class DefaultScheduler_Factory implements ValueProvider {
    public final ValueProvider<BackendLookup> backendRegistryProvider;
    public final ValueProvider<WorkQueue> eventStoreProvider;
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<EventStorage> persistenceProvider;
    public final ValueProvider<TransactionGuard> synchronizerProvider;

    @Override
    public Object get() {
        // Arguments follow DefaultScheduler's constructor order (executor, backend lookup, work
        // queue, storage, guard), which differs from the order in which the fields are declared
        // here.
        return new DefaultScheduler(this.executorProvider.get(), this.backendRegistryProvider.get(), this.eventStoreProvider.get(), this.persistenceProvider.get(), this.synchronizerProvider.get());
    }

    /**
     * ValueProvider is implemented raw, so get returns Object and the caller must cast the result.
     */
    public DefaultScheduler_Factory(ValueProvider<Executor> executor, ValueProvider<BackendLookup> backendRegistry, ValueProvider<WorkQueue> eventStore, ValueProvider<EventStorage> persistence, ValueProvider<TransactionGuard> synchronizer) {
        this.executorProvider = executor;
        this.backendRegistryProvider = backendRegistry;
        this.eventStoreProvider = eventStore;
        this.persistenceProvider = persistence;
        this.synchronizerProvider = synchronizer;
    }
}
