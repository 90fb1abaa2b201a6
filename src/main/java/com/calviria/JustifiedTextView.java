/*
 * A TextView subclass that redraws its own text one character at a time so that soft-wrapped lines
 * stretch to the full content width. onMeasure sizes the view from a StaticLayout built at the
 * available width. onDraw takes line ranges from the TextView's own Layout and walks them,
 * advancing a shared baseline; for each line it chooses between justified drawing, a numbered-line
 * path and plain drawing that reuses earlier spacing. The last two lines are handled together, and
 * a very short last line can take a character from the line above. The per-draw fields are cleared
 * by reset at the start of each onDraw, and the helpers read and write them in that call's order.
 */
package com.calviria;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.util3.LogUtils;

public class JustifiedTextView extends TextView {

  /**
   * Text read during onMeasure; the StaticLayout below is built from it only to work out the
   * measured height.
   */
  private CharSequence measuredText;
  /**
   * Content width (measured width minus horizontal padding), set in onDraw; it is the width that
   * justified lines are stretched to fill.
   */
  private int viewWidth;
  private StaticLayout staticLayout;
  /**
   * Y position of the current line's baseline. It starts at the text size and grows by lineHeight
   * for each line drawn.
   */
  private int baseline;
  /**
   * Extra gap after each character, returned by the last justified line and reused by
   * drawCharacters, so unjustified lines keep a similar spacing.
   */
  private float charSpacing = 0;

  /**
   * Natural measured width of the line being drawn, passed to drawJustifiedLine to find the
   * leftover space.
   */
  private float lineWidth;
  private int lineStart, lineEnd;
  private int nextLineStart, nextLineEnd;
  private int lineCount;
  private int lineIndex = 0;
  private int nextIndex = 0;
  private String firstLine, secondLine;
  private int lineHeight;

  public JustifiedTextView(Context context) {
    super(context);
  }

  public JustifiedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @RequiresApi(api = 21)
  public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Spreads the leftover width evenly between the characters and returns the per-character gap,
   * which callers store in charSpacing. The gap is negative when the measured width is larger than
   * viewWidth.
   */
  private float drawJustifiedLine(
      final Canvas canvas,
      final String paraText,
      final float paraLineWidth,
      final int bspLine,
      final float startx) {
    float x = startx;
    String text = paraText;
    // For a line of more than three characters that starts with two ASCII spaces, it draws a
    // decoded string in their place, advances x by the width of another decoded string and drops
    // the two spaces.
    if (hasLeadingIndent(text)) {
      canvas.drawText(LogBinding.decode(new byte[] {}, 229), x, bspLine, getPaint());
      x += Layout.getDesiredWidth(LogBinding.decode(new byte[] {}, 58), getPaint());
      text = text.substring(2);
    }
    // The space is divided by length minus one because the gaps lie between characters. For
    // example, with viewWidth 300, paraLineWidth 280 and 11 characters, each character is followed
    // by 20 / 10 = 2 px.
    float availableSpace = viewWidth - paraLineWidth;
    float spacePerChar = availableSpace / (text.length() - 1);
    int startIndex = 0;

    // Two leading full-width spaces are drawn together without extra spacing
    if (text.length() > 2 && text.charAt(0) == '\u3000' && text.charAt(1) == '\u3000') {
      String firstText = text.substring(0, 2);
      float firstTextWidth = Layout.getDesiredWidth(firstText, getPaint());
      canvas.drawText(firstText, x, bspLine, getPaint());
      x += firstTextWidth;
      startIndex += 2;
    }

    // Each character is drawn separately at its own measured width plus the gap, so the last glyph
    // ends near viewWidth.
    for (int j = startIndex; j < text.length(); ++j) {
      String currentText = String.valueOf(text.charAt(j));
      float currentCharWidth = Layout.getDesiredWidth(currentText, getPaint());
      canvas.drawText(currentText, x, bspLine, getPaint());
      x += (currentCharWidth + spacePerChar);
    }

    return spacePerChar;
  }

