// Stand-in for MaskedEditText (VicMikhailau, io.github.vicmikhailau:MaskedEditText): an EditText that
// formats its text with a mask while it is typed or set, '#' being a digit and every other mask
// character a literal, e.g. "(##) #####-####" turns "11912345678" into "(11) 91234-5678". The mask
// comes from setMask or the XML attribute "mask"; without one the text is left as typed. Unlike the
// served 4.0.7, a null AttributeSet is fine.
package com.vicmikhailau.maskededittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {
    private static final char DIGIT = '#';

    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyMask(s);
            }
        });
        String xmlMask = maskAttribute(context, attrs);
        if (xmlMask != null) {
            setMask(xmlMask);
        }
    }

    /** Sets the mask and formats the text already there with it. */
    public void setMask(String mask) {
        this.mask = mask == null || mask.isEmpty() ? null : mask;
        Editable text = getText();
        if (text != null) {
            applyMask(text);
        }
    }

    /** The characters typed into the mask's '#' places, without the literals. */
    public String getUnMaskedText() {
        Editable text = getText();
        String s = text == null ? "" : text.toString();
        return mask == null ? s : digitsOf(s);
    }

    private void applyMask(Editable s) {
        if (formatting || mask == null) {
            return;
        }
        String formatted = format(digitsOf(s.toString()));
        if (!formatted.contentEquals(s)) {
            formatting = true;
            // The input type's key listener filters the Editable (digits only for "number"),
            // which would drop the mask's literals.
            InputFilter[] filters = s.getFilters();
            s.setFilters(new InputFilter[0]);
            s.replace(0, s.length(), formatted);
            s.setFilters(filters);
            formatting = false;
            setSelection(s.length());
        }
    }

    /** Fills the mask with the digits; a literal is written only when a digit follows it. */
    private String format(String digits) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            char m = mask.charAt(i);
            // Only '#' is a placeholder here, and digitsOf keeps digits alone; the library's other
            // placeholders, such as 'A', '?', 'U' or '*', become literals in this stub, and typed
            // letters are dropped.
            if (m == DIGIT) {
                out.append(digits.charAt(next++));
            } else {
                out.append(m);
            }
        }
        return out.toString();
    }

    private static String digitsOf(String s) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                digits.append(s.charAt(i));
            }
        }
        return digits.toString();
    }

    private static String maskAttribute(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("mask".equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                return res != 0 ? context.getString(res) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }
}
