// Stand-in for ML Kit's TextRecognizer: hands on to Tesseract (Debian's tesseract-ocr).
package com.google.mlkit.vision.text;

import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.sourceforge.tess4j.ITessAPI.TessPageIteratorLevel;
import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.Word;

public class TextRecognizer implements Closeable {
  public Task<Text> process(InputImage image) {
    return new Task<>(() -> {
      BufferedImage page = ImageIO.read(image.file);
      if (page == null) throw new IOException("Not an image");
      Tesseract tesseract = new Tesseract();
      tesseract.setDatapath("/usr/share/tesseract-ocr/5/tessdata");
      List<Word> words = tesseract.getWords(page, TessPageIteratorLevel.RIL_WORD);
      List<Text.Line> lines = new ArrayList<>();
      for (Word line : tesseract.getWords(page, TessPageIteratorLevel.RIL_TEXTLINE)) {
        List<Text.Element> inside = new ArrayList<>();
        for (Word w : words) {
          // A word joins every line whose box wholly holds it, so it may sit in two lines or none;
          // ML Kit gives each word one line.
          if (line.getBoundingBox().contains(w.getBoundingBox())) inside.add(new Text.Element(w.getText(), rect(w.getBoundingBox())));
        }
        lines.add(new Text.Line(line.getText().trim(), rect(line.getBoundingBox()), inside));
      }
      return new Text(lines);
    });
  }

  private static Rect rect(Rectangle b) { return new Rect(b.x, b.y, b.x + b.width, b.y + b.height); }

  @Override
  public void close() {}
}
