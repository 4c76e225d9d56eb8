package capture;

/** Makes capture configurations. */
public class ConfigFactory {
}
