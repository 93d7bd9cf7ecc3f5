/*
 * Stand-in for NeoForge's ConditionalOps: here only the codec that writes a value's conditions
 * under "neoforge:conditions" beside the value's own fields.
 */
package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * This stub's codec only defines encoding; NeoForge's version also decodes, testing the stored
 * conditions before it reads the value.
 */
public class ConditionalOps {
    public static final String DEFAULT_CONDITIONS_KEY = "neoforge:conditions";

    public static <T> Codec<Optional<WithConditions<T>>> createConditionalCodec(Codec<T> carrierCodec) {
        return new Codec<>() {
            @Override
            public <O> DataResult<O> encodeStart(DynamicOps<O> ops, Optional<WithConditions<T>> value) {
                if (value.isEmpty()) {
                    return DataResult.error(() -> "Cannot encode an empty conditional value");
                }
                WithConditions<T> withConditions = value.get();
                DataResult<Map<String, O>> fields = carrierCodec.encodeStart(ops, withConditions.carrier()).flatMap(ops::getMap);
                if (withConditions.conditions().isEmpty()) {
                    return fields.map(ops::createMap);
                }
                return fields.flatMap(carrier -> ICondition.LIST_CODEC.encodeStart(ops, withConditions.conditions()).map(conditions -> {
                    Map<String, O> all = new LinkedHashMap<>();
                    all.put(DEFAULT_CONDITIONS_KEY, conditions);
                    all.putAll(carrier);
                    return ops.createMap(all);
                }));
            }
        };
    }
}
