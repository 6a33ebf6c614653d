package pk.meltatec.sync.database;

/**
 * Looks a row up by its name with List.indexOf: indexOf calls this equals on each item, and the
 * item's own equals compares its name with getName().
 */
public class NameWrapper {

    private final String name;

    public NameWrapper(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.equals(this);
    }
}
