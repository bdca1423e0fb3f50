package compat;

public final class TypeChecks {
    // Called where a value turned out not to have the type the caller expects.
    public static void fail(Object value) {
        // Always throws; a null value prints as "null" in the message.
        throw new ClassCastException(value + " does not have the expected type");
    }
}
