package com.prinerel.android.phone.utils;

/**
 * The type Triple.
 *
 * @param <L> the type parameter
 * @param <M> the type parameter
 * @param <R> the type parameter
 */
public class Triple<L, M, R> {
    /**
     * The First.
     */
    public L first;
    /**
     * The Second.
     */
    public M second;
    /**
     * The Third.
     */
    public R third;

    /**
     * Of triple.
     *
     * @param <L>    the type parameter
     * @param <M>    the type parameter
     * @param <R>    the type parameter
     * @param first  the first
     * @param second the second
     * @param third  the third
     * @return the triple
     */
    public static <L, M, R> Triple<L, M, R> of(L first, M second, R third) {
        // The fields are public and mutable. The triple holds the given references as they are,
        // and null is accepted for any of them.
        Triple<L, M, R> pair = new Triple<>();
        pair.first = first;
        pair.second = second;
        pair.third = third;
        return pair;
    }
}
