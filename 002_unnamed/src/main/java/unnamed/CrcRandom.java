/*
 * Keeps three ints of state. mixSeed folds bytes into that state through a 256-entry shift-and-XOR
 * table, and nextByte derives one output byte from it without changing it.
 */
package unnamed;

public final class CrcRandom {
    public static final int[] crcTable;
    public final int[] state = new int[3];

    static {
        int[] table = new int[256];
        // Each entry takes eight rounds of an unsigned right shift, XORing in the constant
        // whenever the bit shifted out was 1, so entry 0 stays 0.
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                if ((c & 1) == 1) {
                    c = -306674912 ^ (c >>> 1);
                } else {
                    c >>>= 1;
                }
            }
            table[n] = c;
        }
        crcTable = table;
    }

    public CrcRandom() {
    }

    public final void mixSeed(byte value) {
        int[] keys = this.state;
        int key0 = keys[0];
        int[] table = crcTable;
        keys[0] = table[(value ^ key0) & 255] ^ (key0 >>> 8);
        // The multiplication wraps modulo 2^32 on overflow, which is what keeps the result inside
        // an int.
        keys[1] = (keys[1] + (keys[0] & 255)) * 134775813;
        keys[1] = keys[1] + 1;
        int key2 = keys[2];
        keys[2] = table[(key2 ^ ((byte) (keys[1] >> 24))) & 255] ^ (key2 >>> 8);
    }

    public final byte nextByte() {
        // Example: state[2] = 0 gives t = 2, then 2 * 3 = 6, and 6 >>> 8 = 0.
        int t = this.state[2] | 2;
        return (byte) ((t * (t ^ 1)) >>> 8);
    }
}
