package com.dalromex.gentleharvest.utils.mask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// Lays the typed characters into the mask: '#' takes the next character, any other mask character is
// inserted as it is when more characters follow (so deleting works).
public class MaskEditTextChangedListener implements TextWatcher {

    private final String mask;
    private final EditText editText;
    private boolean updating;

    public MaskEditTextChangedListener(String mask, EditText editText) {
        this.mask = mask;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below fires this listener again; the flag stops that second pass.
        if (updating) return;
        String formatted = format(s.toString());
        if (!formatted.equals(s.toString())) {
            updating = true;
            editText.setText(formatted);
            // The cursor goes to the end after the text is replaced.
            editText.setSelection(formatted.length());
            updating = false;
        }
    }

    String format(String text) {
        // Any character found in the mask, '#' too, is dropped, so formatted text can be fed back
        // in. With "##/##": "123" gives "12/3", "12" gives "12", "12345" gives "12/34".
        StringBuilder raw = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (mask.indexOf(c) < 0) raw.append(c); // drop the mask's own separators
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (char m : mask.toCharArray()) {
            // Stopping here leaves no trailing separator and drops input beyond the mask.
            if (next >= raw.length()) break;
            out.append(m == '#' ? raw.charAt(next++) : m);
        }
        return out.toString();
    }
}
