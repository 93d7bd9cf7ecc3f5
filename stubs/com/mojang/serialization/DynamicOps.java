/*
 * Stand-in for Mojang's DataFixerUpper DynamicOps: the format a codec writes into. Only the
 * members that the codecs here call.
 */
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T createString(String value);

    T createList(List<T> values);

    T createMap(Map<String, T> fields);

    DataResult<Map<String, T>> getMap(T input);
}
