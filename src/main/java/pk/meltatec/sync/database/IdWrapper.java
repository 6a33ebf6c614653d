package pk.meltatec.sync.database;

/**
 * Looks a row up by its id with List.indexOf: indexOf calls this equals on each item, and the
 * item's own equals compares its id with getId().
 */
public class IdWrapper {

    private final String id;

    public IdWrapper(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.equals(this);
    }
}
