package com.mojang.serialization;

/**
 * Stand-in for DataFixerUpper's DynamicOps: a data format's operations. Only JSON is served
 * ({@link JsonOps}); the codecs read and write Gson trees.
 */
public interface DynamicOps<T> {
}
