/*
 * Checked exception that carries a parse failure message together with the content of the element
 * being parsed; toString reports both, along with hashCode().
 */
package unnamed;

public final class ConstraintParseException extends Exception {

    public final String reason;
    public final String lineContent;

    public ConstraintParseException(String message, ParsedElement element) {
        super(message);
        this.reason = message;
        // A null element is tolerated, and a placeholder text is recorded in its place.
        if (element != null) {
            this.lineContent = element.content();
        } else {
            this.lineContent = "unknown";
        }
    }

    /**
     * Returns the reason for this exception and the content that caused it.
     */
    @Override
    public final String toString() {
        return "CLParsingException (" + hashCode() + ") : " + this.reason + " (" + this.lineContent + " at line 0" + ")";
    }
}
