package scheduler;

/** Supplies the scheduler module. */
public class SchedulerModule {
    public SchedulerModule get() {
        return this;
    }
}
