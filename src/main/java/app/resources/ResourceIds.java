/*
 * Declares public static int arrays named ATTRS_1 to ATTRS_142, together with int constants of the
 * form ATTRS_N_INDEX_K whose value is K, a position inside the array ATTRS_N. A caller reads one
 * entry by pairing the two, as in ATTRS_29[ATTRS_29_INDEX_2], which yields 16842904. There are no
 * methods and nothing is computed. The only state is the contents of the arrays, which are built
 * once when the class is initialized and shared by every reader. Only some arrays have index
 * constants, and for some of those not every position is named. An array and the constants that
 * point into it must be edited together, because moving an entry changes what each later position
 * returns.
 */
package app.resources;

// Attribute id arrays, numbered in declaration order, and the indexes of their entries.
public final class ResourceIds {
    /**
     * The constant is a plain int with no tie to ATTRS_29 in the type system. Used with another
     * array, it still compiles and returns whatever that array holds at position 2, or throws
     * ArrayIndexOutOfBoundsException if that array has two entries or fewer. It is therefore
     * meaningful only with the array its name gives.
     */
    public static final int ATTRS_29_INDEX_2 = 2;
    /**
     * ATTRS_34 holds 24 entries, and this class declares a constant for every position from 0
     * through 23, so every entry of that array can be reached by name. Position 3 yields
     * 2130968897, which follows the run 2130968805, 2130968806, 2130968807. The values jump there,
     * so a position cannot be worked out from a neighbouring value.
     */
    public static final int ATTRS_34_INDEX_3 = 3;
    /**
     * ATTRS_49 has 26 entries, positions 0 to 25, but constants exist only for 0 to 7, 17 to 21,
     * 24 and 25. Position 21 yields 2130969694 and position 24 yields 2130969794. The unnamed
     * positions 22 and 23 between them hold 2130969777 and 2130969785. Code reading an unnamed
     * position has to use a raw number, and that number does not follow the array if entries move.
     */
    public static final int ATTRS_49_INDEX_21 = 21;
    /**
     * ATTRS_74 holds 22 entries, and this position yields 2130969259. Its constants cover 0 to 16
     * and 19 to 21, so positions 17 and 18, holding 2130969777 and 2130969785, have no names.
     * Those same two values appear side by side in many arrays here, among them ATTRS_24,
     * ATTRS_29, ATTRS_49, ATTRS_83, ATTRS_120 and ATTRS_132, each time at a different position.
     */
    public static final int ATTRS_74_INDEX_14 = 14;
    /**
     * ATTRS_115 has ten entries and a constant for every one of its positions; position 8 yields
     * 2130968911. The array steps over 2130968907, so position 4 holds 2130968906 and position 5
     * holds 2130968908. Inserting the skipped value at its sorted place would shift positions 5
     * through 9 up by one, and every constant from ATTRS_115_INDEX_5 on would then have to grow by
     * one.
     */
    public static final int ATTRS_115_INDEX_8 = 8;
    /**
     * ATTRS_129 has 27 entries and a constant for each position from 0 to 26. Up to this position
     * the entries rise by one from 2130969914, so 2130969914 plus 21 gives 2130969935 here. At
     * position 22 the array skips 2130969936 and continues with 2130969937, so past this point the
     * offset rule no longer holds.
     */
    public static final int ATTRS_129_INDEX_21 = 21;
    /**
     * ATTRS_132 holds 72 entries, positions 0 to 71, and this position yields 2130969079. Its
     * constants cover every position except 60 and 61, where 2130969777 and 2130969785 sit.
     * ATTRS_132_INDEX_59 and ATTRS_132_INDEX_62 are the names on either side of that gap.
     */
    public static final int ATTRS_132_INDEX_29 = 29;
    /**
     * ATTRS_29 has 42 entries: seven eight-digit values first, then 35 ten-digit values, all in
     * ascending order. Position 3 yields 16842923. Position 7, the first ten-digit entry, yields
     * 2130968756.
     */
    public static final int ATTRS_29_INDEX_3 = 3;
    /**
     * Because this is a static final int initialized with a literal, it is a constant variable.
     * The compiler copies the value 4 into each class that uses it, and such a use does not load
     * ResourceIds at all. A changed literal reaches a caller only after that caller is recompiled.
     * A change to the contents of ATTRS_34 is instead picked up at run time, so an edit to the
     * array can leave stale positions in callers that were not rebuilt.
     */
    public static final int ATTRS_34_INDEX_4 = 4;
    public static final int ATTRS_49_INDEX_24 = 24;
    public static final int ATTRS_74_INDEX_15 = 15;
    /**
     * ATTRS_85 and ATTRS_86 have three entries each and a constant for every position. They differ
     * only at position 0: 16843958 here against 16842804 there. Positions 1 and 2 read 16844159
     * and 2130969387 from either array.
     */
    public static final int ATTRS_85_INDEX_0 = 0;
    public static final int ATTRS_115_INDEX_9 = 9;
    /**
     * Position 9 is the last entry of ATTRS_115, whose length is 10. A constant one larger would
     * throw ArrayIndexOutOfBoundsException wherever it was used to read that array.
     */
    public static final int ATTRS_129_INDEX_22 = 22;
    public static final int ATTRS_132_INDEX_30 = 30;
    public static final int ATTRS_29_INDEX_4 = 4;
    public static final int ATTRS_34_INDEX_5 = 5;
    public static final int ATTRS_49_INDEX_25 = 25;
    public static final int ATTRS_74_INDEX_16 = 16;
    public static final int ATTRS_85_INDEX_1 = 1;
    public static final int ATTRS_129_INDEX_23 = 23;
    public static final int ATTRS_132_INDEX_31 = 31;
    public static final int ATTRS_29_INDEX_5 = 5;
    public static final int ATTRS_34_INDEX_6 = 6;
    public static final int ATTRS_74_INDEX_19 = 19;
    public static final int ATTRS_85_INDEX_2 = 2;
    public static final int ATTRS_129_INDEX_24 = 24;
    public static final int ATTRS_132_INDEX_32 = 32;
    public static final int ATTRS_29_INDEX_6 = 6;
    public static final int ATTRS_34_INDEX_7 = 7;
    /**
     * ATTRS_50 holds the single value 2130968672, so 0 is its only valid position, and any larger
     * index throws ArrayIndexOutOfBoundsException. ATTRS_48 starts with the same value, so
     * ATTRS_48[ATTRS_48_INDEX_0] equals ATTRS_50[ATTRS_50_INDEX_0]. The two arrays are still
     * separate objects, each created by its own array-creation expression.
     */
    public static final int ATTRS_50_INDEX_0 = 0;
    public static final int ATTRS_74_INDEX_20 = 20;
    /**
     * ATTRS_117 has eight entries but constants only for positions 2 to 6. Position 2 yields
     * 16843840 and position 6 yields 2130969777. The values 16843039 and 16843040 at positions 0
     * and 1, and 2130969785 at position 7, have no constant.
     */
    public static final int ATTRS_117_INDEX_2 = 2;
    public static final int ATTRS_129_INDEX_25 = 25;
    public static final int ATTRS_132_INDEX_33 = 33;
    public static final int ATTRS_29_INDEX_7 = 7;
    public static final int ATTRS_34_INDEX_8 = 8;
    public static final int ATTRS_74_INDEX_21 = 21;
    public static final int ATTRS_86_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_3 = 3;
    public static final int ATTRS_129_INDEX_26 = 26;
    public static final int ATTRS_132_INDEX_34 = 34;
    /**
     * ATTRS_20 has twelve entries and a constant for each position 0 through 11. Position 0 yields
     * 2130968645 and position 11, the last, yields 2130970110. Its length, 12, is one more than
     * its largest index constant, and an entry appended to the end would need ATTRS_20_INDEX_12 to
     * be reachable by name.
     */
    public static final int ATTRS_20_INDEX_0 = 0;
    public static final int ATTRS_29_INDEX_8 = 8;
    public static final int ATTRS_34_INDEX_9 = 9;
    public static final int ATTRS_86_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_4 = 4;
    public static final int ATTRS_132_INDEX_35 = 35;
    public static final int ATTRS_20_INDEX_1 = 1;
    public static final int ATTRS_29_INDEX_9 = 9;
    public static final int ATTRS_34_INDEX_10 = 10;
    /**
     * ATTRS_75 has four entries, 16842766, 2130968754, 2130969774 and 2130969807, each reachable
     * through one of the constants ATTRS_75_INDEX_0 to ATTRS_75_INDEX_3.
     */
    public static final int ATTRS_75_INDEX_0 = 0;
    public static final int ATTRS_86_INDEX_2 = 2;
    public static final int ATTRS_117_INDEX_5 = 5;
    /**
     * ATTRS_130 has 22 entries, but only thirteen positions have constants: 0 to 3, 5 to 10, 12,
     * 17 and 19. Position 4, holding 16842905, and position 11, holding 16843660, have none. So
     * ATTRS_130_INDEX_5 yields 16842906 and ATTRS_130_INDEX_12 yields 16843692, while position 17
     * is 2130969206 and position 19 is 2130969947.
     */
    public static final int ATTRS_130_INDEX_0 = 0;
    public static final int ATTRS_132_INDEX_36 = 36;
    public static final int ATTRS_20_INDEX_2 = 2;
    public static final int ATTRS_29_INDEX_10 = 10;
    public static final int ATTRS_34_INDEX_11 = 11;
    public static final int ATTRS_75_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_6 = 6;
    public static final int ATTRS_130_INDEX_1 = 1;
    public static final int ATTRS_132_INDEX_37 = 37;
    public static final int ATTRS_20_INDEX_3 = 3;
    public static final int ATTRS_29_INDEX_11 = 11;
    public static final int ATTRS_34_INDEX_12 = 12;
    /**
     * ATTRS_54 holds 16843017, 16843264 and 2130969225, with a constant for each of its three
     * positions.
     */
    public static final int ATTRS_54_INDEX_0 = 0;
    public static final int ATTRS_75_INDEX_2 = 2;
    public static final int ATTRS_130_INDEX_2 = 2;
    public static final int ATTRS_132_INDEX_38 = 38;
    public static final int ATTRS_20_INDEX_4 = 4;
    public static final int ATTRS_29_INDEX_12 = 12;
    public static final int ATTRS_34_INDEX_13 = 13;
    public static final int ATTRS_54_INDEX_1 = 1;
    public static final int ATTRS_75_INDEX_3 = 3;
    /**
     * ATTRS_88 has five entries, all ten-digit values, and constants for positions 0 through 4.
     * Position 0 yields 2130969425 and position 4 yields 2130970022.
     */
    public static final int ATTRS_88_INDEX_0 = 0;
    public static final int ATTRS_130_INDEX_3 = 3;
    public static final int ATTRS_132_INDEX_39 = 39;
    public static final int ATTRS_20_INDEX_5 = 5;
    public static final int ATTRS_29_INDEX_13 = 13;
    public static final int ATTRS_34_INDEX_14 = 14;
    public static final int ATTRS_54_INDEX_2 = 2;
    public static final int ATTRS_88_INDEX_1 = 1;
    public static final int ATTRS_130_INDEX_5 = 5;
    public static final int ATTRS_132_INDEX_40 = 40;
    public static final int ATTRS_20_INDEX_6 = 6;
    public static final int ATTRS_29_INDEX_14 = 14;
    public static final int ATTRS_34_INDEX_15 = 15;
    /**
     * ATTRS_76 has ten entries. No constant names position 0, which holds 16843277, or position 5,
     * which holds 2130969578. The constants therefore start here at 1, which yields 2130968948,
     * and jump from ATTRS_76_INDEX_4 to ATTRS_76_INDEX_6.
     */
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_88_INDEX_2 = 2;
    /**
     * ATTRS_120 has ten entries and constants for all of them, positions 0 to 9. Unlike ATTRS_49,
     * ATTRS_74 and ATTRS_132, it names the pair 2130969777 and 2130969785, which sit at its
     * positions 8 and 9.
     */
    public static final int ATTRS_120_INDEX_0 = 0;
    public static final int ATTRS_130_INDEX_6 = 6;
    public static final int ATTRS_132_INDEX_41 = 41;
    public static final int ATTRS_20_INDEX_7 = 7;
    public static final int ATTRS_29_INDEX_15 = 15;
    public static final int ATTRS_34_INDEX_16 = 16;
    public static final int ATTRS_76_INDEX_2 = 2;
    public static final int ATTRS_88_INDEX_3 = 3;
    public static final int ATTRS_120_INDEX_1 = 1;
    public static final int ATTRS_130_INDEX_7 = 7;
    public static final int ATTRS_132_INDEX_42 = 42;
    public static final int ATTRS_20_INDEX_8 = 8;
    public static final int ATTRS_29_INDEX_16 = 16;
    public static final int ATTRS_34_INDEX_17 = 17;
    public static final int ATTRS_76_INDEX_3 = 3;
    public static final int ATTRS_88_INDEX_4 = 4;
    public static final int ATTRS_120_INDEX_2 = 2;
    public static final int ATTRS_130_INDEX_8 = 8;
    public static final int ATTRS_132_INDEX_43 = 43;

