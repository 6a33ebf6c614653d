package pk.meltatec.models.rickshaw;

/**
 * The "location" object of a rickshaw; nothing in it is read.
 */
public class Location {
}
