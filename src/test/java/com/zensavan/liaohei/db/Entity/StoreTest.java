/*
 * Checks that entities survive a round trip through an ObjectBox store. Every String field is
 * filled by reflection with a value unique to its object, and the entity is put and read back.
 * Then every non-static, non-transient field is compared, with ToOne relations compared by target
 * id. One test covers related objects that are put along with their owner. The other covers
 * replacement by id and removal.
 */
package com.zensavan.liaohei.db.Entity;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.*;

public class StoreTest {
    private final BoxStore store = MyObjectBox.builder().build();

    @Test
    public void entitiesRoundTripThroughTheirCursors() throws Exception {
        Box<User> users = store.boxFor(User.class);
        User user = fill(new User());
        long userId = users.put(user);
        assertSameFields(user, users.get(userId));

        User unsaved = fill(new User());
        Friend friend = fill(new Friend());
        friend.setTimestamp(1234L);
        friend.userToOne.setTarget(unsaved);
        long friendKey = store.boxFor(Friend.class).put(friend);
        // Putting the Friend also put its unsaved ToOne target, which gets a new id different from
        // the first user's.
        assertTrue("unsaved user got an id", unsaved.id != 0 && unsaved.id != userId);
        Friend friendBack = store.boxFor(Friend.class).get(friendKey);
        assertSameFields(friend, friendBack);
        assertSameFields(unsaved, friendBack.userToOne.getTarget());
        assertSameFields(unsaved, users.get(unsaved.id));

        BlackList black = fill(new BlackList());
        // A null String must come back as null, not as the filled value.
        black.setStatus(null);
        black.setTimestamp(99L);
        black.userToOne.setTarget(user);
        long blackId = store.boxFor(BlackList.class).put(black);
        BlackList blackBack = store.boxFor(BlackList.class).get(blackId);
        assertSameFields(black, blackBack);
        assertSameFields(user, blackBack.userToOne.getTarget());
    }

    @Test
    public void putWithItsIdReplacesAndRemoveDeletes() throws Exception {
        Box<User> box = store.boxFor(User.class);
        User user = fill(new User());
        long id = box.put(user);
        user.setNickname(null);
        user.setSex("changed");
        assertEquals(id, box.put(user));
        assertEquals(1, box.getAll().size());
        assertSameFields(user, box.get(id));
        // Ids are given in sequence. The replace kept id, so the next new entity gets id + 1.
        assertEquals(id + 1, box.put(fill(new User())));
        assertTrue(box.remove(user));
        assertNull(box.get(id));
        box.removeAll();
        assertTrue(box.getAll().isEmpty());
    }

    /** Gives every String field a value of its own. */
    private static <T> T fill(T entity) throws Exception {
        for (Field f : entity.getClass().getDeclaredFields()) {
            if (f.getType() == String.class) {
                f.setAccessible(true);
                // Joins the field name and the object's identity hash, for example nickname-12345.
                // Fields of one entity, and entities of one class, normally hold different text,
                // so a swapped column shows up.
                f.set(entity, f.getName() + "-" + System.identityHashCode(entity));
            }
        }
        return entity;
    }

    /** Every stored field equal; ToOnes compare by target id. */
    private static void assertSameFields(Object expected, Object actual) throws Exception {
        assertNotNull(actual);
        for (Field f : expected.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                continue;
            }
            f.setAccessible(true);
            Object e = f.get(expected), a = f.get(actual);
            if (f.getType() == ToOne.class) {
                // Only the target ids are compared, because the ToOne objects of the written and
                // the read entity differ.
                e = ((ToOne<?>) e).getTargetId();
                a = ((ToOne<?>) a).getTargetId();
            }
            assertEquals(f.getName(), e, a);
        }
    }
}
