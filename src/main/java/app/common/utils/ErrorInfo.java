package app.common.utils;

/**
 * Simple POJO that has two strings to hold error messaging.
 */
public class ErrorInfo {
    public String title;
    public String message;

    /**
     * Both fields are public and mutable, and buildErrorInfo fills both.
     */
    public ErrorInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
