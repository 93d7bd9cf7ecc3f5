/*
 * Stand-in for Mojang's MapCodec: encodes a value as a set of named fields.
 */
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops);

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops) {
                return DataResult.success(new LinkedHashMap<>());
            }
        };
    }

    /**
     * Returns itself, as the stub has no lifecycle; Mojang's version returns a codec marked
     * stable.
     */
    public MapCodec<A> stable() {
        return this;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                return MapCodec.this.encode(value, ops).map(ops::createMap);
            }
        };
    }
}
