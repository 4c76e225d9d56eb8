package measurement;

/** The part of the service that writes its log. */
public class LoggingComponent extends ServiceComponent {
    public LoggingComponent(MeasurementService service) {
        super(service);
    }
}
