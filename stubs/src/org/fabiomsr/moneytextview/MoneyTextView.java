// Stand-in for MoneyTextView (org.fabiomsr:moneytextview): shows "<symbol><amount>" as text, the amount
// formatted with the decimal format (default "###,##0.00" in the locale's separators), the symbol,
// whole part and decimals each in their own colour. The symbol is the locale's currency symbol until
// setSymbol.
package org.fabiomsr.moneytextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class MoneyTextView extends TextView {
    private float amount;
    private String symbol;
    private DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
    private int baseColor;
    private int decimalsColor;
    private int symbolColor;

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = getCurrentTextColor();
        baseColor = color;
        decimalsColor = color;
        symbolColor = color;
        symbol = localCurrencySymbol();
        render();
    }

    public void setAmount(float amount) {
        this.amount = amount;
        render();
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol == null ? "" : symbol;
        render();
    }

    public void setDecimalFormat(DecimalFormat format) {
        this.decimalFormat = format;
        render();
    }

    public void setBaseColor(int color) {
        baseColor = color;
        render();
    }

    public void setDecimalsColor(int color) {
        decimalsColor = color;
        render();
    }

    public void setSymbolColor(int color) {
        symbolColor = color;
        render();
    }

    /**
     * The symbol, whole part and decimals all share one text size here; the library's view draws
     * the symbol and the decimals with their own sizes, gravity and margins.
     */
    private void render() {
        String number = decimalFormat.format(amount);
        char separator = decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
        int decimalsAt = number.lastIndexOf(separator);
        SpannableStringBuilder text = new SpannableStringBuilder(symbol).append(number);
        int start = symbol.length();
        int end = text.length();
        int wholeEnd = decimalsAt < 0 ? end : start + decimalsAt;
        text.setSpan(new ForegroundColorSpan(symbolColor), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(baseColor), start, wholeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(decimalsColor), wholeEnd, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }

    private static String localCurrencySymbol() {
        try {
            Currency currency = NumberFormat.getCurrencyInstance(Locale.getDefault()).getCurrency();
            return currency == null ? "" : currency.getSymbol(Locale.getDefault()) + " ";
        } catch (IllegalArgumentException noCountry) {
            return "";
        }
    }
}
