/*
 * Mixes an int: multiply, rotate left 15 bits, multiply, keep the low 32 bits.
 */
package unnamed;

public abstract class HashMixer {

    public static int mixHash(int value) {
        return (int)((long)Integer.rotateLeft((int)((long)value * -862048943L), 15) * 461845907L);
    }
}
