// Stand-in for the User Messaging Platform's FormError, under the name the app's handlers import.
package consent;

public final class FormFailure {
    private final int errorCode;
    private final String message;

    public FormFailure(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
