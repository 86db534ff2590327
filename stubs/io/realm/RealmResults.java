// Stand-in for Realm (io.realm): the live result list of a query. It is evaluated again after
// each commit; between commits it keeps what it found (so it can be iterated while deleting).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<E> objects;
    private long commits;
    private String seenContents;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        commits = query.store.commits;
        objects = query.evaluate();
    }

    private List<E> objects() {
        long now = query.store.commits;
        if (now != commits) {
            commits = now;
            objects = query.evaluate();
        }
        return objects;
    }

    @Override
    public E get(int index) {
        return objects().get(index);
    }

    @Override
    public int size() {
        return objects().size();
    }

    public RealmResults<E> sort(String fieldName) {
        return query.copy().sort(fieldName).findAll();
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return query.copy().sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2}).findAll();
    }

    public void deleteAllFromRealm() {
        for (E object : new ArrayList<>(objects())) {
            object.deleteFromRealm();
        }
    }

    /**
     * The listener is called on the main looper after each commit that changed the objects held
     * here or an object they link to.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listeners.isEmpty()) {
            seenContents = query.store.contents(objects());
            query.store.watch(this);
        }
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    void notifyIfChanged() {
        String contents = query.store.contents(objects());
        if (contents.equals(seenContents)) {
            return;
        }
        seenContents = contents;
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
