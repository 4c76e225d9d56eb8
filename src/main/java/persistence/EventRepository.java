package persistence;

/** Stores events. */
public class EventRepository {
}
