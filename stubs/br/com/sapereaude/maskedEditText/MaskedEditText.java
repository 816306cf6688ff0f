// Stands in for ru.egslava:MaskedEditText 1.0.5 (br.com.sapereaude.maskedEditText.MaskedEditText; not
// served by any registry here): a small replacement written for this project.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that formats what is typed with the mask given by the layout attribute {@code app:mask}
 * (a string or string resource such as "##:##"; the app's
 * res declares {@code <attr name="mask" format="string"/>}): each '#' takes one typed character, the other mask
 * characters are put in between. {@code getText()} gives the masked text, e.g. "01:30".
 */
public class MaskedEditText extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final char PLACEHOLDER = '#';

    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) mask = readMask(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || mask == null) return;
                String masked = applyMask(s);
                if (masked.contentEquals(s)) return;
                // The mask's literals must pass the input filters (inputType="number" filters ':' out)
                InputFilter[] filters = s.getFilters();
                formatting = true;
                s.setFilters(new InputFilter[0]);
                s.replace(0, s.length(), masked);
                s.setFilters(filters);
                formatting = false;
                setSelection(s.length());
            }
        });
        if (mask != null && getText() != null && getText().length() > 0) setText(getText());
    }

    /**
     * The app's {@code mask} attribute, found by name: aapt gives res-auto attributes the app's own
     * namespace, and the app's layouts declare the attribute.
     */
    private static String readMask(Context context, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!"mask".equals(attrs.getAttributeName(i)) || ANDROID_NS.equals(attrs.getAttributeNamespace(i))) continue;
            int res = attrs.getAttributeResourceValue(i, 0);
            return res != 0 ? context.getString(res) : attrs.getAttributeValue(i);
        }
        return null;
    }

    /**
     * Takes the characters of {@code text} that are not mask literals and lays them into the mask; a
     * literal is written only when a typed character follows it.
     */
    private String applyMask(CharSequence text) {
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == PLACEHOLDER || mask.indexOf(c) < 0) raw.append(c);
        }
        StringBuilder masked = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            char m = mask.charAt(i);
            masked.append(m == PLACEHOLDER ? raw.charAt(next++) : m);
        }
        return masked.toString();
    }
}
