/*
 * Holds fixed tables of int ids, one public array per table, each filled once by its own static
 * block when the class is first initialized. The number in each name is the array length, and a
 * trailing letter separates tables of the same length. Every table lists its ids in ascending
 * order, so adding an id in the middle moves the index of every id after it.
 */
package unnamed;

/** Attribute id arrays for reading styled attributes. */
public final class ResourceAttributeIds {
    public static final int[] ATTR_IDS_2A;

    static {
        // Each block fills a local array and only then assigns it to the field. The field
        // reference is final, but the array contents can still be written by any code that holds
        // the array.
        int[] iArr = new int[2];
        iArr[0] = 16843534;
        iArr[1] = 2130904159;
        ATTR_IDS_2A = iArr;
    }

    /**
     * These six ids also appear in ATTR_IDS_10A, at indices 0-2 and 5-7, so the same id has a
     * different index in each table.
     */
    public static final int[] ATTR_IDS_6A;

    static {
        int[] iArr = new int[6];
        iArr[0] = 16843247;
        iArr[1] = 16843248;
        iArr[2] = 16843249;
        iArr[3] = 2130903470;
        iArr[4] = 2130904331;
        iArr[5] = 2130904332;
        ATTR_IDS_6A = iArr;
    }

    public static final int[] ATTR_IDS_12A;

    static {
        int[] iArr = new int[12];
        iArr[0] = 16843250;
        iArr[1] = 16843251;
        iArr[2] = 16843252;
        iArr[3] = 16843253;
        iArr[4] = 16843254;
        iArr[5] = 16843255;
        iArr[6] = 2130903463;
        iArr[7] = 2130903464;
        iArr[8] = 2130903465;
        iArr[9] = 2130903469;
        iArr[10] = 2130904043;
        iArr[11] = 2130904098;
        ATTR_IDS_12A = iArr;
    }

    /**
     * Its one id is also the last entry of ATTR_IDS_5.
     */
    public static final int[] ATTR_IDS_1;

    static {
        int[] iArr = new int[1];
        iArr[0] = 2130904553;
        ATTR_IDS_1 = iArr;
    }

    /**
     * Indices 0-3 hold the same ids as ATTR_IDS_4A, and index 4 adds the single id of ATTR_IDS_1.
     */
    public static final int[] ATTR_IDS_5;

    static {
        int[] iArr = new int[5];
        iArr[0] = 16842930;
        iArr[1] = 16843256;
        iArr[2] = 2130903528;
        iArr[3] = 2130903529;
        iArr[4] = 2130904553;
        ATTR_IDS_5 = iArr;
    }

    public static final int[] ATTR_IDS_4A;

    static {
        int[] iArr = new int[4];
        iArr[0] = 16842930;
        iArr[1] = 16843256;
        iArr[2] = 2130903528;
        iArr[3] = 2130903529;
        ATTR_IDS_4A = iArr;
    }

    /**
     * Largest table. Index 3 holds the same id as index 0 of both ATTR_IDS_4B and ATTR_IDS_7.
     */
    public static final int[] ATTR_IDS_36;

    static {
        int[] iArr = new int[36];
        iArr[0] = 16842754;
        iArr[1] = 16842765;
        iArr[2] = 16842766;
        iArr[3] = 16842994;
        iArr[4] = 16843233;
        iArr[5] = 16843238;
        iArr[6] = 16843240;
        iArr[7] = 16843241;
        iArr[8] = 16843242;
        iArr[9] = 16843243;
        iArr[10] = 16843244;
        iArr[11] = 16843245;
        iArr[12] = 16843246;
        iArr[13] = 16843491;
        iArr[14] = 16844124;
        iArr[15] = 16844129;
        iArr[16] = 2130903093;
        iArr[17] = 2130903095;
        iArr[18] = 2130903457;
        iArr[19] = 2130903460;
        iArr[20] = 2130903513;
        iArr[21] = 2130903515;
        iArr[22] = 2130903644;
        iArr[23] = 2130903709;
        iArr[24] = 2130903715;
        iArr[25] = 2130903746;
        iArr[26] = 2130903779;
        iArr[27] = 2130903793;
        iArr[28] = 2130904058;
        iArr[29] = 2130904086;
        iArr[30] = 2130904158;
        iArr[31] = 2130904187;
        iArr[32] = 2130904208;
        iArr[33] = 2130904330;
        iArr[34] = 2130904485;
        iArr[35] = 2130904576;
        ATTR_IDS_36 = iArr;
    }

    public static final int[] ATTR_IDS_4B;

    static {
        int[] iArr = new int[4];
        iArr[0] = 16842994;
        iArr[1] = 16843049;
        iArr[2] = 16843050;
        iArr[3] = 2130903094;
        ATTR_IDS_4B = iArr;
    }

    /**
     * Three ids with no overlap with any other table here.
     */
    public static final int[] ATTR_IDS_3;

    static {
        int[] iArr = new int[3];
        iArr[0] = 16843239;
        iArr[1] = 2130903739;
        iArr[2] = 2130904059;
        ATTR_IDS_3 = iArr;
    }

    /**
     * Its ids appear in no other table here.
     */
    public static final int[] ATTR_IDS_4C;

    static {
        int[] iArr = new int[4];
        iArr[0] = 16843039;
        iArr[1] = 16843040;
        iArr[2] = 2130903960;
        iArr[3] = 2130903965;
        ATTR_IDS_4C = iArr;
    }

    public static final int[] ATTR_IDS_7;

    static {
        int[] iArr = new int[7];
        iArr[0] = 16842994;
        iArr[1] = 16843062;
        iArr[2] = 2130903088;
        iArr[3] = 2130903972;
        iArr[4] = 2130904155;
        iArr[5] = 2130904196;
        iArr[6] = 2130904549;
        ATTR_IDS_7 = iArr;
    }

    /**
     * Extends ATTR_IDS_6A by inserting two ids at indices 3-4 and appending two more at 8-9. This
     * moves the last three 6A ids from indices 3-5 to 5-7.
     */
    public static final int[] ATTR_IDS_10A;

    static {
        int[] iArr = new int[10];
        iArr[0] = 16843247;
        iArr[1] = 16843248;
        iArr[2] = 16843249;
        iArr[3] = 16843627;
        iArr[4] = 16843628;
        iArr[5] = 2130903470;
        iArr[6] = 2130904331;
        iArr[7] = 2130904332;
        iArr[8] = 2130904339;
        iArr[9] = 2130904340;
        ATTR_IDS_10A = iArr;
    }

    /**
     * Holds the same ten ids in the same order as ATTR_IDS_10A, but in its own array, so a write
     * into one leaves the other unchanged.
     */
    public static final int[] ATTR_IDS_10B;

    static {
        int[] iArr = new int[10];
        iArr[0] = 16843247;
        iArr[1] = 16843248;
        iArr[2] = 16843249;
        iArr[3] = 16843627;
        iArr[4] = 16843628;
        iArr[5] = 2130903470;
        iArr[6] = 2130904331;
        iArr[7] = 2130904332;
        iArr[8] = 2130904339;
        iArr[9] = 2130904340;
        ATTR_IDS_10B = iArr;
    }
}
