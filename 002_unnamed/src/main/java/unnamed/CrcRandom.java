package unnamed;

/**
 * Byte mixer keyed by three ints of state. Feed bytes through mixSeed, then read output with
 * nextByte.
 */
public final class CrcRandom {
    /**
     * Standard reflected CRC-32 lookup table, built once per class load.
     */
    public static final int[] crcTable;
    public final int[] state = new int[3];

    static {
        int[] iArr = new int[256];
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                if ((c & 1) == 1) {
                    c = -306674912 ^ (c >>> 1);
                } else {
                    c >>>= 1;
                }
            }
            iArr[n] = c;
        }
        crcTable = iArr;
    }

    public CrcRandom() {
    }

    public final void mixSeed(byte b) {
        int[] iArr = this.state;
        int crc = iArr[0];
        int[] iArr2 = crcTable;
        iArr[0] = iArr2[(b ^ crc) & 255] ^ (crc >>> 8);
        iArr[1] = (iArr[1] + (iArr[0] & 255)) * 134775813;
        iArr[1] = iArr[1] + 1;
        int crc2 = iArr[2];
        iArr[2] = iArr2[(crc2 ^ ((byte) (iArr[1] >> 24))) & 255] ^ (crc2 >>> 8);
    }

    public final byte nextByte() {
        // OR-ing in 2 keeps t nonzero. Example: state[2] = 0 gives t = 2, and 2 * 3 = 6 >>> 8 = 0.
        int t = this.state[2] | 2;
        return (byte) ((t * (t ^ 1)) >>> 8);
    }
}
