// Stand-in for Realm (io.realm): a query over one model class. Field names may be link paths
// ("product.id"). Conditions filter first; distinct and sort then apply in the order called.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    final RealmStore store;
    private final Class<E> clazz;
    private final List<Predicate<E>> conditions = new ArrayList<>();
    private final List<Consumer<List<E>>> descriptors = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // Field paths are only resolved while stored objects are tested, so a wrong name on an
        // empty table goes unnoticed and a non-string field simply never matches. Realm rejects
        // both when the condition is added.
        conditions.add(object -> Objects.equals(RealmStore.value(object, fieldName), value));
        return this;
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> list = Arrays.asList(values);
        conditions.add(object -> list.contains(RealmStore.value(object, fieldName)));
        return this;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        conditions.add(object -> RealmStore.value(object, fieldName) != null);
        return this;
    }

    /**
     * Keeps the first object of each value.
     */
    public RealmQuery<E> distinct(String fieldName) {
        descriptors.add(objects -> {
            Set<Object> seen = new HashSet<>();
            objects.removeIf(object -> !seen.add(RealmStore.value(object, fieldName)));
        });
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    // One stable sort by all fields, nulls first
    @SuppressWarnings({"unchecked", "rawtypes"})
    RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        Comparator<E> order = (a, b) -> 0;
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            Comparator<E> field = Comparator.comparing(object -> (Comparable) RealmStore.value(object, fieldName),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            order = order.thenComparing(sortOrders[i] == Sort.DESCENDING ? field.reversed() : field);
        }
        Comparator<E> finalOrder = order;
        descriptors.add(objects -> objects.sort(finalOrder));
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(copy());
    }

    public E findFirst() {
        List<E> objects = evaluate();
        return objects.isEmpty() ? null : objects.get(0);
    }

    RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(store, clazz);
        copy.conditions.addAll(conditions);
        copy.descriptors.addAll(descriptors);
        return copy;
    }

    List<E> evaluate() {
        synchronized (store) {
            List<E> objects = store.objects(clazz);
            for (Predicate<E> condition : conditions) {
                objects.removeIf(condition.negate());
            }
            for (Consumer<List<E>> descriptor : descriptors) {
                descriptor.accept(objects);
            }
            return objects;
        }
    }
}