    /**
     * The index constants are not grouped by array. Each group mixes several arrays, and one
     * array's positions are spread over many groups. To find every constant of one array, search
     * for its ATTRS_N_INDEX_ prefix rather than reading a single block.
     */
    public static final int ATTRS_20_INDEX_9 = 9;
    public static final int ATTRS_29_INDEX_17 = 17;
    public static final int ATTRS_34_INDEX_18 = 18;
    public static final int ATTRS_76_INDEX_4 = 4;
    public static final int ATTRS_120_INDEX_3 = 3;
    public static final int ATTRS_130_INDEX_9 = 9;
    public static final int ATTRS_132_INDEX_44 = 44;

    public static final int ATTRS_20_INDEX_10 = 10;
    public static final int ATTRS_29_INDEX_18 = 18;
    public static final int ATTRS_34_INDEX_19 = 19;
    public static final int ATTRS_76_INDEX_6 = 6;
    public static final int ATTRS_120_INDEX_4 = 4;
    public static final int ATTRS_130_INDEX_10 = 10;
    public static final int ATTRS_132_INDEX_45 = 45;

    public static final int ATTRS_20_INDEX_11 = 11;
    public static final int ATTRS_29_INDEX_19 = 19;
    public static final int ATTRS_34_INDEX_20 = 20;
    public static final int ATTRS_76_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_5 = 5;
    public static final int ATTRS_130_INDEX_12 = 12;
    public static final int ATTRS_132_INDEX_46 = 46;

