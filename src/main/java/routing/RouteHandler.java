package routing;

/** Handles a route. */
public class RouteHandler {
}
