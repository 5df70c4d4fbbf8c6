/*
 * Exercises each library type once and prints the results: the string interner, the two-way
 * interning map with its inverse and forcePut, the MoreIterables checks and lookups, the int-pair
 * interner, and the two fixed-shape immutable lists. Every value is printed from inside the single
 * main method, and the interning maps get their keys and values from locals that stay in scope.
 */
import apex.common.base.WeakStringInterner;
import apex.common.collect.InternBiMap;
import apex.common.collect.MoreIterables;
import apex.common.tuple.IntPairInterner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.PairList;
import com.google.common.collect.SingleAppendList;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Calls each part of the library on a few values and prints what comes back.
 */
public class Example {

    /**
     * Value type that the int-pair interner builds; its constructor matches IntPairFactory's
     * create(int x, int y), so Point::new can be passed as the factory.
     */
    record Point(int x, int y) {
    }

    public static void main(String[] args) {
        // new String makes two equal but distinct objects, so the == check can be true only
        // because intern hands back one shared instance.
        String first = new String("apex");
        String second = new String("apex");
        System.out.println("WeakStringInterner: same instance = "
                + (WeakStringInterner.get().intern(first) == WeakStringInterner.get().intern(second))
                + ", null -> " + WeakStringInterner.get().intern(null));

        // Each direction makes a missing entry through its function: 7 becomes "#7" on the forward
        // side, and "#9" becomes 9 on the inverse side, because substring(1) drops the leading
        // '#'.
        InternBiMap<Integer, String> names = InternBiMap.create(i -> "#" + i, s -> Integer.valueOf(s.substring(1)));
        String seven = names.get(7);
        Integer nine = names.inverse().get("#9");
        System.out.println("InternBiMap: get(7) = " + seven + ", inverse().get(\"#9\") = " + nine
                + ", containsKey(9) = " + names.containsKey(9) + ", size = " + names.size()
                + ", entries = " + names.entrySet());

        String one = "one";
        names.forcePut(1, one);
        // The key 1 is already bound to "one", so forcePut replaces it and returns "one" as the
        // previous value, and get(1) then gives "uno".
        String previous = names.forcePut(1, "uno");
        // Held in a local, like one above, so the entry stays reachable while the map is read
        // back.
        Integer two = 2;
        names.inverse().forcePut("two", two);
        System.out.println("InternBiMap.forcePut: previous = " + previous + ", get(1) = " + names.get(1)
                + ", inverse().get(\"two\") = " + names.inverse().get("two"));

        // With 2, 4 and 5, ensureAny odd is true because of 5, and ensureAll even is false for the
        // same reason; the set {2, 4} makes ensureNone odd true.
        List<Integer> numbers = List.of(2, 4, 5);
        Iterable<Integer> set = Set.of(2, 4);
        System.out.println("MoreIterables: ensureAny odd = " + MoreIterables.ensureAny(numbers, n -> n % 2 == 1)
                + ", ensureNone odd = " + MoreIterables.ensureNone(set, n -> n % 2 == 1)
                + ", ensureAll even = " + MoreIterables.ensureAll(numbers, n -> n % 2 == 0));

        // Prints 2, then the default 0 because the list is empty, then "only" because the list has
        // exactly one element.
        System.out.println("MoreIterables: getFirst = " + MoreIterables.getFirst(numbers)
                + ", getFirst(empty, 0) = " + MoreIterables.getFirst(List.of(), 0)
                + ", getOnlyElement = " + MoreIterables.getOnlyElement(List.of("only")));

        // Point::new serves as the IntPairFactory, and a second intern(3, 4) returns the same
        // instance as the first.
        IntPairInterner<Point> points = new IntPairInterner<>(Point::new);
        Point point = points.intern(3, 4);
        System.out.println("IntPairInterner: " + point + ", same instance = " + (point == points.intern(3, 4)));

        ImmutableList<String> pair = new PairList<>("left", "right");
        System.out.println("PairList: " + pair + ", size = " + pair.size());

        // head is a mutable ArrayList, so changes made to it later are seen through the list built
        // on top of it.
        List<String> head = new ArrayList<>(List.of("a", "b"));
        ImmutableList<String> appended = new SingleAppendList<>(head, "z");
        // Added after appended is built, yet it appears in the output: the print shows [a, b, c,
        // z] with size 4.
        head.add("c");
        System.out.println("SingleAppendList: " + appended + ", size = " + appended.size());
    }

}
