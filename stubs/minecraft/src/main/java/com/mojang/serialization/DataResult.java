/*
 * Holds a value or a lazily built message, and flatMap runs the next step only on success.
 */
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Stand-in for DataFixerUpper's DataResult: a value or an error message.
 */
public sealed interface DataResult<R> {
    static <R> DataResult<R> success(R result) {
        return new Success<>(result);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message);
    }

    Optional<R> result();

    <S> DataResult<S> flatMap(Function<? super R, DataResult<S>> next);

    default <S> DataResult<S> map(Function<? super R, ? extends S> next) {
        return flatMap(r -> success(next.apply(r)));
    }

    default DataResult<R> ifSuccess(Consumer<? super R> action) {
        result().ifPresent(action);
        return this;
    }

    default DataResult<R> ifError(Consumer<? super Error<R>> action) {
        if (this instanceof Error<R> error) action.accept(error);
        return this;
    }

    record Success<R>(R value) implements DataResult<R> {
        @Override
        public Optional<R> result() {
            return Optional.of(value);
        }

        @Override
        public <S> DataResult<S> flatMap(Function<? super R, DataResult<S>> next) {
            return next.apply(value);
        }
    }

    /**
     * Unlike DFU's Error, this one carries no partial result, so result() is always empty.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        @Override
        public Optional<R> result() {
            return Optional.empty();
        }

        @Override
        public <S> DataResult<S> flatMap(Function<? super R, DataResult<S>> next) {
            return new Error<>(messageSupplier);
        }
    }
}
