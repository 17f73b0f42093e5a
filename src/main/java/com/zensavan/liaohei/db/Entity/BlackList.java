/*
 * ObjectBox entity for one stored list entry: a string userId, a status string, an optional
 * timestamp and a to-one link to a User row. ObjectBox fills the fields by their names, so
 * renaming one breaks the match with the generated model.
 */
package com.zensavan.liaohei.db.Entity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

/**
 * Entity declared in MyObjectBox.getModel. Each field name here must equal the property name
 * declared there.
 */
@Entity
public class BlackList {
    /**
     * The id property, reached through getId and setId.
     */
    private long id;
    private String userId;
    private String status;
    /**
     * Boxed Long, so a row may hold no time at all; unboxing a null from getTimestamp into a long
     * throws.
     */
    private Long timestamp;

    /**
     * Its target id is stored as userToOneId.
     */
    public ToOne<User> userToOne = new ToOne<>(this, BlackList_.userToOne);

    /**
     * Set by BlackListCursor on put and by the store on read; userToOne reads its target through
     * it.
     */
    transient BoxStore __boxStore;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
