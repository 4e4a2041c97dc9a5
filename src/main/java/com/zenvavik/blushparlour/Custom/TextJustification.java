/*
 * Spreads a TextView's spaces so every wrapped line except the last fills the view width. justify
 * captures the text and paint, then posts a Runnable that runs once the view has a layout and a
 * width. That Runnable turns each space into an ImageSpan whose blank drawable has that line's
 * share of the spare width, or zero width for spaces at a line's edge as found by
 * spacePositionInEnds. It then sets the spanned text back once.
 */
package com.zenvavik.blushparlour.Custom;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class TextJustification {
    public static void justify(final TextView tv) {

        // Guards the posted body so its work is done at most once per justify call.
        final AtomicBoolean isJustify = new AtomicBoolean(false);

        final String textString = tv.getText().toString();

        final TextPaint tvPaint = tv.getPaint();

        final CharSequence text = tv.getText();

        // reuse existing spans when the text is already spannable
        final Spannable spannableString = text instanceof Spannable
                ? (Spannable) text
                : new SpannableString(textString);

        // The line offsets from getLayout index textString, so the text must not change between
        // justify and this run.
        tv.post(new Runnable() {
            @Override
            public void run() {

                if (!isJustify.get()) {

                    final int lineCount = tv.getLineCount();
                    final int textViewWidth = tv.getWidth();

                    for (int i = 0; i < lineCount; i++) {

                        final int lineStart = tv.getLayout()
                                .getLineStart(i);
                        final int lineEnd = tv.getLayout().getLineEnd(i);

                        final String lineString = textString.substring(
                                lineStart, lineEnd);


                        // The last line keeps its normal spacing.
                        if (i == lineCount - 1) {
                            break;
                        }

                        final String trimSpaceText = lineString.trim();
                        final String removeSpaceText = lineString.replaceAll(
                                " ", "");

                        // Width left after the non-space glyphs are drawn: a 300 px view with 240
                        // px of glyphs leaves 60 px.
                        final float gapLength = textViewWidth
                                - tvPaint.measureText(removeSpaceText);

                        // Divides only among inner spaces, because trim drops the edge spaces: "ab
                        // cd ef " trims to 8 chars and 6 remain without spaces, so 2 spaces get 30
                        // px each.
                        final float spaceElementWidth = gapLength
                                / (trimSpaceText.length() - removeSpaceText
                                .length());


                        final Set<Integer> positionInEndSet = spacePositionInEnds(lineString);

                        for (int j = 0; j < lineString.length(); j++) {
                            final char c = lineString.charAt(j);


                            // ImageSpan takes its advance from the drawable's right bound, so the
                            // bounds set below become the space's width.
                            Drawable d = new ColorDrawable(0xffffff);


                            if (c == ' ') {

                                if (positionInEndSet.contains(j)) {
                                    // Edge spaces collapse to zero width so they add no indent at
                                    // either margin.
                                    d.setBounds(0, 0, 0, 0);
                                } else {
                                    d.setBounds(0, 0, (int) spaceElementWidth, 0);
                                }

                                ImageSpan span = new ImageSpan(d);
                                // Offsets add lineStart because spannableString covers the whole
                                // text, not just this line.
                                spannableString.setSpan(span, lineStart + j,
                                        lineStart + j + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                        }

                    }

                    tv.setText(spannableString);

                    isJustify.set(true);

                }
            }
        });

    }

    /**
     * Collects the indexes of the space runs at the start and end of text, e.g. "  ab c " gives
     * {0, 1, 6}.
     */
    private static Set<Integer> spacePositionInEnds(final String text) {
        final Set<Integer> positionInEndSet = new HashSet<Integer>();

        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);

            if (c == ' ') {
                positionInEndSet.add(i);
            } else {
                break;
            }
        }

        // An all-space line returns whole here; an empty string also returns here, with an empty
        // set.
        if (positionInEndSet.size() == text.length()) {
            return positionInEndSet;
        }

        // Stopping at index 1 loses nothing: index 0 is either a leading space already collected
        // or a non-space.
        for (int i = text.length() - 1; i > 0; i--) {
            final char c = text.charAt(i);

            if (c == ' ') {
                positionInEndSet.add(i);
            } else {
                break;
            }
        }

        return positionInEndSet;
    }
}
