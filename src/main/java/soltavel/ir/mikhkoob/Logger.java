package soltavel.ir.mikhkoob;

// Logging is switched off: every method is a no-op.
public class Logger {
    /**
     * Always returns "", so error logs built with it carry no stack trace.
     */
    public static String stackTraceOf(Throwable t) {
        return "";
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }


    public static void logWarning(String tag, String msg) {
    }
}