    public static final int ATTRS_29_INDEX_20 = 20;
    public static final int ATTRS_34_INDEX_21 = 21;
    public static final int ATTRS_76_INDEX_8 = 8;
    public static final int ATTRS_120_INDEX_6 = 6;
    public static final int ATTRS_130_INDEX_17 = 17;
    public static final int ATTRS_132_INDEX_47 = 47;

    public static final int ATTRS_29_INDEX_21 = 21;
    public static final int ATTRS_34_INDEX_22 = 22;
    public static final int ATTRS_76_INDEX_9 = 9;
    public static final int ATTRS_120_INDEX_7 = 7;
    public static final int ATTRS_130_INDEX_19 = 19;
    public static final int ATTRS_132_INDEX_48 = 48;

    public static final int ATTRS_29_INDEX_22 = 22;
    public static final int ATTRS_34_INDEX_23 = 23;
    public static final int ATTRS_120_INDEX_8 = 8;
    public static final int ATTRS_132_INDEX_49 = 49;

    public static final int ATTRS_29_INDEX_23 = 23;
    /**
     * ATTRS_77 begins with four consecutive eight-digit values, 16843191 to 16843194, at positions
     * 0 to 3. ATTRS_74 holds the same four at positions 1 to 4. Equal values therefore sit at
     * different positions in different arrays, and each index constant holds only for the array
     * named in it.
     */
    public static final int ATTRS_77_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_9 = 9;
    /**
     * ATTRS_131 has the single entry 2130969991, so this is its only valid position.
     */
    public static final int ATTRS_131_INDEX_0 = 0;
    public static final int ATTRS_132_INDEX_50 = 50;

    /**
     * ATTRS_24 has 24 entries. Constants cover positions 0 to 21 and 23, but not 22, which holds
     * 2130969785. Position 21 yields 2130969777, and position 23, the last, yields 2130969789.
     */
    public static final int ATTRS_24_INDEX_0 = 0;
    public static final int ATTRS_29_INDEX_24 = 24;
    /**
     * ATTRS_35 holds the two adjacent values 2130969324 and 2130969325 at positions 0 and 1.
     */
    public static final int ATTRS_35_INDEX_0 = 0;
    public static final int ATTRS_77_INDEX_1 = 1;
    public static final int ATTRS_132_INDEX_51 = 51;

    public static final int ATTRS_24_INDEX_1 = 1;
    public static final int ATTRS_29_INDEX_25 = 25;
    public static final int ATTRS_35_INDEX_1 = 1;
    public static final int ATTRS_77_INDEX_2 = 2;
    /**
     * Position 0 of ATTRS_132 yields 16842766, the first of its seven eight-digit entries. The
     * ten-digit entries begin at position 7 with 2130968692.
     */
    public static final int ATTRS_132_INDEX_0 = 0;
    public static final int ATTRS_132_INDEX_52 = 52;

    public static final int ATTRS_24_INDEX_2 = 2;
    public static final int ATTRS_29_INDEX_26 = 26;
    public static final int ATTRS_77_INDEX_3 = 3;
    public static final int ATTRS_132_INDEX_1 = 1;
    public static final int ATTRS_132_INDEX_53 = 53;

    public static final int ATTRS_24_INDEX_3 = 3;
    public static final int ATTRS_29_INDEX_27 = 27;
    public static final int ATTRS_77_INDEX_4 = 4;
    public static final int ATTRS_132_INDEX_2 = 2;
    public static final int ATTRS_132_INDEX_54 = 54;

    public static final int ATTRS_24_INDEX_4 = 4;
    public static final int ATTRS_29_INDEX_28 = 28;
    public static final int ATTRS_77_INDEX_5 = 5;
    public static final int ATTRS_132_INDEX_3 = 3;
    public static final int ATTRS_132_INDEX_55 = 55;

    public static final int ATTRS_24_INDEX_5 = 5;
    public static final int ATTRS_29_INDEX_29 = 29;
    public static final int ATTRS_77_INDEX_6 = 6;
    public static final int ATTRS_132_INDEX_4 = 4;
    public static final int ATTRS_132_INDEX_56 = 56;

    public static final int ATTRS_24_INDEX_6 = 6;
    public static final int ATTRS_29_INDEX_30 = 30;
    public static final int ATTRS_77_INDEX_7 = 7;
    public static final int ATTRS_132_INDEX_5 = 5;
    public static final int ATTRS_132_INDEX_57 = 57;

    public static final int ATTRS_24_INDEX_7 = 7;
    public static final int ATTRS_29_INDEX_31 = 31;
    public static final int ATTRS_77_INDEX_8 = 8;
    public static final int ATTRS_132_INDEX_6 = 6;
    public static final int ATTRS_132_INDEX_58 = 58;

    public static final int ATTRS_24_INDEX_8 = 8;
    public static final int ATTRS_29_INDEX_32 = 32;
    public static final int ATTRS_77_INDEX_9 = 9;
    public static final int ATTRS_132_INDEX_7 = 7;
    public static final int ATTRS_132_INDEX_59 = 59;

    public static final int ATTRS_24_INDEX_9 = 9;
    public static final int ATTRS_29_INDEX_33 = 33;
    /**
     * ATTRS_73 has six entries, 16843296 and 16843916 followed by four consecutive values from
     * 2130969801 to 2130969804, and a constant for each position.
     */
    public static final int ATTRS_73_INDEX_0 = 0;
    public static final int ATTRS_129_INDEX_0 = 0;
    public static final int ATTRS_132_INDEX_8 = 8;
    public static final int ATTRS_132_INDEX_62 = 62;

    public static final int ATTRS_24_INDEX_10 = 10;
    public static final int ATTRS_29_INDEX_34 = 34;
    public static final int ATTRS_73_INDEX_1 = 1;
    public static final int ATTRS_129_INDEX_1 = 1;
    public static final int ATTRS_132_INDEX_9 = 9;
    public static final int ATTRS_132_INDEX_63 = 63;

    public static final int ATTRS_24_INDEX_11 = 11;
    public static final int ATTRS_29_INDEX_35 = 35;
    public static final int ATTRS_73_INDEX_2 = 2;
    /**
     * ATTRS_79 has eleven entries. Constants cover positions 0 to 4 and 6 to 10, while position 5,
     * holding 2130968726, has none. Position 10 yields 2130970106, the same value that forms the
     * whole of ATTRS_127 and sits at position 1 of ATTRS_82.
     */
    public static final int ATTRS_79_INDEX_0 = 0;
    public static final int ATTRS_129_INDEX_2 = 2;
    public static final int ATTRS_132_INDEX_10 = 10;
    public static final int ATTRS_132_INDEX_64 = 64;

    public static final int ATTRS_24_INDEX_12 = 12;
    public static final int ATTRS_29_INDEX_36 = 36;
    public static final int ATTRS_73_INDEX_3 = 3;
    public static final int ATTRS_79_INDEX_1 = 1;
    /**
     * ATTRS_107 holds only 2130969484. The same value sits at position 1 of ATTRS_33, where
     * ATTRS_33_INDEX_1 reaches it.
     */
    public static final int ATTRS_107_INDEX_0 = 0;
    public static final int ATTRS_129_INDEX_3 = 3;
    public static final int ATTRS_132_INDEX_11 = 11;
    public static final int ATTRS_132_INDEX_65 = 65;