  /**
   * Simulates drawing pText from pStartx with the given gap. If the end position plus one more
   * width of the last character reaches viewWidth, the gap is cut by a third, for example 3
   * becomes 2. The cut is applied only once and is not re-checked. Empty text returns the gap
   * unchanged.
   */
  private float computeSpacing(final String pText, final float pStartx, final float pSpacePerChar) {

    float charSpace = pSpacePerChar;

    if (pText == null || TextUtils.isEmpty(pText)) return charSpace;

    final String last = pText.substring(pText.length() - 1);
    final float widthOfLastChar = Layout.getDesiredWidth(last, getPaint());
    float finalParaX = pStartx;

    for (int i = 0; i < pText.length(); ++i) {
      final String currentText = String.valueOf(pText.charAt(i));
      final float currentCharWidth = Layout.getDesiredWidth(currentText, getPaint());
      finalParaX += (currentCharWidth + charSpace);
    }

    // Shrink the spacing when the line would overflow the view
    if ((finalParaX + widthOfLastChar) >= viewWidth) {
      charSpace = charSpace - (charSpace / 3.0f);
    }

    return charSpace;
  }

  private void reset() {
    baseline = 0;
    charSpacing = 0;
    lineStart = 0;
    lineEnd = 0;
    nextLineStart = 0;
    nextLineEnd = 0;
    lineWidth = 0;
    firstLine = "";
    secondLine = "";
    lineHeight = 0;
    lineIndex = 0;
    nextIndex = 0;
  }

  /**
   * Numbered-line path. The first two characters are drawn together at x = 0 with no added gap.
   * The rest starts just past their width and is justified unless it ends in a newline or this is
   * the last line. Text shorter than two characters draws nothing.
   */
  private void drawLine(final Canvas c, final String pt, final float bspLine) {
    if (pt == null || pt.isEmpty() || pt.length() < 2) return;

    final String firstChars = pt.substring(0, 2);
    final String lineText = pt.substring(2);
    c.drawText(firstChars, 0, bspLine, getPaint());
    final float xPos =
        Layout.getDesiredWidth(firstChars.substring(0, 1), getPaint())
            + Layout.getDesiredWidth(firstChars.substring(1, 2), getPaint());

    // Drawing of the remainder uses the baseline field, not bspLine; every caller passes baseline,
    // so the two agree.
    if (isWrappedLine(lineText) && lineIndex != (lineCount - 1)) {
      charSpacing = drawJustifiedLine(c, lineText, lineWidth, baseline, xPos);
    } else {
      drawCharacters(c, lineText, xPos);
    }
  }

  private boolean hasLeadingIndent(final String pt) {
    // Only ASCII spaces count here; full-width spaces are handled separately inside
    // drawJustifiedLine.
    return pt.length() > 3 && pt.charAt(0) == ' ' && pt.charAt(1) == ' ';
  }

  private void drawCharacters(final Canvas canvas, final String pText, final float pStartX) {
    float xPos = pStartX;
    // A negative gap from an over-wide justified line is clamped to 0 so that characters never
    // overlap. computeSpacing may then shrink the gap further.
    charSpacing = charSpacing < 0 ? 0 : charSpacing;
    charSpacing = computeSpacing(pText, xPos, charSpacing);
    for (int i = 0; i < pText.length(); ++i) {
      final String currentText = String.valueOf(pText.charAt(i));
      final float currentCharWidth = Layout.getDesiredWidth(currentText, getPaint());
      canvas.drawText(currentText, xPos, baseline, getPaint());
      xPos += (currentCharWidth + charSpacing);
    }
  }

  private boolean startsWithNumbering(final String pText) {
    if (pText == null) {
      return false;
    }

    // True for text such as "3. Item". "12. Item" is false because its second character is a
    // digit, and "3." alone is false because the length must be greater than 2.
    return !pText.isEmpty()
        && pText.length() > 2
        && Character.isDigit(pText.charAt(0))
        && pText.charAt(1) == '.';
  }

  /**
   * A line that does not end in '\n' was soft-wrapped by the layout and may be stretched; a line
   * that ends a paragraph is left unjustified.
   */
  private boolean isWrappedLine(final String pt) {
    if (pt == null || pt.length() == 0) return false;
    final char nc = pt.charAt(pt.length() - 1);
    return nc != '\n';
  }

