// Stand-in for ML Kit's Text: one block of lines, each with its words.
package com.google.mlkit.vision.text;

import android.graphics.Rect;
import java.util.List;

public class Text {
  private final List<TextBlock> blocks;

  Text(List<Line> lines) { blocks = List.of(new TextBlock(lines)); }

  public List<TextBlock> getTextBlocks() { return blocks; }

  public static class TextBlock {
    private final List<Line> lines;

    TextBlock(List<Line> lines) { this.lines = lines; }

    public List<Line> getLines() { return lines; }
  }

  public static class Element {
    private final String text;
    private final Rect box;

    Element(String text, Rect box) { this.text = text; this.box = box; }

    public String getText() { return text; }
    public Rect getBoundingBox() { return box; }
  }

  /**
   * Line extends Element here; in ML Kit both extend a shared text base.
   */
  public static class Line extends Element {
    private final List<Element> elements;

    Line(String text, Rect box, List<Element> elements) { super(text, box); this.elements = elements; }

    public List<Element> getElements() { return elements; }
  }
}
