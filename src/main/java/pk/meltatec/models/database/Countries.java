package pk.meltatec.models.database;

/**
 * The sync database's country row, as the entity of this database's COUNTRIES table (nothing writes it).
 */
public class Countries extends pk.meltatec.sync.database.Countries {

    public Countries() {
    }

    public Countries(Long id, String name, String name_ar, String name_ur, String country_code, String nationality, String nationality_ar, String nationality_ur, String cities_count) {
        super(id, name, name_ar, name_ur, country_code, nationality, nationality_ar, nationality_ur, cities_count);
    }
}
