// Stand-in for Registrate's NonNullUnaryOperator functional interface.
package com.tterrag.registrate.util.nullness;

@FunctionalInterface
public interface NonNullUnaryOperator<T> {
    T apply(T t);
}
