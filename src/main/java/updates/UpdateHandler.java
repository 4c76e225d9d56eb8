package updates;

/** Handles store updates. */
public class UpdateHandler {
}
