/*
 * Runs one of two file transfers between app storage and a content uri as a coroutine body,
 * checking the scope for cancellation after each 1024-byte chunk. create binds a fresh job to a
 * scope, invoke calls create and then invokeSuspend, and invokeSuspend picks the body by caseId.
 * Case 0 copies a document into a directory and yields the new Path or null; case 1 copies a file
 * to the uri and yields a Boolean. Handled I/O failures end as null or false, while other
 * throwables, cancellation included, leave through rethrow.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Arrays;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Suspend lambda with two bodies chosen by caseId: 0 copies a content uri into a directory, 1
 * writes a file to a uri. What firstArg, secondArg and thirdArg hold depends on the case.
 */
public final class UriCopyJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create and read by invokeSuspend for the cancellation checks, so the body must
     * run on the instance create returns.
     */
    public Object scope;
    public final int caseId;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * General constructor; for case 0 the slots hold the target directory, the Context and the
     * source Uri.
     */
    public UriCopyJob(Object firstArg, Object secondArg, Object thirdArg, Continuation continuation, int caseId) {
        super(2, continuation);
        this.caseId = caseId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Case 1 constructor: the Path goes into firstArg, the Context into secondArg and the Uri into
     * thirdArg, the same slots case 0 uses.
     */
    public UriCopyJob(Context holder, Uri uri, Path path, Continuation continuation) {
        super(2, continuation);
        this.caseId = 1;
        this.secondArg = holder;
        this.thirdArg = uri;
        this.firstArg = path;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        int caseId = this.caseId;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        switch (caseId) {
            case 0: {
                UriCopyJob job = new UriCopyJob((Path) firstArg, (Context) secondArg, (Uri) thirdArg, completion, 0);
                job.scope = scope;
                return job;
            }
            default: {
                UriCopyJob job = new UriCopyJob((Context) secondArg, (Uri) thirdArg, (Path) firstArg, completion);
                job.scope = scope;
                return job;
            }
        }
    }

    @Override
    public final Object invoke(Object scopeArg, Object completionArg) {
        int caseId = this.caseId;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation completion = (Continuation) completionArg;
        switch (caseId) {
            case 0:
                // Each invocation runs a fresh job from create, so this instance's own scope field
                // stays untouched.
                return ((UriCopyJob) this.create(scope, completion)).invokeSuspend(unit);
            case 1:
                return ((UriCopyJob) this.create(scope, completion)).invokeSuspend(unit);
            default: {
                Object instance = this.create(scope, completion);
                ((UriCopyJob) instance).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int caseId = this.caseId;
            // path starts null and stays null in case 0 unless the copied file is found
            // afterwards; copied starts true for case 1.
            java.nio.file.Path path = null;
            boolean copied = true;
            Object secondArg = this.secondArg;
            Object firstArg = this.firstArg;
            Object thirdArg = this.thirdArg;
            switch (caseId) {
                case 0: {
                    // Copies the document into the directory under its display name; returns the new file or null.
                    Context holder = (Context) secondArg;
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    // throwOnFailure rethrows if the resumed result holds a failure, before any
                    // work begins.
                    ResultKt.throwOnFailure(result);
                    java.nio.file.Path target;
                    copyDone:
                    {
                        copyFailed:
                        {
                            java.nio.file.Path directory;
                            String displayName;
                            Long size;
                            Exception error;
                            queryDone:
                            {
                                Cursor cursor;
                                try {
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    directory = (java.nio.file.Path) firstArg;
                                    // No cursor leaves name and size null, which returns null
                                    // further down.
                                    cursor = holder.getContentResolver().query((Uri) thirdArg, null, null, null, null, null);
                                    if (cursor == null) {
                                        displayName = null;
                                        size = null;
                                        break queryDone;
                                    }
                                } catch (NumberFormatException | UnsupportedOperationException | IOException e1) {
                                    // Query failures of the handled kinds end the case with null
                                    // before anything is written.
                                    error = e1;
                                    break copyFailed;
                                }
                                try {
                                    if (cursor.moveToFirst()) {
                                        // The display name column is required through
                                        // getColumnIndexOrThrow; an empty cursor leaves both
                                        // values null.
                                        displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                                        int columnIndex = cursor.getColumnIndex("_size");
                                        if (!cursor.isNull(columnIndex)) {
                                            String string = cursor.getString(columnIndex);
                                            string.getClass();
                                            // A non-numeric _size throws NumberFormatException.
                                            // After the cursor is closed, that and
                                            // UnsupportedOperationException end in a null result;
                                            // other throwables propagate.
                                            long parseLong = Long.parseLong(string);
                                            size = new Long(parseLong);
                                        } else {
                                            size = null;
                                        }
                                    } else {
                                        displayName = null;
                                        size = null;
                                    }
                                } catch (Throwable e1) {
                                    try {
                                        throw e1;
                                    } catch (Throwable e2) {
                                        try {
                                            CloseableKt.closeFinally(cursor, e1);
                                            throw e2;
                                        } catch (NumberFormatException | UnsupportedOperationException e3) {
                                            error = e3;
                                            break copyFailed;
                                        }
                                    }
                                }
                                // The cursor is also closed on the normal path; a close failure of
                                // the handled kinds gives null.
                                try {
                                    cursor.close();
                                } catch (NumberFormatException | UnsupportedOperationException e1) {
                                    error = e1;
                                    break copyFailed;
                                }
                            }
                            InputStream input;
                            try {
                                // Both a name and a size are needed; without either, nothing is
                                // written and null is returned.
                                if (displayName == null || size == null) {
                                    return path;
                                }
                                // size is only compared with free space below; the copy itself
                                // reads until the stream ends.
                                long longValue = size;
                                target = directory.resolve(displayName);
                                target.getClass();
                                {
                                    // Both paths are made absolute and normalized before
                                    // comparison. So a display name such as ../a.txt that leaves
                                    // the directory, or one resolving to the directory itself, is
                                    // refused.
                                    java.nio.file.Path base = directory.toAbsolutePath().normalize();
                                    java.nio.file.Path resolved = target.toAbsolutePath().normalize();
                                    if (!resolved.startsWith(base) || resolved.equals(base)) {
                                        return path;
                                    }
                                }
                                // An existing file is never overwritten; the job returns null
                                // instead.
                                if (Files.exists(target, Arrays.copyOf(new LinkOption[0], 0))) {
                                    return path;
                                }
                                {
                                    // The reported size must be strictly below the free space of
                                    // the directory: size 100 with 100 bytes free is refused.
                                    long limit = Files.getFileStore(directory).getUsableSpace();
                                    if (!(longValue < limit)) {
                                        return path;
                                    }
                                }
                                // A null input stream skips the copy while keeping target set; the
                                // result then depends on the existence check at the end.
                                input = holder.getContentResolver().openInputStream((Uri) thirdArg);
                                if (input == null) {
                                    break copyDone;
                                }
                            } catch (NumberFormatException | UnsupportedOperationException | IOException e1) {
                                error = e1;
                                break copyFailed;
                            }
                            Throwable e1;
                            writeFailed:
                            {
                                OutputStream output;
                                try {
                                    // Failure opening the output, writing or closing it jumps to
                                    // the cleanup below, which deletes the target.
                                    output = Files.newOutputStream(target);
                                } catch (Throwable e2) {
                                    e1 = e2;
                                    break writeFailed;
                                }
                                try {
                                    {
                                        // Copies in 1024-byte chunks until read returns 0 or less;
                                        // a 2500-byte stream takes reads of 1024, 1024 and 452.
                                        byte[] buffer = new byte[1024];
                                        while (true) {
                                            int read = input.read(buffer);
                                            if (read <= 0) {
                                                break;
                                            }
                                            output.write(buffer, 0, read);
                                            // Checks the scope after each chunk. Anything thrown
                                            // here removes the partly written target from disk.
                                            CoroutineScopeKt.ensureActive(scope);
                                        }
                                    }
                                } catch (Throwable e2) {
                                    try {
                                        // The write error is rethrown so closeFinally can close
                                        // the output with it attached; whatever escapes, the
                                        // target is then deleted.
                                        throw e2;
                                    } catch (Throwable e3) {
                                        try {
                                            CloseableKt.closeFinally(output, e2);
                                            throw e3;
                                        } catch (Throwable e4) {
                                            e1 = e4;
                                            break writeFailed;
                                        }
                                    }
                                }
                                try {
                                    // closeFinally with null closes the output normally; a failure
                                    // here is handled like a write failure, so the file is
                                    // deleted.
                                    CloseableKt.closeFinally(output, null);
                                } catch (Throwable e2) {
                                    e1 = e2;
                                    break writeFailed;
                                }
                                try {
                                    // The input is closed only after the output; an IOException,
                                    // NumberFormatException or UnsupportedOperationException here
                                    // sends the result to null.
                                    input.close();
                                    break copyDone;
                                } catch (NumberFormatException | UnsupportedOperationException | IOException e2) {
                                    error = e2;
                                    break copyFailed;
                                }
                            }
                            try {
                                // Deleting the partial target comes first; a failure to delete is
                                // attached to the original throwable as suppressed.
                                Files.deleteIfExists(target);
                            } catch (IOException e2) {
                                e1.addSuppressed(e2);
                            }
                            try {
                                // The original throwable is rethrown after closing the input. Only
                                // IOException, NumberFormatException and
                                // UnsupportedOperationException become a null result, so
                                // cancellation from ensureActive propagates.
                                throw e1;
                            } catch (Throwable e2) {
                                try {
                                    CloseableKt.closeFinally(input, e1);
                                    throw e2;
                                } catch (NumberFormatException | UnsupportedOperationException | IOException e3) {
                                    error = e3;
                                }
                            }
                        }
                        // Reached only through a caught failure, clearing target so the result is
                        // null.
                        target = null;
                    }
                    // The result is the target only if it exists on disk after the copy.
                    if (target != null && Files.exists(target, Arrays.copyOf(new LinkOption[0], 0))) {
                        path = target;
                    }
                    return path;
                }
                default: {
                    // Writes the file to the uri; false when no stream could be opened or an I/O error occurred.
                    CoroutineScope scope = (CoroutineScope) this.scope;
                    ResultKt.throwOnFailure(result);
                    written:
                    {
                        noStream:
                        {
                            ioFailed:
                            {
                                OutputStream output;
                                java.nio.file.Path source;
                                IOException error;
                                try {
                                    // Case 1 opens the uri for writing; a null stream makes the
                                    // result false.
                                    output = ((Context) secondArg).getContentResolver().openOutputStream((Uri) thirdArg);
                                    if (output == null) {
                                        break noStream;
                                    }
                                    source = (java.nio.file.Path) firstArg;
                                } catch (IOException e1) {
                                    error = e1;
                                    break ioFailed;
                                }
                                Throwable e1;
                                copyFailed:
                                {
                                    InputStream input;
                                    try {
                                        // Failures opening, reading or writing jump to the cleanup
                                        // below, which closes the output with the failure
                                        // attached.
                                        input = Files.newInputStream(source);
                                    } catch (Throwable e2) {
                                        e1 = e2;
                                        break copyFailed;
                                    }
                                    try {
                                        {
                                            // Same 1024-byte chunk loop as case 0, with a
                                            // cancellation check after each write.
                                            byte[] buffer = new byte[1024];
                                            while (true) {
                                                int read = input.read(buffer);
                                                if (read <= 0) {
                                                    break;
                                                }
                                                output.write(buffer, 0, read);
                                                CoroutineScopeKt.ensureActive(scope);
                                            }
                                        }
                                    } catch (Throwable e2) {
                                        try {
                                            throw e2;
                                        } catch (Throwable e3) {
                                            try {
                                                CloseableKt.closeFinally(input, e2);
                                                throw e3;
                                            } catch (Throwable e4) {
                                                e1 = e4;
                                                break copyFailed;
                                            }
                                        }
                                    }
                                    try {
                                        // On success, the input is closed before the output; a
                                        // failure closing the input is treated like a copy
                                        // failure.
                                        input.close();
                                    } catch (Throwable e2) {
                                        e1 = e2;
                                        break copyFailed;
                                    }
                                    try {
                                        output.close();
                                        break written;
                                    } catch (IOException e2) {
                                        error = e2;
                                        break ioFailed;
                                    }
                                }
                                try {
                                    // Only IOException becomes false; any other throwable,
                                    // including cancellation, propagates through rethrow. Nothing
                                    // here removes bytes already written to the uri.
                                    throw e1;
                                } catch (Throwable e2) {
                                    try {
                                        CloseableKt.closeFinally(output, e1);
                                        throw e2;
                                    } catch (IOException e3) {
                                        error = e3;
                                    }
                                }
                            }
                        }
                        // Reached when no stream was opened or an IOException was caught.
                        copied = false;
                    }
                    return copied;
                }
            }
        } catch (Throwable t) {
            // Every throwable leaves unchanged, checked ones included.
            throw rethrow(t);
        }
    }

    /**
     * Throws its argument unchecked: the cast to T is erased, so a checked exception passes
     * through without wrapping. The return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
