package unnamed;

import libcore.io.Memory;

public abstract class MemoryConstants {
  /**
   * Because it is assigned in the static block, zero is not a compile-time constant, so reading it
   * runs this initializer.
   */
  public static final int zero;

  static {
    zero = 0;
    // Resolves libcore.io.Memory when this class is initialized.
    Class<Memory> memoryClass = Memory.class;
  }
}