    public static final int ATTRS_24_INDEX_13 = 13;
    public static final int ATTRS_29_INDEX_37 = 37;
    public static final int ATTRS_73_INDEX_4 = 4;
    public static final int ATTRS_79_INDEX_2 = 2;
    public static final int ATTRS_129_INDEX_4 = 4;
    public static final int ATTRS_132_INDEX_12 = 12;
    public static final int ATTRS_132_INDEX_66 = 66;

    public static final int ATTRS_24_INDEX_14 = 14;
    public static final int ATTRS_29_INDEX_39 = 39;
    public static final int ATTRS_73_INDEX_5 = 5;
    public static final int ATTRS_79_INDEX_3 = 3;
    public static final int ATTRS_129_INDEX_5 = 5;
    public static final int ATTRS_132_INDEX_13 = 13;
    public static final int ATTRS_132_INDEX_67 = 67;

    /**
     * ATTRS_11 has nine entries and constants for positions 0 to 8. Position 0 yields 16842964 and
     * position 8 yields 2130969883.
     */
    public static final int ATTRS_11_INDEX_0 = 0;
    public static final int ATTRS_24_INDEX_15 = 15;
    public static final int ATTRS_29_INDEX_40 = 40;
    public static final int ATTRS_48_INDEX_0 = 0;
    public static final int ATTRS_79_INDEX_4 = 4;
    public static final int ATTRS_129_INDEX_6 = 6;
    public static final int ATTRS_132_INDEX_14 = 14;
    public static final int ATTRS_132_INDEX_68 = 68;

    public static final int ATTRS_11_INDEX_1 = 1;
    public static final int ATTRS_24_INDEX_16 = 16;
    public static final int ATTRS_29_INDEX_41 = 41;
    public static final int ATTRS_48_INDEX_1 = 1;
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_79_INDEX_6 = 6;
    public static final int ATTRS_129_INDEX_7 = 7;
    public static final int ATTRS_132_INDEX_15 = 15;
    public static final int ATTRS_132_INDEX_69 = 69;

    public static final int ATTRS_11_INDEX_2 = 2;
    public static final int ATTRS_24_INDEX_17 = 17;
    public static final int ATTRS_74_INDEX_1 = 1;
    public static final int ATTRS_79_INDEX_7 = 7;
    public static final int ATTRS_129_INDEX_8 = 8;
    public static final int ATTRS_132_INDEX_16 = 16;
    public static final int ATTRS_132_INDEX_70 = 70;

    public static final int ATTRS_11_INDEX_3 = 3;
    public static final int ATTRS_24_INDEX_18 = 18;
    public static final int ATTRS_49_INDEX_0 = 0;
    public static final int ATTRS_74_INDEX_2 = 2;
    public static final int ATTRS_79_INDEX_8 = 8;
    /**
     * ATTRS_112 holds the single value 2130968679, so position 0 is all it has.
     */
    public static final int ATTRS_112_INDEX_0 = 0;
    public static final int ATTRS_129_INDEX_9 = 9;
    public static final int ATTRS_132_INDEX_17 = 17;
    public static final int ATTRS_132_INDEX_71 = 71;

    public static final int ATTRS_11_INDEX_4 = 4;
    public static final int ATTRS_24_INDEX_19 = 19;
    public static final int ATTRS_49_INDEX_1 = 1;
    public static final int ATTRS_74_INDEX_3 = 3;
    public static final int ATTRS_79_INDEX_9 = 9;
    public static final int ATTRS_129_INDEX_10 = 10;
    public static final int ATTRS_132_INDEX_18 = 18;

    public static final int ATTRS_11_INDEX_5 = 5;
    public static final int ATTRS_24_INDEX_20 = 20;
    /**
     * ATTRS_32 has two entries, 2130968790 and 2130968793, reached through ATTRS_32_INDEX_0 and
     * ATTRS_32_INDEX_1.
     */
    public static final int ATTRS_32_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_2 = 2;
    public static final int ATTRS_74_INDEX_4 = 4;
    public static final int ATTRS_79_INDEX_10 = 10;
    public static final int ATTRS_129_INDEX_11 = 11;
    public static final int ATTRS_132_INDEX_19 = 19;
    /**
     * ATTRS_133 holds 16842804, 2130969082 and 2130969083. Its first value, 16842804, also opens
     * several other arrays, among them ATTRS_17, ATTRS_18, ATTRS_29, ATTRS_86, ATTRS_113,
     * ATTRS_114 and ATTRS_135.
     */
    public static final int ATTRS_133_INDEX_0 = 0;

    public static final int ATTRS_11_INDEX_6 = 6;
    public static final int ATTRS_24_INDEX_21 = 21;
    public static final int ATTRS_32_INDEX_1 = 1;
    public static final int ATTRS_49_INDEX_3 = 3;
    public static final int ATTRS_74_INDEX_5 = 5;
    public static final int ATTRS_129_INDEX_12 = 12;
    public static final int ATTRS_132_INDEX_20 = 20;
    public static final int ATTRS_133_INDEX_1 = 1;

    public static final int ATTRS_11_INDEX_7 = 7;
    public static final int ATTRS_24_INDEX_23 = 23;
    public static final int ATTRS_49_INDEX_4 = 4;
    public static final int ATTRS_74_INDEX_6 = 6;
    public static final int ATTRS_115_INDEX_0 = 0;
    public static final int ATTRS_129_INDEX_13 = 13;
    public static final int ATTRS_132_INDEX_21 = 21;
    public static final int ATTRS_133_INDEX_2 = 2;

    public static final int ATTRS_11_INDEX_8 = 8;
    /**
     * ATTRS_33 holds 2130968791, 2130969484 and 2130969775, with a constant for each of the three
     * positions.
     */
    public static final int ATTRS_33_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_5 = 5;
    public static final int ATTRS_74_INDEX_7 = 7;
    public static final int ATTRS_115_INDEX_1 = 1;
    public static final int ATTRS_129_INDEX_14 = 14;
    public static final int ATTRS_132_INDEX_22 = 22;

    public static final int ATTRS_33_INDEX_1 = 1;
    public static final int ATTRS_49_INDEX_6 = 6;
    public static final int ATTRS_74_INDEX_8 = 8;
    /**
     * ATTRS_82 is 2130968726 followed by 2130970106. ATTRS_79 holds both values too, at positions
     * 5 and 10, so these two constants cannot be reused for ATTRS_79.
     */
    public static final int ATTRS_82_INDEX_0 = 0;
    public static final int ATTRS_115_INDEX_2 = 2;
    public static final int ATTRS_129_INDEX_15 = 15;
    public static final int ATTRS_132_INDEX_23 = 23;

    public static final int ATTRS_33_INDEX_2 = 2;
    public static final int ATTRS_49_INDEX_7 = 7;
    public static final int ATTRS_74_INDEX_9 = 9;
    public static final int ATTRS_82_INDEX_1 = 1;
    public static final int ATTRS_115_INDEX_3 = 3;
    public static final int ATTRS_129_INDEX_16 = 16;
    public static final int ATTRS_132_INDEX_24 = 24;

