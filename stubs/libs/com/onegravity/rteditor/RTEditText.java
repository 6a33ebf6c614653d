// Stand-in for com.onegravity.rteditor.RTEditText (com.1gravity:android-rteditor, not served by any registry):
// an EditText whose content is set and read as HTML and that applies the toolbar's effects.
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.format.RTText;

import java.util.ArrayList;
import java.util.List;

public class RTEditText extends EditText {
    private final List<CharSequence> undoStack = new ArrayList<>();
    private final List<CharSequence> redoStack = new ArrayList<>();
    private boolean restoring;
    private boolean richText = true;

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!restoring) {
                    remember();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * With rich text on, content is HTML; otherwise it is shown as plain text.
     */
    public void setRichTextEditing(boolean useRichText, String content) {
        richText = useRichText;
        String text = content == null ? "" : content;
        setText(useRichText ? Html.fromHtml(text) : text);
        undoStack.clear();
        redoStack.clear();
    }

    public String getText(RTFormat format) {
        // This stub ignores the format and always returns HTML, while the library converts the
        // text to the requested RTFormat, such as plain text.
        return Html.toHtml(getText());
    }

    /**
     * The RTText carries the given format but always holds HTML, since getText here ignores the
     * format.
     */
    public RTText getRichText(RTFormat format) {
        return new RTText(format, getText(format));
    }

    /**
     * Applies the effect named by a toolbar button's id (toolbar_bold, toolbar_italic, ...).
     */
    void applyEffect(String name) {
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (name.equals("toolbar_undo")) {
            restore(undoStack, redoStack);
        } else if (name.equals("toolbar_redo")) {
            restore(redoStack, undoStack);
        } else if (!richText || start < 0) {
            return;
        } else if (name.equals("toolbar_bold")) {
            toggleStyle(Typeface.BOLD, start, end);
        } else if (name.equals("toolbar_italic")) {
            toggleStyle(Typeface.ITALIC, start, end);
        } else if (name.equals("toolbar_underline")) {
            remember();
            UnderlineSpan[] spans = getText().getSpans(start, end, UnderlineSpan.class);
            if (!clear(spans, start, end)) {
                getText().setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else if (name.equals("toolbar_bullet") || name.equals("toolbar_number")) {
            remember();
            restoring = true;
            prefixLines(start, end, name.equals("toolbar_number"));
            restoring = false;
        }
    }

    private void toggleStyle(int style, int start, int end) {
        remember();
        List<StyleSpan> matching = new ArrayList<>();
        for (StyleSpan span : getText().getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == style) {
                matching.add(span);
            }
        }
        if (!clear(matching.toArray(), start, end)) {
            getText().setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Removes the spans from the selection, keeping the parts outside it. Returns false when there
     * were none, so the caller adds the effect instead.
     */
    private boolean clear(Object[] spans, int start, int end) {
        Editable text = getText();
        for (Object span : spans) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(copy(span), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(copy(span), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spans.length > 0;
    }

    private Object copy(Object span) {
        return span instanceof StyleSpan ? new StyleSpan(((StyleSpan) span).getStyle()) : new UnderlineSpan();
    }

    /**
     * Puts "• " (or "1. ", "2. ", ...) before every selected line, or takes it away when the
     * first line already has it.
     */
    private void prefixLines(int start, int end, boolean numbered) {
        Editable text = getText();
        int lineStart = text.toString().lastIndexOf('\n', start - 1) + 1;
        boolean remove = numbered ? text.toString().substring(lineStart).matches("(?s)\\d+\\. .*")
                : text.toString().startsWith("• ", lineStart);
        int number = 1;
        int position = lineStart;
        while (position <= end && position <= text.length()) {
            if (remove) {
                String line = text.toString().substring(position);
                int length = numbered ? (line.matches("(?s)\\d+\\. .*") ? line.indexOf(". ") + 2 : 0)
                        : (line.startsWith("• ") ? 2 : 0);
                text.delete(position, position + length);
                end -= length;
            } else {
                String prefix = numbered ? (number++) + ". " : "• ";
                text.insert(position, prefix);
                end += prefix.length();
            }
            int next = text.toString().indexOf('\n', position);
            if (next < 0 || next >= end) {
                break;
            }
            position = next + 1;
        }
    }

    private void remember() {
        undoStack.add(new SpannableStringBuilder(getText()));
        redoStack.clear();
    }

    private void restore(List<CharSequence> from, List<CharSequence> to) {
        if (from.isEmpty()) {
            return;
        }
        to.add(new SpannableStringBuilder(getText()));
        restoring = true;
        setText(from.remove(from.size() - 1));
        restoring = false;
        setSelection(length());
    }
}
