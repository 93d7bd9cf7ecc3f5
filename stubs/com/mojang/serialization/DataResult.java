/*
 * Stand-in for Mojang's DataResult: either a value or an error message.
 */
package com.mojang.serialization;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Unlike Mojang's DataResult, this keeps no partial result or lifecycle; an error carries only its
 * message.
 */
public final class DataResult<R> {
    private final R result;
    private final Supplier<String> error;

    private DataResult(R result, Supplier<String> error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
        return this.error == null ? function.apply(this.result) : error(this.error);
    }

    public <U> DataResult<U> map(Function<? super R, U> function) {
        return this.flatMap(value -> success(function.apply(value)));
    }

    public R getOrThrow() {
        if (this.error != null) {
            throw new IllegalStateException(this.error.get());
        }
        return this.result;
    }
}
