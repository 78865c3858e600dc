/*
 * Carries out three clipboard text actions for a TextFieldSelectionManager, chosen by caseId. Case
 * 0 waits for manager.awaitUpdate, then hands a non-empty, non-collapsed selection to the
 * manager's text handler on the handler's context. Case 1 cuts the selection of an editable field
 * into the primary clip. Other cases read the primary clip, rebuild styling from SpanStyle
 * annotations stored as Base64 Parcel data, and insert the result over the selection. Edits go
 * back through manager.onValueChange, followed by setHandleState(HandleState.None) and marking
 * textState changed. label stores the resume point, and unknown labels raise an illegal-state
 * failure.
 */
package unnamed

import android.os.Parcel
import android.text.Annotation
import android.text.Spanned
import android.util.Base64

class ClipboardPasteCoroutine(
    @JvmField val manager: TextFieldSelectionManager,
    continuation: CoroutineContinuation?,
    @JvmField val caseId: Int,
) : SuspendLambdaBase(2, continuation), Lambda2 {
    @JvmField
    var label: Int = 0

    /**
     * manager and caseId carry into a new instance at label 0. Any caseId above 1 maps to 2.
     */
    override fun create(continuation: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val caseId = this.caseId
        val manager = this.manager
        return when (caseId) {
            0 -> ClipboardPasteCoroutine(manager, continuation, 0)
            1 -> ClipboardPasteCoroutine(manager, continuation, 1)
            else -> ClipboardPasteCoroutine(manager, continuation, 2)
        }
    }

    /**
     * Case 0 constructs its instance directly instead of through create, to the same effect. The
     * first argument is ignored in every case.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val caseId = this.caseId
        val unit = UnitValue.INSTANCE
        return when (caseId) {
            0 -> {
                val continuation = second as CoroutineContinuation?
                ClipboardPasteCoroutine(manager, continuation, 0).invokeSuspend(unit)
            }
            1 -> (create(second as CoroutineContinuation?, first) as ClipboardPasteCoroutine).invokeSuspend(unit)
            else -> (create(second as CoroutineContinuation?, first) as ClipboardPasteCoroutine).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val caseId = this.caseId
        val handleState = HandleState.None
        val suspended: Any = SuspendMarker.COROUTINE_SUSPENDED
        val manager = this.manager
        val unit: Any = UnitValue.INSTANCE
        when (caseId) {
            0 -> {
                val label = this.label
                // Label 2 means the handler action had suspended, so a resume only checks for
                // failure and returns Unit.
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            Support.throwOnFailure(result)
                            return unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Support.throwOnFailure(result)
                } else {
                    Support.throwOnFailure(result)
                    this.label = 1
                    // If awaitUpdate suspends, the resume arrives with label 1 and continues at
                    // the selection lookup below.
                    if (manager.awaitUpdate(this) === suspended) {
                        return suspended
                    }
                }
                // The result pairs the selected text with its range packed into a long. When it is
                // null, or when the manager has no text handler, the coroutine simply ends with
                // Unit.
                val selected = TextFieldSelectionManager.getSelectedTextWithRange(manager)
                if (selected != null) {
                    val text = selected.first as String
                    val range = (selected.second as TextRange).packedValue
                    val handler = manager.textHandler
                    if (handler != null) {
                        // label moves to 2 before any dispatch, so a suspended withContext resumes
                        // in the label-2 branch.
                        this.label = 2
                        val outcome: Any?
                        if (text.length == 0 || TextRange.isCollapsed(range)) {
                            outcome = unit
                        } else {
                            val action = TextRangeAction(range, null, handler, text)
                            // The action runs under the handler's own context. Its result is
                            // discarded, and only whether the call suspended matters.
                            outcome = Coroutines.withContext(handler.context, HandlerBlock(handler, action, null, 10), this)
                        }
                        if ((if (outcome !== suspended) unit else outcome) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            1 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Support.throwOnFailure(result)
                } else {
                    Support.throwOnFailure(result)
                    val cutText: AnnotatedText?
                    if (!TextRange.isCollapsed(manager.currentValue().selection) && manager.isEditable()) {
                        // The selected text is captured before onValueChange replaces the value
                        // and its selection.
                        cutText = TextValueOps.getSelectedText(manager.currentValue())
                        // Both halves are taken at full text length, so the whole text around the
                        // selection is kept. For example, "abcdef" with selection 2..4 gives "ab"
                        // before and "ef" after, leaving "abef".
                        val before = TextValueOps.getTextBeforeSelection(manager.currentValue(), manager.currentValue().annotatedText.text.length)
                        val after = TextValueOps.getTextAfterSelection(manager.currentValue(), manager.currentValue().annotatedText.text.length)
                        val builder = AnnotatedTextBuilder(before)
                        builder.append(after)
                        val remaining = builder.build()
                        val start = TextRange.start(manager.currentValue().selection)
                        // The cursor collapses at the former selection start, which is 2 in the
                        // example above.
                        val newValue = TextFieldSelectionManager.createValue(remaining, TextRanges.of(start, start))
                        // The new value is published first, then the handles are reset to None,
                        // then textState is flagged changed.
                        manager.onValueChange.invoke(newValue)
                        manager.setHandleState(handleState)
                        manager.textState.changed = true
                    } else {
                        cutText = null
                    }
                    if (cutText != null) {
                        val clipboard = manager.clipboard
                        if (clipboard != null) {
                            // The cut annotated text is turned into a ClipEntry whose clipData
                            // becomes the Android primary clip.
                            val entry = Support.toClipEntry(cutText)
                            this.label = 1
                            (clipboard as AndroidClipboardAccess).source.clipboardManager().setPrimaryClip(entry.clipData)
                            if (unit === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                return unit
            }
            else -> {
                val label = this.label
                val pasted: Any?
                if (label == 2) {
                    Support.throwOnFailure(result)
                    pasted = result
                } else {
                    val clipResult: Any?
                    if (label == 1) {
                        Support.throwOnFailure(result)
                        clipResult = result
                    } else if (label == 0) {
                        Support.throwOnFailure(result)
                        // Without a clipboard the paste ends with Unit and leaves the field
                        // untouched.
                        val clipboard = manager.clipboard ?: return unit
                        this.label = 1
                        // A null primary clip leaves clipResult null, and the null check below
                        // then ends the paste.
                        val primaryClip = (clipboard as AndroidClipboardAccess).source.clipboardManager().primaryClip
                        if (primaryClip != null) {
                            clipResult = ClipEntry(primaryClip)
                        } else {
                            clipResult = null
                        }
                        if (clipResult === suspended) {
                            return suspended
                        }
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val entry = clipResult as ClipEntry? ?: return unit
                    this.label = 2
                    // Only the first ClipData item is read.
                    val itemAt = entry.clipData.getItemAt(0)
                    if (itemAt != null) {
                        // A null item or null text leaves pasted null, so nothing is inserted.
                        val text = itemAt.text
                        if (text != null) {
                            // A plain CharSequence carries no spans, so it becomes an unstyled
                            // AnnotatedText.
                            if (text !is Spanned) {
                                val s = text.toString()
                                pasted = AnnotatedText(s)
                            } else {
                                val spanned = text
                                // All Annotation spans over the whole text are fetched, and only
                                // those keyed "androidx.compose.text.SpanStyle" are decoded into
                                // styles.
                                val spans = spanned.getSpans(0, spanned.length, Annotation::class.java)
                                val list = ArrayList<StyleRange>()
                                // The loop runs index from 0 to last inclusive. An empty span
                                // array gives last = -1 and skips it.
                                val last = spans.size - 1
                                if (last >= 0) {
                                    var index = 0
                                    while (true) {
                                        val annotation = spans[index]
                                        if (ObjectChecks.areEqual(annotation.key, "androidx.compose.text.SpanStyle")) {
                                            // The annotation's span bounds become the range the
                                            // decoded style applies to.
                                            val spanStart = spanned.getSpanStart(annotation)
                                            val spanEnd = spanned.getSpanEnd(annotation)
                                            val value = annotation.value
                                            val decoder = ParcelDecoder()
                                            val parcel = Parcel.obtain()
                                            decoder.parcel = parcel
                                            // The annotation value is Base64-decoded, copied into
                                            // the Parcel, and rewound to position 0 so that
                                            // reading starts at the first tag.
                                            val bytes = Base64.decode(value, 0)
                                            parcel.unmarshall(bytes, 0, bytes.size)
                                            parcel.setDataPosition(0)
                                            val source = decoder.parcel
                                            // Every attribute starts unset. background starts from
                                            // the same unspecified color and letterSpacing from
                                            // the same unspecified text unit, so a tag missing
                                            // from the payload leaves its attribute unset in the
                                            // style.
                                            var color = Colors.UNSPECIFIED
                                            var fontSize = TextUnits.UNSPECIFIED
                                            var background = color
                                            var letterSpacing = fontSize
                                            var weight: TextWeight? = null
                                            var fontStyle: TextFontStyle? = null
                                            var synthesis: FontSynthesisMode? = null
                                            var fontFeatures: String? = null
                                            var baselineShift: BaselineShiftValue? = null
                                            var transform: GlyphTransform? = null
                                            var decoration: TextDecorationMask? = null
                                            var shadow: ShadowSpec? = null
                                            // Each entry is a tag byte followed by its payload; stop on a truncated payload.
                                            while (source.dataAvail() > 1) {
                                                // Each known tag first checks that enough bytes
                                                // remain for its payload. A short payload falls
                                                // through to the break after the chain, which ends
                                                // decoding and keeps the attributes already read.
                                                // The loop needs at least 2 bytes, so a single
                                                // trailing byte is never read.
                                                val readByte = source.readByte().toInt()
                                                if (readByte == 1) {
                                                    // Tag 1 sets the text color and needs at least 8
                                                    // remaining bytes.
                                                    if (source.dataAvail() >= 8) {
                                                        color = decoder.readColor()
                                                        continue
                                                    }
                                                } else if (readByte == 2) {
                                                    // Tag 2 sets the font size from a text unit and
                                                    // needs at least 5 bytes.
                                                    if (source.dataAvail() >= 5) {
                                                        fontSize = decoder.readTextUnit()
                                                        continue
                                                    }
                                                } else if (readByte == 3) {
                                                    if (source.dataAvail() >= 4) {
                                                        val readInt = source.readInt()
                                                        // Tag 3 builds the weight from a 4-byte int.
                                                        weight = TextWeight(readInt)
                                                        continue
                                                    }
                                                } else if (readByte == 4) {
                                                    if (source.dataAvail() >= 1) {
                                                        val readByte1 = source.readByte().toInt()
                                                        // Only a payload byte of 1 yields style 1; 0 and
                                                        // every other value yield 0.
                                                        val style = if (readByte1 == 0 || readByte1 != 1) 0 else 1
                                                        fontStyle = TextFontStyle(style)
                                                        continue
                                                    }
                                                } else if (readByte == 5) {
                                                    if (source.dataAvail() >= 1) {
                                                        val readByte1 = source.readByte().toInt()
                                                        val mode: Int
                                                        // Payload 0 gives mode 0, 1 gives 65535, 2 gives 1,
                                                        // 3 gives 2, and any other value gives 0.
                                                        if (readByte1 != 0) {
                                                            if (readByte1 == 1) {
                                                                mode = 65535
                                                            } else if (readByte1 == 3) {
                                                                mode = 2
                                                            } else if (readByte1 == 2) {
                                                                mode = 1
                                                            } else {
                                                                mode = 0
                                                            }
                                                        } else {
                                                            mode = 0
                                                        }
                                                        synthesis = FontSynthesisMode(mode)
                                                        continue
                                                    }
                                                } else {
                                                    if (readByte == 6) {
                                                        // Tag 6 reads the feature string without a size
                                                        // check and relies on Parcel.readString to consume
                                                        // its own length.
                                                        fontFeatures = source.readString()
                                                        continue
                                                    }
                                                    if (readByte == 7) {
                                                        if (source.dataAvail() >= 5) {
                                                            // Tag 7 uses the same 5-byte text unit as tag 2, but
                                                            // stores it as letter spacing.
                                                            letterSpacing = decoder.readTextUnit()
                                                            continue
                                                        }
                                                    } else if (readByte == 8) {
                                                        if (source.dataAvail() >= 4) {
                                                            val readFloat = source.readFloat()
                                                            // Tag 8 builds the baseline shift from one float (4
                                                            // bytes).
                                                            baselineShift = BaselineShiftValue(readFloat)
                                                            continue
                                                        }
                                                    } else if (readByte == 9) {
                                                        if (source.dataAvail() >= 8) {
                                                            val readFloat = source.readFloat()
                                                            val readFloat1 = source.readFloat()
                                                            // Tag 9 builds the transform from two floats, which
                                                            // need 8 bytes.
                                                            transform = GlyphTransform(readFloat, readFloat1)
                                                            continue
                                                        }
                                                    } else {
                                                        // Tag 10 is handled after this chain. Tags 11 and 12
                                                        // are decoded here, and any other tag value reaches
                                                        // the continue below with only its tag byte
                                                        // consumed.
                                                        if (readByte != 10) {
                                                            if (readByte == 11) {
                                                                if (source.dataAvail() < 4) {
                                                                    break
                                                                }
                                                                val readInt = source.readInt()
                                                                val lineThrough: Int
                                                                // Bit value 2 selects line-through and bit value 1
                                                                // selects underline. For example, an int of 3 sets
                                                                // both, 2 sets only line-through, 1 sets only
                                                                // underline, and 0 sets neither.
                                                                if ((readInt and 2) != 0) {
                                                                    lineThrough = 1
                                                                } else {
                                                                    lineThrough = 0
                                                                }
                                                                val underline: Int
                                                                if ((readInt and 1) != 0) {
                                                                    underline = 1
                                                                } else {
                                                                    underline = 0
                                                                }
                                                                // decoration is preset to LINE_THROUGH, so the
                                                                // line-through-only case needs no further branch.
                                                                decoration = TextDecorationMask.LINE_THROUGH
                                                                var underlineMask = TextDecorationMask.UNDERLINE
                                                                if (lineThrough != 0 && underline != 0) {
                                                                    // With both flags set, the two masks are OR-ed
                                                                    // together starting from 0, and the combined mask
                                                                    // becomes one TextDecorationMask.
                                                                    val decorations = Lists.listOf(arrayOf<TextDecorationMask>(decoration, underlineMask))
                                                                    var combined: Number = 0
                                                                    val size = decorations.size
                                                                    for (i in 0 until size) {
                                                                        val item = decorations[i] as TextDecorationMask
                                                                        val current = combined.toInt()
                                                                        combined = item.mask or current
                                                                    }
                                                                    val intValue = combined.toInt()
                                                                    decoration = TextDecorationMask(intValue)
                                                                } else if (lineThrough == 0) {
                                                                    // Without line-through, the result is UNDERLINE when
                                                                    // the underline bit is set and NONE otherwise.
                                                                    if (underline == 0) {
                                                                        underlineMask = TextDecorationMask.NONE
                                                                    }
                                                                    decoration = underlineMask
                                                                }
                                                            } else if (readByte == 12) {
                                                                // Tag 12 needs 20 bytes: a color read the same way
                                                                // as tag 1's 8 bytes, plus three floats.
                                                                if (source.dataAvail() >= 20) {
                                                                    val shadowColor = decoder.readColor()
                                                                    val readFloat = source.readFloat()
                                                                    val readFloat1 = source.readFloat()
                                                                    // Packs both offset floats into one long, first in the high half.
                                                                    val offset = (readFloat.toRawBits().toLong() shl 32) or
                                                                        (readFloat1.toRawBits().toLong() and 0xffffffffL)
                                                                    // The third float is passed to ShadowSpec after the
                                                                    // packed offset.
                                                                    val readFloat2 = source.readFloat()
                                                                    shadow = ShadowSpec(shadowColor, offset, readFloat2)
                                                                    continue
                                                                }
                                                                // A short shadow payload stops decoding, just like a
                                                                // short payload for any other tag.
                                                                break
                                                            }
                                                            continue
                                                        }
                                                        // Tag 10 sets the background color and needs the
                                                        // same 8 bytes as tag 1.
                                                        if (source.dataAvail() >= 8) {
                                                            background = decoder.readColor()
                                                            continue
                                                        }
                                                    }
                                                }
                                                break
                                            }
                                            val style = SpanStyleSpec(color, fontSize, weight, fontStyle, synthesis, null, fontFeatures,
                                                letterSpacing, baselineShift, transform, null, background, decoration, shadow, 49152)
                                            // Styles are added in the order the spans were
                                            // returned, one per matching annotation.
                                            list.add(StyleRange(spanStart, spanEnd, style))
                                        }
                                        if (index == last) {
                                            break
                                        }
                                        index++
                                    }
                                }
                                val s = text.toString()
                                // When no annotation decoded into a style, the text is built with
                                // null ranges instead of an empty list.
                                val ranges = if (list.isEmpty()) null else list
                                pasted = AnnotatedText(ranges, s)
                            }
                        } else {
                            pasted = null
                        }
                    } else {
                        pasted = null
                    }
                    if (pasted === suspended) {
                        return suspended
                    }
                }
                val pastedText = pasted as AnnotatedText?
                if (pastedText != null && manager.isEditable()) {
                    // The pasted text replaces the selection: the text before it, then the paste,
                    // then the text after it. For example, "abcdef" with selection 2..4 and paste
                    // "XY" gives "abXYef".
                    val before = TextValueOps.getTextBeforeSelection(manager.currentValue(), manager.currentValue().annotatedText.text.length)
                    val builder = AnnotatedTextBuilder(before)
                    builder.append(pastedText)
                    val withPaste = builder.build()
                    val after = TextValueOps.getTextAfterSelection(manager.currentValue(), manager.currentValue().annotatedText.text.length)
                    val builder2 = AnnotatedTextBuilder(withPaste)
                    builder2.append(after)
                    val combined = builder2.build()
                    val start = TextRange.start(manager.currentValue().selection)
                    // The cursor lands right after the pasted text. In the example above that is
                    // start 2 plus length 2, so 4.
                    val cursor = pastedText.text.length + start
                    val newValue = TextFieldSelectionManager.createValue(combined, TextRanges.of(cursor, cursor))
                    manager.onValueChange.invoke(newValue)
                    manager.setHandleState(handleState)
                    manager.textState.changed = true
                }
                return unit
            }
        }
    }
}
