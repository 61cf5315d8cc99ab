// Stand-in for ML Kit's scanner options.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
  public static final int SCANNER_MODE_FULL = 1;
  public static final int RESULT_FORMAT_JPEG = 101;

  public static class Builder {
    /**
     * The arguments are ignored; ML Kit's builder keeps them.
     */
    public Builder setScannerMode(int mode) { return this; }
    public Builder setResultFormats(int format) { return this; }
    public GmsDocumentScannerOptions build() { return new GmsDocumentScannerOptions(); }
  }
}