  @Override
  public void onDraw(Canvas canvas) {

    // Must run first, because the previous draw left baseline, lineIndex and charSpacing at their
    // final values.
    reset();

    final TextPaint textPaint = getPaint();
    textPaint.setColor(getCurrentTextColor());
    textPaint.drawableState = getDrawableState();
    // The canvas is translated by the left padding below, so x = 0 in all the helpers is the start
    // of the content area.
    viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

    final String text = getText().toString();

    // The canvas is moved only horizontally, so the first baseline is the text size measured from
    // the view's top.
    baseline = (int) (baseline + getTextSize());

    LogUtils.logWithStack(
        LogBinding.decode(new byte[] {}, 96),
        SecretDecoder.decode(new byte[] {}, 93)
            + (text != null ? "" + text.length() : SecretDecoder.decode(new byte[] {}, 26)));

    Layout layout = getLayout();
    // Before layout there are no line ranges. Returning before canvas.save() means no restore is
    // needed.
    if (layout == null) return;
    canvas.save();
    canvas.translate(getPaddingLeft(), 0);

    Paint.FontMetrics fm = textPaint.getFontMetrics();
    // Line pitch comes from the font metrics, scaled by the layout's spacing settings. For
    // example, ascent -30 and descent 8 give 38; with a multiplier of 1.2 and an add of 4,
    // (int)(45.6 + 4) = 49.
    lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
    lineHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

    lineCount = layout.getLineCount();

    String lineCountMsg = SecretDecoder.decode(new byte[] {}, 38) + this.lineCount;
    LogUtils.logWithStack(SecretDecoder.decode(new byte[] {}, 171), lineCountMsg);

    if (lineCount == 1) {
      // A single line is drawn as one string at x = 0, without justification.
      canvas.drawText(text, 0, baseline, getPaint());
    } else if (lineCount > 1) {
      boolean isTwoLine = lineCount == 2;
      // Each pass draws lineIndex. When the next line is the last one, both are drawn and the loop
      // breaks; with two lines this happens on the first pass.
      while (lineIndex < lineCount) {
        nextIndex = lineIndex + 1;
        // The last two lines are drawn together
        if (nextIndex == lineCount - 1) {
          LogUtils.logWithStack(
              LogBinding.decode(new byte[] {}, 117),
              SecretDecoder.decode(new byte[] {}, 154));
          lineStart = layout.getLineStart(lineIndex);
          lineEnd = layout.getLineEnd(lineIndex);
          nextLineStart = layout.getLineStart(nextIndex);
          nextLineEnd = layout.getLineEnd(nextIndex);

          String rangeMsg =
              LogBinding.decode(new byte[] {}, 65)
                  + lineStart
                  + SecretDecoder.decode(new byte[] {}, 141)
                  + lineEnd;
          LogUtils.logWithStack(SecretDecoder.decode(new byte[] {}, 15), rangeMsg);

          String dbgMsg =
              LogBinding.decode(new byte[] {}, 241)
                  + nextLineStart
                  + LogBinding.decode(new byte[] {}, 253)
                  + nextLineEnd
                  + LogBinding.decode(new byte[] {}, 218)
                  + (nextLineEnd - nextLineStart);
          LogUtils.logWithStack(LogBinding.decode(new byte[] {}, 88), dbgMsg);

          // A very short last line takes over the last character of the previous line
          if ((nextLineEnd - nextLineStart) < 3) {
            String mergeMsg =
                LogBinding.decode(new byte[] {}, 180);
            LogUtils.logWithStack(LogBinding.decode(new byte[] {}, 5), mergeMsg);

            lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd - 1, getPaint());
            firstLine = text.substring(lineStart, lineEnd - 1);
            secondLine = text.substring(nextLineStart - 1, nextLineEnd);

            String sLog2 =
                SecretDecoder.decode(new byte[] {}, 21)
                    + secondLine
                    + LogBinding.decode(new byte[] {}, 165)
                    + firstLine
                    + SecretDecoder.decode(new byte[] {}, 229)
                    + lineWidth;
            LogUtils.logWithStack(
                LogBinding.decode(new byte[] {}, 14),
                sLog2);

          } else {
            LogUtils.logWithStack(
                LogBinding.decode(new byte[] {}, 41),
                LogBinding.decode(new byte[] {}, 120));
            lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            firstLine = text.substring(lineStart, lineEnd);
            secondLine = text.substring(nextLineStart, nextLineEnd);
            String sLog2 =
                SecretDecoder.decode(new byte[] {}, 212)
                    + secondLine
                    + LogBinding.decode(new byte[] {}, 93)
                    + firstLine
                    + SecretDecoder.decode(new byte[] {}, 245)
                    + lineWidth;
            LogUtils.logWithStack(
                SecretDecoder.decode(new byte[] {}, 243),
                sLog2);
          }

          // The numbered path is taken here only when the whole text has exactly two lines;
          // otherwise the penultimate line is always justified.
          if (isTwoLine && startsWithNumbering(firstLine)) {
            LogUtils.logWithStack(
                SecretDecoder.decode(new byte[] {}, 42),
                LogBinding.decode(new byte[] {}, 165));
            String statement =
                SecretDecoder.decode(new byte[] {}, 86)
                    + firstLine
                    + LogBinding.decode(new byte[] {}, 209)
                    + lineWidth
                    + SecretDecoder.decode(new byte[] {}, 126)
                    + baseline;
            LogUtils.logWithStack(SecretDecoder.decode(new byte[] {}, 138), statement);
            drawLine(canvas, firstLine, baseline);
          } else {
            charSpacing = drawJustifiedLine(canvas, firstLine, lineWidth, baseline, 0);
          }

          baseline += lineHeight;
          // The last line uses the gap left by the line above it, through charSpacing.
          drawCharacters(canvas, secondLine, 0);
          break;
        }

        lineStart = layout.getLineStart(lineIndex);
        lineEnd = layout.getLineEnd(lineIndex);
        lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
        String rangeMsg =
            SecretDecoder.decode(new byte[] {}, 46)
                + (lineEnd - lineStart)
                + SecretDecoder.decode(new byte[] {}, 18)
                + lineStart
                + LogBinding.decode(new byte[] {}, 226)
                + lineEnd;
        LogUtils.logWithStack(SecretDecoder.decode(new byte[] {}, 45), rangeMsg);
        firstLine = text.substring(lineStart, lineEnd);

        // Only the first line is checked for a leading number.
        if (lineIndex == 0 && startsWithNumbering(firstLine)) {
          LogUtils.logWithStack(
              SecretDecoder.decode(new byte[] {}, 52),
              LogBinding.decode(new byte[] {}, 133));
          String statement =
              SecretDecoder.decode(new byte[] {}, 2)
                  + firstLine
                  + SecretDecoder.decode(new byte[] {}, 151)
                  + lineWidth
                  + SecretDecoder.decode(new byte[] {}, 136)
                  + baseline;
          LogUtils.logWithStack(LogBinding.decode(new byte[] {}, 116), statement);
          drawLine(canvas, firstLine, baseline);
        } else if (isWrappedLine(firstLine) && lineIndex != (lineCount - 1)) {
          charSpacing = drawJustifiedLine(canvas, firstLine, lineWidth, baseline, 0);
        } else {
          drawCharacters(canvas, firstLine, 0);
        }

        baseline += lineHeight;
        ++lineIndex;
      }
    }
    canvas.restore();
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // super runs first, so its measured size remains in place if building the layout fails below.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    measuredText = getText();

