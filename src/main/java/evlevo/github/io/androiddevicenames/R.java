package evlevo.github.io.androiddevicenames;

public final class R {

  private R() {
    // non-instantiable
  }
}
