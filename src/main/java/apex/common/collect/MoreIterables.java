/*
 * Answers any, none and all questions by applying a predicate and stopping at the first match. It
 * also reads first or only elements, taking list-specific paths that index directly. Iterable
 * overloads route to the list overloads when the runtime type allows, and otherwise iterate or use
 * Guava's Iterables and Iterators.
 */
package apex.common.collect;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import java.util.function.Predicate;

/**
 * Helper methods for iterables, with direct paths for lists.
 */
public class MoreIterables {

    public static <T> boolean ensureNone(List<T> list, Predicate<T> predicate) {
        return !ensureAny(list, predicate);
    }

    public static <T> boolean ensureNone(Iterable<T> iterable, Predicate<T> predicate) {
        return !ensureAny(iterable, predicate);
    }

    public static <T> boolean ensureAny(List<T> list, Predicate<T> predicate) {
        // RandomAccess lists are scanned by index so that no iterator is created; other lists use
        // the for-each loop.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < list.size(); i++) {
                if (predicate.test(list.get(i))) {
                    return true;
                }
            }
            return false;
        }
        for (T t : list) {
            if (predicate.test(t)) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean ensureAny(Iterable<T> iterable, Predicate<T> predicate) {
        // Only lists that are also RandomAccess are redirected; a LinkedList passed as an Iterable
        // is iterated here directly.
        if (iterable instanceof List && iterable instanceof RandomAccess) {
            return ensureAny((List<T>) iterable, predicate);
        }
        for (T t : iterable) {
            if (predicate.test(t)) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean ensureAll(List<T> list, Predicate<T> predicate) {
        // All holds when no element fails the predicate, so an empty input returns true.
        return ensureNone(list, predicate.negate());
    }

    public static <T> boolean ensureAll(Iterable<T> iterable, Predicate<T> predicate) {
        return ensureNone(iterable, predicate.negate());
    }

    public static <T> T getFirst(Iterable<T> iterable) {
        // Any List, RandomAccess or not, takes the indexed path, so an empty list throws
        // NoSuchElementException.
        if (iterable instanceof List) {
            return getFirst((List<T>) iterable);
        }
        return Iterators.get(iterable.iterator(), 0);
    }

    public static <T> T getFirst(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException();
        }
        return list.get(0);
    }

    public static <T> T getFirst(Iterable<T> iterable, T defaultValue) {
        if (iterable instanceof List) {
            return getFirst((List<T>) iterable, defaultValue);
        }
        return Iterables.getFirst(iterable, defaultValue);
    }

    public static <T> T getFirst(List<T> list, T defaultValue) {
        // An empty list gives the default, while a null first element is returned as null and is
        // not replaced.
        if (list.isEmpty()) {
            return defaultValue;
        }
        return list.get(0);
    }

    public static <T> T getOnlyElement(Iterable<T> iterable) {
        if (iterable instanceof List) {
            return getOnlyElement((List<T>) iterable);
        }
        return Iterables.getOnlyElement(iterable);
    }

    public static <T> T getOnlyElement(List<T> list) {
        // Zero elements and more than one element both throw IllegalArgumentException here, and
        // the message prints the whole list.
        if (list.size() != 1) {
            throw new IllegalArgumentException("Expected list of size 1 but was: " + list.toString());
        }
        return list.get(0);
    }

}