    /**
     * ATTRS_13 holds three consecutive values, 2130969380 to 2130969382. Position k therefore
     * yields 2130969380 plus k, for k from 0 to 2.
     */
    public static final int ATTRS_13_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_17 = 17;
    public static final int ATTRS_74_INDEX_10 = 10;
    public static final int ATTRS_115_INDEX_4 = 4;
    public static final int ATTRS_129_INDEX_17 = 17;
    public static final int ATTRS_132_INDEX_25 = 25;

    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int ATTRS_34_INDEX_0 = 0;
    public static final int ATTRS_49_INDEX_18 = 18;
    public static final int ATTRS_74_INDEX_11 = 11;
    /**
     * ATTRS_83 consists of just the pair 2130969777 and 2130969785, at positions 0 and 1.
     */
    public static final int ATTRS_83_INDEX_0 = 0;
    public static final int ATTRS_115_INDEX_5 = 5;
    public static final int ATTRS_129_INDEX_18 = 18;
    public static final int ATTRS_132_INDEX_26 = 26;

    public static final int ATTRS_13_INDEX_2 = 2;
    /**
     * Position 0 of ATTRS_29 yields 16842804, its smallest entry. At the other end,
     * ATTRS_29_INDEX_41 names the last entry, 2130969997. Every position in between has a constant
     * except 38.
     */
    public static final int ATTRS_29_INDEX_0 = 0;
    public static final int ATTRS_34_INDEX_1 = 1;
    public static final int ATTRS_49_INDEX_19 = 19;
    public static final int ATTRS_74_INDEX_12 = 12;
    public static final int ATTRS_83_INDEX_1 = 1;
    public static final int ATTRS_115_INDEX_6 = 6;
    public static final int ATTRS_129_INDEX_19 = 19;
    public static final int ATTRS_132_INDEX_27 = 27;

    public static final int ATTRS_29_INDEX_1 = 1;
    public static final int ATTRS_34_INDEX_2 = 2;
    public static final int ATTRS_49_INDEX_20 = 20;
    public static final int ATTRS_74_INDEX_13 = 13;
    public static final int ATTRS_115_INDEX_7 = 7;
    public static final int ATTRS_129_INDEX_20 = 20;
    public static final int ATTRS_132_INDEX_28 = 28;

