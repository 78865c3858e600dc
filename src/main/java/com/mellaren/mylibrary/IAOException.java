/*
 * Checked exception that carries two caller-supplied strings, an error code and a code branch, and
 * passes no message or cause to Exception.
 */
package com.mellaren.mylibrary;

public final class IAOException extends Exception {

    private final String errorCode;
    private final String codeBranch;

    public IAOException(String errorcode, String codeBranch) {
        super();
        this.errorCode = errorcode;
        this.codeBranch = codeBranch;
    }

    public final String getCodeBranch() {
        return codeBranch;
    }

    public final String getErrorCode() {
        return errorCode;
    }
}
