package app.data;

import callbacks.MapFunction;

import db.Request;
import db.RequestRepository;

import reactive.JustValue;

/**
 * Keeps a fetched result in the repository under its request (kind 2) and passes it on.
 */
public final class FetchResultMapper implements MapFunction {
    public final RequestRepository repository;
    public final Request request;
    public final int kind;

    public FetchResultMapper(RequestRepository repository, Request request, int kind) {
        this.repository = repository;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public Object apply(Object result) {
        repository.results.put(request, result);
        return new JustValue<>(result);
    }
}
