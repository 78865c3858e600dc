/*
 * Body source that records when the underlying read reached its end. It reports that end once with
 * empty trailers, or reports truncated trailers when closed before the end.
 */
package unnamed;

public final class ExhaustingSource extends BodySource {
    public boolean exhausted;

    @Override
    public final void close() {
        if (closed) {
            return;
        }

        if (!exhausted) {
            finishBody(StreamCodec.TRUNCATED_TRAILERS);
        }

        closed = true;
    }

    @Override
    public final long read(long byteCount, DataBuffer sink) {
        sink.getClass();

        // After exhaustion, later reads return -1 without reading again; negative counts and reads
        // after close go to Logger and return 0.
        if (byteCount >= 0L) {
            if (closed) {
                Logger.illegalState("closed");
                return 0L;
            }
            if (exhausted) {
                return -1L;
            }

            long result = super.read(byteCount, sink);
            if (result == -1L) {
                exhausted = true;
                finishBody(HeaderSet.EMPTY);
                return -1L;
            }
            return result;
        }
        Logger.illegalArgument(ValueUtils.concat("byteCount < 0: ", byteCount));
        return 0L;
    }

    public ExhaustingSource(StreamCodec source, RequestTarget target) {
        super(source, target);
    }
}
