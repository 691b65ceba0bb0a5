// Stand-in for the User Messaging Platform's FormError, under the name the app's handlers import
// (the consent stand-in never fails, so none is made).
package consent;

public final class FormFailure {
    private FormFailure() {
    }
}
