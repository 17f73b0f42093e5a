/*
 * ObjectBox entity holding one friend's profile as plain strings, with an optional timestamp and a
 * to-one link to a User row. The stored row is keyed by the public long key, and the String id is
 * ordinary data, so two rows may carry the same id unless other code prevents it. Every other
 * field has a get/set pair with no logic, and ObjectBox fills the fields by name.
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
public class Friend {
    /**
     * The id property (Friend_.__ID_PROPERTY); like User.id it has no get/set pair.
     */
    public long key;
    /**
     * The friend's user id, an ordinary property.
     */
    private String id;
    private String name;
    private String portraitStr;
    private String displayName;
    private String region;
    private String phoneNumber;
    private String status;
    /**
     * Boxed Long: a null here means no time was stored, and unboxing it into a long throws.
     */
    private Long timestamp;
    /**
     * letters, nameSpelling and displayNameSpelling are stored as given; nothing in this class
     * derives them from name or displayName, so callers must keep them in step.
     */
    private String letters;
    private String nameSpelling;
    private String displayNameSpelling;

    /**
     * Its target id is stored as userToOneId.
     */
    public ToOne<User> userToOne = new ToOne<>(this, Friend_.userToOne);

    /**
     * Set by FriendCursor on put and by the store on read; userToOne reads its target through it.
     */
    transient BoxStore __boxStore;

    /**
     * Returns the friend's user id string, not the store key; code that needs the row's identity
     * in the box reads key instead.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitStr() {
        return portraitStr;
    }

    public void setPortraitStr(String portraitStr) {
        this.portraitStr = portraitStr;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling = nameSpelling;
    }

    public String getDisplayNameSpelling() {
        return displayNameSpelling;
    }

    public void setDisplayNameSpelling(String displayNameSpelling) {
        this.displayNameSpelling = displayNameSpelling;
    }
}
