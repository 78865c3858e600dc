/*
 * Handles events for an AutofillOwner's field state, with kind choosing the job. Kind 0 applies
 * autofilled text and turns on both autofill flags. Kind 1 adds the current suggestion's value to
 * a list, kind 2 applies inserted text, and kind 3 inserts text at the selection. The second
 * constructor always sets kind 3 and does not keep its Suggestions argument.
 */
package unnamed;

import android.view.autofill.AutofillValue;

import java.util.List;

public final class AutofillLambda implements ValueCallback {

  public final int kind;
  public final AutofillOwner owner;

  public AutofillLambda(AutofillOwner autofillOwner, int i) {

    kind = i;
    owner = autofillOwner;
  }

  public AutofillLambda(AutofillOwner autofillOwner, Suggestions suggestions) {

    kind = 3;
    owner = autofillOwner;
  }

  @Override
  public final Object invoke(Object p0) {
    switch (kind) {
      case 0:
        AutofillEvent event = (AutofillEvent) p0;

        // Both flags are set before applyText runs, so they are already on when the new text
        // arrives.
        owner.fieldState.justAutofilled.setValue(true);
        owner.fieldState.autofillHighlightOn.setValue(true);

        FieldState fieldState = owner.fieldState;
        AutofillValue eventData = event.value;
        CharSequence text = null;

        // Only a text autofill value is read; for any other kind of value, text stays null.
        if (eventData.isText()) {
          text = eventData.getTextValue();
        }

        text.getClass();
        AutofillOwner.applyText(fieldState, (String) text, owner.active);

        return Boolean.TRUE;
      case 1:
        List result1 = (List) p0;

        boolean added;
        if (owner.fieldState.getSuggestion() != null) {
          Suggestion suggestion = owner.fieldState.getSuggestion();
          suggestion.getClass();
          result1.add(suggestion.value);
          added = true;
        } else {
          added = false;
        }

        // Reports whether a value was added; the boolean is boxed on return.
        return added;
      case 2:
        InsertText insertText = (InsertText) p0;
        AutofillOwner.applyText(owner.fieldState, insertText.text, owner.active);

        return Boolean.TRUE;
      default:
        InsertText insert = (InsertText) p0;
        // An inactive owner rejects the insertion and changes nothing.
        if (!owner.active) {
          return false;
        }

        Session session4 = owner.fieldState.session;
        // With a session, the insertion goes through the manager's filter chain. The resulting
        // value then updates the session and is sent to onValueChange.
        if (session4 != null) {
          List filters = ArrayUtil.listOf(new Filter[]{new IdentityFilter(), new ApplyFilter(insert, 1)});
          final Manager manager = owner.fieldState.manager;
          final Channel onValueChange = owner.fieldState.onValueChange;

          final TextFieldValue value = manager.apply(filters);

          session4.updateState(null, value);
          final Channel channel = onValueChange;
          channel.invoke(value);

          return true;
        }

        // Without a session the text is spliced by hand. selection packs start in its high 32 bits
        // and end in its low 32, so start 2 and end 5 keep characters 0–1, put insert in between,
        // and keep characters from 5 onward.
        CharSequence currentText = owner.state.annotatedString.text;
        long selection = owner.state.selection;
        int emptyRange = TextRange.EMPTY;
        int start = (int) (selection >> Integer.SIZE);
        int end = (int) (selection & 0xFFFFFFFFL);

        CharSequence newString = null;
        currentText.getClass();
        insert.getClass();
        // An end before start reports a range error instead of building new text.
        if (end < start) {
          Preconditions.rangeError(end, start, ") is less than start index (", "End index (");
        } else {
          StringBuilder sb = new StringBuilder();
          sb.append(currentText, 0, start);
          sb.append(insert);
          sb.append(currentText, end, currentText.length());
          newString = sb;
        }

        String newText = newString.toString();
        // The cursor collapses to just after the inserted text: start plus insert.text length,
        // e.g. 2 + 2 = 4.
        int cursor = (int) (owner.state.selection >> Integer.SIZE) + insert.text.length();

        final TextFieldValue newValue = new TextFieldValue(newText, TextRangeUtil.of(cursor, cursor), 4);
        owner.fieldState.onValueChange.invoke(newValue);

        return true;
    }
  }
}
