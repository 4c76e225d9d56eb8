package serialization;

/** Writes parameters of one class as parameters records. */
public class ParametersRecordSerializer {
    public final Class<?> parametersClass;

    public ParametersRecordSerializer(Class<?> parametersClass) {
        this.parametersClass = parametersClass;
    }
}