    /**
     * Each array below is created by an array-creation expression during static initialization of
     * the class, so one object per array is shared by every reader. The final modifier fixes only
     * the reference: an assignment such as ATTRS_1[0] = 5 would compile and would be seen by every
     * later reader. ATTRS_1 has 29 entries in ascending order and no index constants, so its
     * entries are reached only by numeric position or by iterating over it.
     */
    public static final int[] ATTRS_1 = new int[] { 2130968644, 2130968651, 2130968652, 2130968884, 2130968885, 2130968886,
            2130968887, 2130968888, 2130968889, 2130968945, 2130969001, 2130969002, 2130969062, 2130969234, 2130969242,
            2130969248, 2130969249, 2130969253, 2130969266, 2130969289, 2130969424, 2130969571, 2130969621, 2130969629,
            2130969630, 2130969893, 2130969897, 2130970021, 2130970036 };
    /**
     * ATTRS_2 holds the single eight-digit value 16842931. That value is also position 0 of
     * ATTRS_43, ATTRS_68 and ATTRS_101.
     */
    public static final int[] ATTRS_2 = new int[] { 16842931 };
    /**
     * ATTRS_3 holds 16843071 alone. The same value opens ATTRS_27 and sits at position 3 of
     * ATTRS_132, where ATTRS_132_INDEX_3 reaches it.
     */
    public static final int[] ATTRS_3 = new int[] { 16843071 };
    /**
     * ATTRS_4 has length 0. A loop over it runs no times, and reading any position, even 0, throws
     * ArrayIndexOutOfBoundsException, so no index constant can name it. ATTRS_14 is also empty but
     * is a separate object: the two compare unequal with ==, while Arrays.equals reports them
     * equal.
     */
    public static final int[] ATTRS_4 = new int[0];
    /**
     * ATTRS_5 shares several values with ATTRS_1, among them its first two, 2130968644 and
     * 2130968651, and its last two, 2130969897 and 2130970036. A position in one array is still
     * not the position of that value in the other: 2130969897 is position 4 here and position 26
     * in ATTRS_1.
     */
    public static final int[] ATTRS_5 = new int[] { 2130968644, 2130968651, 2130968801, 2130969234, 2130969897, 2130970036 };
    public static final int[] ATTRS_6 = new int[] { 2130969124, 2130969272 };
    public static final int[] ATTRS_7 = new int[] { 16842994, 2130968719, 2130968722, 2130969396, 2130969397, 2130969567,
            2130969797, 2130969805 };
    /**
     * ATTRS_8 and ATTRS_123 list the same six values in the same order, yet each is its own array
     * object. Writing into one leaves the other unchanged, and == between them is false.
     */
    public static final int[] ATTRS_8 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] ATTRS_9 = new int[] { 16842960, 16843161 };
    /**
     * ATTRS_10 starts with 16843161, the entry that also ends ATTRS_9 and forms the whole of
     * ATTRS_124.
     */
    public static final int[] ATTRS_10 = new int[] { 16843161, 16843849, 16843850, 16843851 };
    public static final int[] ATTRS_11 = new int[] { 16842964, 16843919, 16844096, 2130969062, 2130969125, 2130969383,
            2130969384, 2130969385, 2130969883 };
    public static final int[] ATTRS_12 = new int[] { 2130969874, 2130969875, 2130969879, 2130969880 };
    public static final int[] ATTRS_13 = new int[] { 2130969380, 2130969381, 2130969382 };
    public static final int[] ATTRS_14 = new int[0];
    public static final int[] ATTRS_15 = new int[] { 16843033, 2130969862, 2130970018, 2130970019 };
    public static final int[] ATTRS_16 = new int[] { 16843074, 2130970014, 2130970015, 2130970016 };
    public static final int[] ATTRS_17 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    public static final int[] ATTRS_18 = new int[] { 16842804, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642,
            2130969043, 2130969044, 2130969045, 2130969046, 2130969048, 2130969049, 2130969050, 2130969051, 2130969066,
            2130969170, 2130969206, 2130969215, 2130969315, 2130969387, 2130969947, 2130969996 };
    /**
     * ATTRS_19 holds 127 entries: two eight-digit values followed by ten-digit ones in ascending
     * order. No index constant refers to it. Its opening run of ten-digit values climbs by one
     * from 2130968577 but steps over 2130968590, so the array cannot be rebuilt by counting up
     * from its first value.
     */
    public static final int[] ATTRS_19 = new int[] { 16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580,
            2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
            2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
            2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968613, 2130968618, 2130968619, 2130968620, 2130968621, 2130968636, 2130968685, 2130968711,
            2130968712, 2130968713, 2130968714, 2130968715, 2130968724, 2130968725, 2130968752, 2130968764, 2130968814,
            2130968815, 2130968816, 2130968818, 2130968819, 2130968820, 2130968821, 2130968840, 2130968842, 2130968853,
            2130968899, 2130968998, 2130968999, 2130969000, 2130969004, 2130969009, 2130969055, 2130969056, 2130969059,
            2130969060, 2130969061, 2130969248, 2130969264, 2130969392, 2130969393, 2130969394, 2130969395, 2130969398,
            2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969599,
            2130969600, 2130969601, 2130969620, 2130969622, 2130969642, 2130969645, 2130969646, 2130969647, 2130969768,
            2130969769, 2130969770, 2130969771, 2130969838, 2130969839, 2130969912, 2130969970, 2130969972, 2130969973,
            2130969974, 2130969976, 2130969977, 2130969978, 2130969979, 2130969985, 2130969986, 2130970039, 2130970040,
            2130970042, 2130970043, 2130970111, 2130970126, 2130970127, 2130970128, 2130970129, 2130970130, 2130970131,
            2130970132, 2130970133, 2130970134, 2130970135 };
    public static final int[] ATTRS_20 = new int[] { 2130968645, 2130968657, 2130968658, 2130968660, 2130968661, 2130968662,
            2130969250, 2130969251, 2130969504, 2130969579, 2130970109, 2130970110 };
    public static final int[] ATTRS_21 = new int[] { 16843065, 2130969239, 2130969267, 2130969519, 2130969790, 2130969792,
            2130970082, 2130970085, 2130970090 };
    public static final int[] ATTRS_22 = new int[] { 2130968617, 2130968653, 2130969062, 2130969143, 2130969144, 2130969145,
            2130969146, 2130969147, 2130969148, 2130969149, 2130969243, 2130969514, 2130969570, 2130969591, 2130969593,
            2130969594, 2130969690 };
    public static final int[] ATTRS_23 = new int[] { 16843072, 2130968876, 2130969283 };
    public static final int[] ATTRS_24 = new int[] { 16843039, 16843040, 16843840, 2130968653, 2130968674, 2130968675, 2130968676,
            2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130968683, 2130969229, 2130969443, 2130969444,
            2130969445, 2130969591, 2130969593, 2130969594, 2130969597, 2130969777, 2130969785, 2130969789 };
    public static final int[] ATTRS_25 = new int[] { 2130968622 };
    public static final int[] ATTRS_26 = new int[] { 2130969641, 2130969788 };
    public static final int[] ATTRS_27 = new int[] { 16843071, 16843072, 2130968728, 2130968729, 2130968730, 2130968732,
            2130968733, 2130968734, 2130968890, 2130968891, 2130968893, 2130968894, 2130968896 };
    public static final int[] ATTRS_28 = new int[] { 16843016, 2130968749, 2130968750, 2130968751 };
    /**
     * The ATTRS_29_INDEX_ constants read this array. A new value put in at its sorted place shifts
     * every later entry up by one, and each constant for a position at or after the insertion
     * point must then be raised by one. Otherwise it quietly returns the entry that used to
     * precede its target.
     */
    public static final int[] ATTRS_29 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130968756, 2130968757, 2130968761, 2130968762, 2130968765, 2130968766, 2130968767, 2130968769, 2130968770,
            2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968780, 2130968781, 2130968782, 2130968784,
            2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130969084, 2130969240,
            2130969254, 2130969258, 2130969694, 2130969777, 2130969785, 2130969794, 2130969987, 2130969997 };
    public static final int[] ATTRS_30 = new int[] { 2130968755, 2130968776, 2130968777, 2130968778, 2130969774, 2130969806,
            2130969807 };
    public static final int[] ATTRS_31 = new int[] { 2130969268, 2130969270, 2130969271 };
    public static final int[] ATTRS_32 = new int[] { 2130968790, 2130968793 };
    public static final int[] ATTRS_33 = new int[] { 2130968791, 2130969484, 2130969775 };
    public static final int[] ATTRS_34 = new int[] { 2130968805, 2130968806, 2130968807, 2130968897, 2130969127, 2130969128,
            2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969142, 2130969223, 2130969507,
            2130969762, 2130969764, 2130969884, 2130970021, 2130970023, 2130970024, 2130970032, 2130970035, 2130970038 };
    public static final int[] ATTRS_35 = new int[] { 2130969324, 2130969325 };
    public static final int[] ATTRS_36 = new int[] { 16843173, 16843551, 16844359, 2130968623, 2130969311 };
    public static final int[] ATTRS_37 = new int[] { 16843015, 2130968716, 2130968726, 2130968727 };
    /**
     * ATTRS_38, ATTRS_39, ATTRS_41 and ATTRS_66 share a long run of ten-digit values from
     * 2130969326 to 2130969376. All four step over 2130969368, which ATTRS_43 holds instead. None
     * of these four arrays has index constants, so the overlap affects no position named in this
     * class.
     */
    public static final int[] ATTRS_38 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555,
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968669,
            2130968670, 2130968671, 2130968748, 2130968880, 2130969042, 2130969186, 2130969187, 2130969188, 2130969189,
            2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198,
            2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969326, 2130969327, 2130969328, 2130969329,
            2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
            2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
            2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
            2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
            2130969366, 2130969367, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
            2130969376, 2130969561, 2130969562, 2130969607, 2130969614, 2130970094, 2130970096, 2130970112 };
    public static final int[] ATTRS_39 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968669, 2130968670, 2130968671,
            2130968748, 2130968877, 2130968880, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
            2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969200, 2130969201,
            2130969202, 2130969203, 2130969204, 2130969318, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330,
            2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
            2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348,
            2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357,
            2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366,
            2130969367, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376,
            2130969379 };
    public static final int[] ATTRS_40 = new int[] { 2130968882, 2130969618 };
    public static final int[] ATTRS_41 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968628, 2130968669, 2130968670, 2130968671, 2130968748, 2130968880, 2130968959, 2130969042, 2130969186,
            2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969197, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969326,
            2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
            2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
            2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
            2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
            2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969369, 2130969370, 2130969371, 2130969372,
            2130969373, 2130969374, 2130969375, 2130969376, 2130969561, 2130969562, 2130969607, 2130969614, 2130970094,
            2130970096 };
    public static final int[] ATTRS_42 = new int[] { 2130969310, 2130969882 };
    /**
     * ATTRS_43 opens with 16842931, the value that ATTRS_2 holds alone. Further on it lists
     * 2130969368, the value missing from the shared run in ATTRS_38, ATTRS_39, ATTRS_41 and
     * ATTRS_66.
     */
    public static final int[] ATTRS_43 = new int[] { 16842931, 2130969321, 2130969322, 2130969323, 2130969368, 2130969377,
            2130969378 };
    public static final int[] ATTRS_44 = new int[] { 2130968635, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943,
            2130968944, 2130968946, 2130968947 };
    public static final int[] ATTRS_45 = new int[] { 2130968633, 2130968634, 2130968663, 2130968813, 2130969047, 2130969227,
            2130969837, 2130969999 };
    public static final int[] ATTRS_46 = new int[] { 2130969062 };
    public static final int[] ATTRS_47 = new int[] { 2130968804, 2130969062, 2130969135, 2130969136, 2130969240, 2130969794,
            2130969798 };
    public static final int[] ATTRS_48 = new int[] { 2130968672, 2130968673 };
    /**
     * ATTRS_49 has 26 entries, read through constants for positions 0 to 7, 17 to 21, 24 and 25.
     * Its run 2130969150 to 2130969160 fills positions 6 to 16, and only the first two of those, 6
     * and 7, have names.
     */
    public static final int[] ATTRS_49 = new int[] { 16842766, 2130968653, 2130968654, 2130968684, 2130969062, 2130969084,
            2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158,
            2130969159, 2130969160, 2130969240, 2130969252, 2130969506, 2130969627, 2130969694, 2130969777, 2130969785,
            2130969794, 2130970104 };
    public static final int[] ATTRS_50 = new int[] { 2130968672 };
    public static final int[] ATTRS_51 = new int[] { 2130969300, 2130969389 };
    public static final int[] ATTRS_52 = new int[] { 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
            2130969213 };
    public static final int[] ATTRS_53 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969205, 2130969214,
            2130969215, 2130969216, 2130970101 };
    public static final int[] ATTRS_54 = new int[] { 16843017, 16843264, 2130969225 };
    /**
     * ATTRS_56 equals ATTRS_55 with its middle entry, 16842960, removed. The value 16842961
     * therefore sits at position 2 in ATTRS_55 but at position 1 in ATTRS_56.
     */
    public static final int[] ATTRS_55 = new int[] { 16842755, 16842960, 16842961 };
    public static final int[] ATTRS_56 = new int[] { 16842755, 16842961 };
    public static final int[] ATTRS_57 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051 };
    public static final int[] ATTRS_58 = new int[] { 16843173, 16844052 };
    public static final int[] ATTRS_59 = new int[] { 2130968625, 2130968703, 2130968898, 2130968936, 2130969589, 2130969696,
            2130969697, 2130969731, 2130970120 };
    public static final int[] ATTRS_60 = new int[] { 2130969443, 2130969444, 2130969445, 2130969591, 2130969593, 2130969594,
            2130969597 };
    public static final int[] ATTRS_61 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130968938, 2130969226, 2130969561, 2130969563, 2130970094,
            2130970096 };
    public static final int[] ATTRS_62 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968938, 2130969226, 2130969561, 2130969563, 2130970094, 2130970096, 2130970122,
            2130970123, 2130970124, 2130970125 };
    public static final int[] ATTRS_63 = new int[] { 2130968938, 2130969042, 2130969226, 2130969308, 2130969563, 2130969607,
            2130969609, 2130969610, 2130969611, 2130969612, 2130969808, 2130970094 };
    public static final int[] ATTRS_64 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968938, 2130969226, 2130969561, 2130969563, 2130970094, 2130970096, 2130970121,
            2130970122, 2130970123, 2130970124 };
    public static final int[] ATTRS_65 = new int[] { 2130969226, 2130969563, 2130969564, 2130969565, 2130969581, 2130969583,
            2130969584, 2130970098, 2130970099, 2130970100 };
    public static final int[] ATTRS_66 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130968669, 2130968670, 2130968671, 2130968748, 2130968880, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337,
            2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346,
            2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355,
            2130969356, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
            2130969366, 2130969367, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
            2130969376, 2130969505, 2130969509, 2130969518, 2130969522 };
    public static final int[] ATTRS_67 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969002, 2130969007,
            2130969512, 2130969793 };
    public static final int[] ATTRS_68 = new int[] { 16842931, 16842996, 16842997, 16843137 };
    public static final int[] ATTRS_69 = new int[] { 2130969265, 2130969269 };
    public static final int[] ATTRS_70 = new int[] { 16843436, 16843437 };
    public static final int[] ATTRS_71 = new int[] { 2130968646, 2130968647, 2130968648, 2130968649 };
    public static final int[] ATTRS_72 = new int[] { 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461 };
    public static final int[] ATTRS_73 = new int[] { 16843296, 16843916, 2130969801, 2130969802, 2130969803, 2130969804 };
    /**
     * ATTRS_74 is read through constants for positions 0 to 16 and 19 to 21. ATTRS_74_INDEX_19
     * yields 2130969885, and ATTRS_74_INDEX_21 yields the last entry, 2130970037, so the array's
     * length is that constant plus one.
     */
    public static final int[] ATTRS_74 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968653,
            2130968654, 2130968907, 2130969062, 2130969253, 2130969255, 2130969256, 2130969257, 2130969259, 2130969260,
            2130969694, 2130969777, 2130969785, 2130969885, 2130969886, 2130970037 };
    public static final int[] ATTRS_75 = new int[] { 16842766, 2130968754, 2130969774, 2130969807 };
    public static final int[] ATTRS_76 = new int[] { 16843277, 2130968948, 2130968949, 2130968950, 2130968951, 2130969578,
            2130969644, 2130970136, 2130970137, 2130970138 };
    public static final int[] ATTRS_77 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969281, 2130969293, 2130969294,
            2130969301, 2130969302, 2130969306 };
    public static final int[] ATTRS_78 = new int[] { 16843237, 2130968731, 2130968756, 2130968758, 2130968759, 2130968760,
            2130968761, 2130969694, 2130969777, 2130969785, 2130969876, 2130969885, 2130969886 };
    public static final int[] ATTRS_79 = new int[] { 16843015, 2130968716, 2130968718, 2130968720, 2130968721, 2130968726,
            2130968746, 2130968763, 2130969085, 2130969092, 2130970106 };
    public static final int[] ATTRS_80 = new int[] { 2130969877, 2130969878 };
    public static final int[] ATTRS_81 = new int[] { 2130969003, 2130969005, 2130969006, 2130969008, 2130969316 };
    public static final int[] ATTRS_82 = new int[] { 2130968726, 2130970106 };
    public static final int[] ATTRS_83 = new int[] { 2130969777, 2130969785 };
    public static final int[] ATTRS_84 = new int[] { 2130970002, 2130970003, 2130970004, 2130970086, 2130970087, 2130970088 };
    public static final int[] ATTRS_85 = new int[] { 16843958, 16844159, 2130969387 };
    public static final int[] ATTRS_86 = new int[] { 16842804, 16844159, 2130969387 };
    public static final int[] ATTRS_87 = new int[] { 2130968792, 2130969309 };
    public static final int[] ATTRS_88 = new int[] { 2130969425, 2130969427, 2130969570, 2130969894, 2130970022 };
    public static final int[] ATTRS_89 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    /**
     * ATTRS_90 does contain 2130968590, the value ATTRS_19 steps over. Neither array is named by
     * any index constant.
     */
    public static final int[] ATTRS_90 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968590, 2130968610, 2130968612, 2130968624,
            2130968883, 2130969259, 2130969260, 2130969580, 2130969791, 2130970045 };
    public static final int[] ATTRS_91 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130969626, 2130969887 };
    public static final int[] ATTRS_92 = new int[] { 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528 };
    public static final int[] ATTRS_93 = new int[] { 2130968628, 2130969042, 2130969560, 2130969562, 2130969607, 2130970094 };
    public static final int[] ATTRS_94 = new int[] { 2130969582, 2130969585 };
    public static final int[] ATTRS_95 = new int[] { 2130968631, 2130968937, 2130969318, 2130969529, 2130969561, 2130969795 };
    public static final int[] ATTRS_96 = new int[] { 2130968952, 2130969319 };
    public static final int[] ATTRS_97 = new int[] { 2130969944, 2130969945, 2130969946 };
    public static final int[] ATTRS_98 = new int[] { 16843093, 16843097, 16843173, 2130969442, 2130969777 };
    public static final int[] ATTRS_99 = new int[] { 2130968653, 2130969062, 2130969279, 2130969280, 2130969285, 2130969286,
            2130969290, 2130969291, 2130969292, 2130969304, 2130969305, 2130969306, 2130969314, 2130969513 };
    public static final int[] ATTRS_100 = new int[] { 2130969233, 2130969288, 2130969515, 2130969591, 2130969597 };
    public static final int[] ATTRS_101 = new int[] { 16842931, 16842964, 16842973, 16843039, 2130968687, 2130969005, 2130969006,
            2130969053, 2130969062, 2130969233, 2130969280, 2130969282, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969303,
            2130969306, 2130969307, 2130969513, 2130969777, 2130969785, 2130969888, 2130969889, 2130969890, 2130969891,
            2130970046 };
    public static final int[] ATTRS_102 = new int[] { 2130968788, 2130969943 };
    public static final int[] ATTRS_103 = new int[] { 2130969039, 2130969040, 2130969041, 2130969386, 2130969501, 2130969508,
            2130969566, 2130969576, 2130969586, 2130970048, 2130970049, 2130970050 };
    public static final int[] ATTRS_104 = new int[] { 16843126, 16843465, 2130969588 };
    public static final int[] ATTRS_105 = new int[] { 2130969872 };
    public static final int[] ATTRS_106 = new int[] { 16842972, 16843551, 2130969357, 2130969561, 2130970112 };
    public static final int[] ATTRS_107 = new int[] { 2130969484 };
    public static final int[] ATTRS_108 = new int[] { 2130969520, 2130970108 };
    public static final int[] ATTRS_109 = new int[] { 2130969590, 2130969596 };
    public static final int[] ATTRS_110 = new int[] { 16842948, 16842987, 16842993, 2130969164, 2130969165, 2130969166,
            2130969167, 2130969168, 2130969320, 2130969693, 2130969836, 2130969863 };
    public static final int[] ATTRS_111 = new int[] { 2130969273 };
    public static final int[] ATTRS_112 = new int[] { 2130968679 };
    public static final int[] ATTRS_113 = new int[] { 16842804, 16843087, 16843088, 2130968953, 2130968955, 2130969062, 2130969224,
            2130969241, 2130969570, 2130969885, 2130969886, 2130970020 };
    public static final int[] ATTRS_114 = new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364,
            2130968626, 2130968627, 2130968637, 2130968794, 2130968875, 2130968954, 2130969230, 2130969233, 2130969241,
            2130969261, 2130969317, 2130969639, 2130969640, 2130969765, 2130969766, 2130969767, 2130969892, 2130969901,
            2130970105, 2130970113 };
    /**
     * ATTRS_115 has ten entries, read through ATTRS_115_INDEX_0 to ATTRS_115_INDEX_9. Its last
     * entry, 2130968912, sits at position 9.
     */
    public static final int[] ATTRS_115 = new int[] { 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968908,
            2130968909, 2130968910, 2130968911, 2130968912 };
    public static final int[] ATTRS_116 = new int[] { 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895,
            2130968896, 2130969777, 2130969785, 2130969885, 2130969886 };
    public static final int[] ATTRS_117 = new int[] { 16843039, 16843040, 16843840, 2130968653, 2130968674, 2130968901, 2130969777,
            2130969785 };
    public static final int[] ATTRS_118 = new int[] { 16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969231,
            2130969232, 2130969312, 2130969313, 2130969521, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813,
            2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822,
            2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130970000,
            2130970001, 2130970005, 2130970006, 2130970007, 2130970011, 2130970012, 2130970013, 2130970017, 2130970082,
            2130970083, 2130970084, 2130970089 };
    public static final int[] ATTRS_119 = new int[] { 2130969832, 2130969833, 2130969834 };
    public static final int[] ATTRS_120 = new int[] { 16843039, 2130968611, 2130968629, 2130968650, 2130968653, 2130968654,
            2130969062, 2130969502, 2130969777, 2130969785 };
    public static final int[] ATTRS_121 = new int[] { 16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362,
            2130969621, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848,
            2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857,
            2130969858, 2130969859, 2130969860, 2130969861 };
    public static final int[] ATTRS_122 = new int[] { 16842960, 2130968881 };
    public static final int[] ATTRS_123 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] ATTRS_124 = new int[] { 16843161 };
    public static final int[] ATTRS_125 = new int[] { 2130968956 };
    public static final int[] ATTRS_126 = new int[] { 16843044, 16843045, 16843074, 2130969796, 2130969840, 2130969910,
            2130969911, 2130969913, 2130970008, 2130970009, 2130970010, 2130970081, 2130970091, 2130970092 };
    public static final int[] ATTRS_127 = new int[] { 2130970106 };
    public static final int[] ATTRS_128 = new int[] { 16842754, 16842994, 16843087 };
    /**
     * ATTRS_129 contains only ten-digit values and has a constant for every one of its 27
     * positions. ATTRS_129_INDEX_26, the largest of them, reaches its last entry, 2130969942.
     */
    public static final int[] ATTRS_129 = new int[] { 2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919,
            2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928,
            2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969937, 2130969938,
            2130969940, 2130969941, 2130969942 };
    /**
     * ATTRS_130 starts with seven consecutive values, 16842901 to 16842907, at positions 0 to 6.
     * Constants name all of these except position 4, which holds 16842905.
     */
    public static final int[] ATTRS_130 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969206,
            2130969215, 2130969947, 2130969996, 2130970102 };
    public static final int[] ATTRS_131 = new int[] { 2130969991 };
    /**
     * ATTRS_132 has 72 entries, and 70 of its positions have constants, more than any other array
     * here. Only positions 60 and 61 are unnamed.
     */
    public static final int[] ATTRS_132 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098,
            2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700,
            2130968701, 2130968702, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130969074,
            2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969086, 2130969087,
            2130969088, 2130969089, 2130969090, 2130969091, 2130969093, 2130969094, 2130969126, 2130969235, 2130969236,
            2130969237, 2130969238, 2130969244, 2130969245, 2130969246, 2130969247, 2130969602, 2130969603, 2130969604,
            2130969605, 2130969606, 2130969615, 2130969616, 2130969617, 2130969623, 2130969624, 2130969625, 2130969777,
            2130969785, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969898,
            2130969899, 2130969900 };
    public static final int[] ATTRS_133 = new int[] { 16842804, 2130969082, 2130969083 };
    public static final int[] ATTRS_134 = new int[] { 16842927, 16843072, 2130968717, 2130968802, 2130968803, 2130968884,
            2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130969424, 2130969426, 2130969503, 2130969513,
            2130969568, 2130969569, 2130969621, 2130969893, 2130969895, 2130969896, 2130970021, 2130970025, 2130970026,
            2130970027, 2130970028, 2130970029, 2130970030, 2130970033, 2130970034 };
    public static final int[] ATTRS_135 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130968653 };
    public static final int[] ATTRS_136 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840 };
    public static final int[] ATTRS_137 = new int[] { 16842960, 2130968643, 2130968878, 2130968879, 2130969057, 2130969319,
            2130969558, 2130969607, 2130969864, 2130970093, 2130970095 };
    public static final int[] ATTRS_138 = new int[] { 2130968881, 2130969686, 2130969687, 2130969688, 2130969689 };
    public static final int[] ATTRS_139 = new int[] { 16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967,
            16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433,
            16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969592,
            2130969595, 2130969998 };
    public static final int[] ATTRS_140 = new int[] { 16842964, 2130968653, 2130968654 };
    /**
     * ATTRS_141 holds the single value 16842948, which also begins several larger arrays, among
     * them ATTRS_38, ATTRS_39, ATTRS_41 and ATTRS_66.
     */
    public static final int[] ATTRS_141 = new int[] { 16842948 };
    /**
     * ATTRS_142 is the last array declared. Its three eight-digit values, 16842960, 16842994 and
     * 16842995, have no index constants.
     */
    public static final int[] ATTRS_142 = new int[] { 16842960, 16842994, 16842995 };

    /**
     * Being private, this constructor keeps any other class from creating an instance, and
     * together with the final class it rules out subclasses. Every member is static, so an
     * instance would have nothing of its own to hold.
     */
    private ResourceIds() {}
}
