/*
 * Binary operator that joins two lists into a new list, first list's elements then the second's;
 * neither input is changed, so it can serve as a merge function.
 */
package auth.util.merge;

import java.util.List;
import java.util.function.BinaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ListMerger implements BinaryOperator {
    public static final ListMerger INSTANCE = new ListMerger();

    @Override
    public final Object apply(Object first, Object second) {
        List firstList = (List) first;
        List secondList = (List) second;
        return Stream.concat(firstList.stream(), secondList.stream()).collect(Collectors.toList());
    }
}
