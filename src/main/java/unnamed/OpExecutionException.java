/*
 * Runtime exception for a failure while executing one operation, keeping the wrapped cause, the
 * input and output buffers, the operation and its index. getMessage builds its text on demand from
 * the lines OpTraceLines yields, keeps only the last 50 and trims the margin.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class OpExecutionException extends RuntimeException {

    public final OpBuffer inputs;

    public final OpBuffer outputs;

    public final Operation op;

    public final int opIndex;

    public OpExecutionException(OpBuffer inputs, OpBuffer outputs, Operation op, int opIndex, Exception exc) {
        super(exc);
        this.inputs = inputs;
        this.outputs = outputs;
        this.op = op;
        this.opIndex = opIndex;
    }

    @Override
    public final String getMessage() {
        // Each line starts with spaces and a bar so that trimMargin can strip the indentation at
        // the end.
        StringBuilder builder = new StringBuilder("\n            |Failed to execute op number ").append(this.opIndex)
                .append(":\n            |");
        SequenceIterator lines = SequenceBuilders.iterator(new OpTraceLines(this, null));
        List allLines;
        // The lazy sequence is collected into a list, with shortcuts for zero and one line.
        if (!lines.hasNext()) {
            allLines = EmptyList.INSTANCE;
        } else {
            Object firstLine = lines.next();
            if (!lines.hasNext()) {
                allLines = Lists.listOf(firstLine);
            } else {
                ArrayList collected = new ArrayList<>();
                collected.add(firstLine);
                while (lines.hasNext()) {
                    collected.add(lines.next());
                }
                allLines = collected;
            }
        }
        // keep only the last 50 lines
        int size = allLines.size();
        List lastLines;
        // With at most 50 lines all are kept; with 120 lines only indices 70 to 119 remain.
        if (50 >= size) {
            lastLines = ListUtil.toList(allLines);
        } else {
            ArrayList tail = new ArrayList<>(50);
            // Random-access lists are indexed directly; others are walked from position size - 50
            // with a list iterator.
            if (allLines instanceof RandomAccess) {
                for (int i = size - 50; i < size; i++) {
                    tail.add(allLines.get(i));
                }
            } else {
                Iterator iterator = allLines.listIterator(size - 50);
                while (iterator.hasNext()) {
                    tail.add(iterator.next());
                }
            }
            lastLines = tail;
        }
        return Texts.trimMargin(builder.append(ListUtil.joinToString(lastLines, "\n", null, null, null, 62)).append("\n            ").toString());
    }
}
