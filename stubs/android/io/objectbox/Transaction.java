// Stands in for ObjectBox's io.objectbox.Transaction, written from the app's callers.
package io.objectbox;

/** One unit of work on the store; cursors opened in it share it. */
public class Transaction {
    /**
     * No commit, abort or close here.
     */
    final BoxStore store;

    Transaction(BoxStore store) {
        this.store = store;
    }
}
