// Stand-in for Registrate's NonNullBiConsumer functional interface.
package com.tterrag.registrate.util.nullness;

@FunctionalInterface
public interface NonNullBiConsumer<T, U> {
    void accept(T t, U u);
}
