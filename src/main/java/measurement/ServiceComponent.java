package measurement;

/** A part of the measurement service. */
public class ServiceComponent {
    public final Object service;

    public ServiceComponent(Object service) {
        this.service = service;
    }
}
