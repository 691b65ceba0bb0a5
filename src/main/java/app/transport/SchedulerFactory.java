/*
 * Supplies a JobDispatcher built from the context, event storage and scheduler settings providers,
 * and creates a new one on each get call.
 */
package app.transport;

import android.content.Context;

import clock.TimeSource;

import inject.ValueProvider;

import jobs.JobDispatcher;
import jobs.SchedulerSettings;

import storage.EventStorage;

public final class SchedulerFactory implements ValueProvider {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<EventStorage> persistenceProvider;
    public final ValueProvider<SchedulerSettings> configProvider;
    public final ValueProvider<TimeSource> clockProvider;

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        EventStorage persistence = this.persistenceProvider.get();
        // Providers are read in a fixed order: context, storage, settings, then clock. The clock
        // provider is still asked even though its value is dropped, so any side effect of
        // producing it still happens.
        SchedulerSettings config = this.configProvider.get();
        // The clock is fetched but not handed to the dispatcher
        this.clockProvider.get();
        return new JobDispatcher(context, persistence, config);
    }

    public SchedulerFactory(ValueProvider<Context> context, ValueProvider<EventStorage> persistence, ValueProvider<SchedulerSettings> config, ValueProvider<TimeSource> clock) {
        this.contextProvider = context;
        this.persistenceProvider = persistence;
        this.configProvider = config;
        this.clockProvider = clock;
    }
}
