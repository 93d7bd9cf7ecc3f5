/*
 * Stand-in for Mojang's RecordCodecBuilder, for records of one field, encoding only.
 */
package com.mojang.serialization.codecs;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <F1> Instance.P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
            /**
             * The constructor is ignored since nothing decodes; Mojang's builder calls it to
             * rebuild the record when decoding.
             */
            public MapCodec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
                return new MapCodec<>() {
                    @Override
                    public <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops) {
                        return f1.field().encode(f1.getter().apply(value), ops);
                    }
                };
            }
        }
    }
}
