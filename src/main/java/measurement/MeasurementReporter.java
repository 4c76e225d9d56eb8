package measurement;

/** Reports events to the service through its worker. */
public class MeasurementReporter {
    public final MeasurementService service;

    public MeasurementReporter(MeasurementService service) {
        this.service = service;
    }

    public Worker getScheduler() {
        return service.worker;
    }
}
