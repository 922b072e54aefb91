/*
 * Holds one value given at construction and hands that same reference back from every get call.
 */
package app.provider;

import app.inject.ValueSource;

public final class ConstantProvider<T> implements ValueSource<T> {

    public final T value;

    public ConstantProvider(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return this.value;
    }
}
