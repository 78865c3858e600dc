/*
 * Asks a TextClassifier for a selection around offset and returns its packed range. The request
 * carries the holder's default locales, and from API 31 it also asks for a classification. If the
 * result carries one, it is stored as the SelectionState under the holder's mutex. Otherwise the
 * holder classifies the packed range itself.
 */
package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection

class TextSelectionSuggester(
    private val offset: Long,
    private val suggester: SelectionHolder,
    private val text: CharSequence
) {
    suspend operator fun TextClassifier.invoke(): SelectionRange {
        val f = SelectionRange.startOf(offset)
        val e = SelectionRange.endOf(offset)
        val builder = TextSelection.Request.Builder(text, f, e)
        val builder1 = builder.setDefaultLocales(suggester.defaultLocales())
        if (Build.VERSION.SDK_INT >= 31) SelectionApi31.includeClassification(builder1)
        val selection = suggestSelection(builder1.build())
        val a = RangePacker.pack(selection.selectionStartIndex, selection.selectionEndIndex)
        if (Build.VERSION.SDK_INT < 31 || SelectionApi31.findClassification(selection) == null)
            suggester.classify(text, a, this)
        else {
            val lock = suggester.mutex
            lock.lock()
            try {
                suggester.selectionState.value =
                    SelectionState(text, a, SelectionApi31.classificationOf(selection))
            } finally {
                lock.unlock(null)
            }
        }
        return SelectionRange(a)
    }
}
