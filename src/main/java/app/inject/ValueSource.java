package app.inject;

/**
 * Supplies a value on each get().
 */
public interface ValueSource<T> {

    T get();
}
