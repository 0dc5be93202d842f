// Stand-in for a FirebaseUI Auth internal (not served here; R8-renamed): the outcome of a phone-code confirmation.
package model;

public class ConfirmationResult {
}