    // The spec size is used whatever the measure mode, so the wrap width is the full offered width
    // minus padding.
    int textWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

    int sizeWidth;
    int sizeHeight;

    // With no text or no room, the view falls back to the suggested minimum size.
    if (measuredText == null || measuredText.length() == 0 || textWidth <= 0) {
      sizeWidth = resolveSizeAndState(getSuggestedMinimumWidth(), widthMeasureSpec, 0);
      sizeHeight = resolveSizeAndState(getSuggestedMinimumHeight(), heightMeasureSpec, 0);
    } else {
      try {
        // The layout uses the TextView's own line spacing so that its height matches the lines
        // onDraw advances through; includepad is true.
        staticLayout =
            new StaticLayout(
                measuredText,
                getPaint(),
                textWidth,
                Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(),
                getLineSpacingExtra(),
                true);

      } catch (Exception e) {
        String errorMsg = LogBinding.decode(new byte[] {}, 239) + e.getMessage();
        LogUtils.logWithStack(SecretDecoder.decode(new byte[] {}, 83), errorMsg);
        // Returning without calling setMeasuredDimension keeps the dimensions that super.onMeasure
        // set.
        return;
      }

      int textHeight = staticLayout.getHeight();

      // The requested width is always the full content width plus padding, so it resolves to the
      // spec size unless the spec limits it.
      int width = textWidth + getPaddingLeft() + getPaddingRight();
      int height = textHeight + getPaddingTop() + getPaddingBottom();

      sizeWidth = resolveSizeAndState(width, widthMeasureSpec, 0);
      sizeHeight = resolveSizeAndState(height, heightMeasureSpec, 0);
    }

    setMeasuredDimension(sizeWidth, sizeHeight);
  }
}
