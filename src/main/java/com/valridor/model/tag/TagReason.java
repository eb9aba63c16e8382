package com.valridor.model.tag;

/**
 * One kind a suggested tag can be (a reason of the "tags" reason list). A tag about a person also
 * asks whether it is for adults.
 */
public class TagReason {

    private int id;
    private String reason;
    private boolean person;

    public TagReason(int id, String reason, boolean person) {
        this.id = id;
        this.reason = reason;
        this.person = person;
    }

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public boolean isPerson() {
        return person;
    }
}
