/*
 * Stand-in for Mojang's Codec, encoding only: nothing in this project decodes.
 */
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Encoding only: this stub has no decode side, unlike DataFixerUpper's Codec, which also decodes.
 */
public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
            return DataResult.success(ops.createString(value));
        }
    };

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> delegate) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                // Calls the supplier on every encode, whereas DataFixerUpper's lazyInitialized
                // resolves the delegate once and reuses it.
                return delegate.get().encodeStart(ops, value);
            }
        };
    }

    default Codec<List<A>> listOf() {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> values) {
                DataResult<List<T>> result = DataResult.success(new ArrayList<>());
                for (A value : values) {
                    result = result.flatMap(list -> Codec.this.encodeStart(ops, value).map(element -> {
                        list.add(element);
                        return list;
                    }));
                }
                return result.map(ops::createList);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops) {
                return Codec.this.encodeStart(ops, value).map(element -> new LinkedHashMap<>(Map.of(name, element)));
            }
        };
    }

    /**
     * Writes the type that this codec encodes under typeKey, followed by the fields of the
     * value's own map codec.
     */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return new Codec<>() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E value) {
                A valueType = type.apply(value);
                MapCodec<E> valueCodec = (MapCodec<E>) codec.apply(valueType);
                return Codec.this.encodeStart(ops, valueType).flatMap(typeElement -> valueCodec.encode(value, ops).map(fields -> {
                    Map<String, T> all = new LinkedHashMap<>();
                    all.put(typeKey, typeElement);
                    all.putAll(fields);
                    return ops.createMap(all);
                }));
            }
        };
    }
}
