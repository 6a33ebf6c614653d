/*
 * Holds fixed sets of integer ids as public int arrays, plus plain int constants that each name
 * one position inside one of those sets. Nothing is computed. Every value is a literal, set once
 * when the class is initialized, and the class has no methods. A constant carries no link to its
 * array except its name, so a reader pairs them by matching names. For example,
 * ATTRS_7F040484_29[ATTRS_7F040484_29_INDEX_23] yields 2130969755. Reordering, inserting or
 * removing ids in an array moves what its constants reach.
 */
package app.resources2;

/**
 * Contains IDs of resources.
 *
 * Each array is a set of attribute ids, named after its first id in hex and its length.
 * A constant ending in _INDEX_n is the position n of an attribute within the set it is named after.
 */
public final class ResourceIds {

    // region arrays
    public static final int[] ATTRS_7F040044_29 = new int[] {2130968644, 2130968651, 2130968652, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968945, 2130969001, 2130969002, 2130969062, 2130969234, 2130969242, 2130969248, 2130969249, 2130969253, 2130969266, 2130969289, 2130969424, 2130969571, 2130969621, 2130969629, 2130969630, 2130969893, 2130969897, 2130970021, 2130970036};
    /**
     * The name checks out against the content: 0x010100B3 is 16842752 + 179 = 16842931. The same
     * id opens ATTRS_010100B3_7 and ATTRS_010100B3_4, so only the length suffix tells these three
     * names apart.
     */
    public static final int[] ATTRS_010100B3_1 = new int[] {16842931};
    /**
     * 0x0101013F is 16842752 + 319 = 16843071, the only entry here. ATTRS_0101013F_13 starts with
     * the same id. It also sits at position 2 of ATTRS_010100AF_29, 13 of ATTRS_01010000_31 and 10
     * of ATTRS_01010095_45.
     */
    public static final int[] ATTRS_0101013F_1 = new int[] {16843071};
    /**
     * Shares its first id, 2130968644 (0x7F040000 + 0x44), with ATTRS_7F040044_29, so the prefix
     * alone is ambiguous. The trailing length must match the entry count, here exactly six.
     */
    public static final int[] ATTRS_7F040044_6 = new int[] {2130968644, 2130968651, 2130968801, 2130969234, 2130969897, 2130970036};
    /**
     * The name comes from the first entry only (2130969124 = 0x7F040224). It says nothing about
     * the second id, 2130969272.
     */
    public static final int[] ATTRS_7F040224_2 = new int[] {2130969124, 2130969272};
    /**
     * One id from the 0x0101 range (16842994 = 0x010100F2) comes first, followed by seven ids from
     * the 0x7F04 range, all in ascending order.
     */
    public static final int[] ATTRS_010100F2_8 = new int[] {16842994, 2130968719, 2130968722, 2130969396, 2130969397, 2130969567, 2130969797, 2130969805};
    public static final int[] ATTRS_01010119_4 = new int[] {16843033, 2130969862, 2130970018, 2130970019};
    public static final int[] ATTRS_01010142_4 = new int[] {16843074, 2130970014, 2130970015, 2130970016};
    /**
     * One of five sets opening with 16842804 (0x01010034); the others are the _22, _27, _9 and _1
     * sets. Two sets with the same first id and the same length would get the same name, so a new
     * set of that shape needs another name.
     */
    public static final int[] ATTRS_01010034_7 = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ATTRS_01010034_22 = new int[] {16842804, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130969043, 2130969044, 2130969045, 2130969046, 2130969048, 2130969049, 2130969050, 2130969051, 2130969066, 2130969170, 2130969206, 2130969215, 2130969315, 2130969387, 2130969947, 2130969996};
    /**
     * The largest set, with 127 entries: two low ids, 16842839 and 16842926, then 125 ids from the
     * 0x7F04 range. 16842926 at position 1 is also the first id of ATTRS_010100AE_9.
     */
    public static final int[] ATTRS_01010057_127 = new int[] {16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968613, 2130968618, 2130968619, 2130968620, 2130968621, 2130968636, 2130968685, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968724, 2130968725, 2130968752, 2130968764, 2130968814, 2130968815, 2130968816, 2130968818, 2130968819, 2130968820, 2130968821, 2130968840, 2130968842, 2130968853, 2130968899, 2130968998, 2130968999, 2130969000, 2130969004, 2130969009, 2130969055, 2130969056, 2130969059, 2130969060, 2130969061, 2130969248, 2130969264, 2130969392, 2130969393, 2130969394, 2130969395, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969599, 2130969600, 2130969601, 2130969620, 2130969622, 2130969642, 2130969645, 2130969646, 2130969647, 2130969768, 2130969769, 2130969770, 2130969771, 2130969838, 2130969839, 2130969912, 2130969970, 2130969972, 2130969973, 2130969974, 2130969976, 2130969977, 2130969978, 2130969979, 2130969985, 2130969986, 2130970039, 2130970040, 2130970042, 2130970043, 2130970111, 2130970126, 2130970127, 2130970128, 2130970129, 2130970130, 2130970131, 2130970132, 2130970133, 2130970134, 2130970135};
    /**
     * All eight ids are below 0x7F000000. Its last two, 16843436 and 16843437, make up the whole
     * of ATTRS_010102AC_2, where they sit at positions 0 and 1 instead of 6 and 7.
     */
    public static final int[] ATTRS_01010172_8 = new int[] {16843122, 16843124, 16843126, 16843362, 16843363, 16843395, 16843436, 16843437};
    public static final int[] ATTRS_010100F5_8 = new int[] {16842997, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710};
    /**
     * 0x7F04002E works out to 2130968576 + 46 = 2130968622, its single entry.
     */
    public static final int[] ATTRS_7F04002E_1 = new int[] {2130968622};
    public static final int[] ATTRS_0101013F_13 = new int[] {16843071, 16843072, 2130968728, 2130968729, 2130968730, 2130968732, 2130968733, 2130968734, 2130968890, 2130968891, 2130968893, 2130968894, 2130968896};
    /**
     * Eight consecutive ids, 2130968738 through 2130968745, so position n holds 2130968738 + n;
     * ATTRS_7F0400A2_8_INDEX_2 reaches 2130968740.
     */
    public static final int[] ATTRS_7F0400A2_8 = new int[] {2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745};
    /**
     * Seventeen consecutive ids, 2130968919 to 2130968935, fill positions 0 to 16. Three ids from
     * a higher block follow at 17, 18 and 19. Those three, 2130969635, 2130969636 and 2130969638,
     * also close ATTRS_7F040354_17 and sit at positions 2, 3 and 5 of ATTRS_7F040421_6.
     */
    public static final int[] ATTRS_7F040157_20 = new int[] {2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130969635, 2130969636, 2130969638};
    public static final int[] ATTRS_010101A5_5 = new int[] {16843173, 16843551, 16844359, 2130968623, 2130969311};
    public static final int[] ATTRS_01010107_4 = new int[] {16843015, 2130968716, 2130968726, 2130968727};
    public static final int[] ATTRS_7F0402DE_2 = new int[] {2130969310, 2130969882};
    public static final int[] ATTRS_010100B3_7 = new int[] {16842931, 2130969321, 2130969322, 2130969323, 2130969368, 2130969377, 2130969378};
    /**
     * The run from 2130969010 has holes. 2130969016 to 2130969021 and 2130969030 are absent here
     * and make up ATTRS_7F0401B8_7. 2130969035 and 2130969038 are also absent but appear in
     * ATTRS_7F0401B2_13.
     */
    public static final int[] ATTRS_010100D5_25 = new int[] {16842965, 16842966, 16842967, 16842968, 16842969, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969031, 2130969032, 2130969033, 2130969034, 2130969036, 2130969037};
    /**
     * 0x7F0401B8 is 2130968576 + 440 = 2130969016. Six consecutive ids are followed by 2130969030,
     * and together they fill the holes of ATTRS_010100D5_25.
     */
    public static final int[] ATTRS_7F0401B8_7 = new int[] {2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969030};
    /**
     * Positions follow array order, not id arithmetic. The run skips 2130968967, 2130968974,
     * 2130968975, 2130968980, 2130968981 and 2130968995, so position 9 holds 2130968968 and
     * position 18 holds 2130968979. The skipped ids form ATTRS_7F040187_6.
     */
    public static final int[] ATTRS_010100F4_34 = new int[] {16842996, 16842997, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968976, 2130968977, 2130968978, 2130968979, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130968996, 2130968997};
    public static final int[] ATTRS_7F040039_8 = new int[] {2130968633, 2130968634, 2130968663, 2130968813, 2130969047, 2130969227, 2130969837, 2130969999};
    /**
     * Twenty-nine consecutive ids from 2130969095 (0x7F040207) to 2130969123, so position n holds
     * 2130969095 + n.
     */
    public static final int[] ATTRS_7F040207_29 = new int[] {2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123};
    /**
     * Opens with 16842766 (0x0101000E), as do ATTRS_0101000E_6 and ATTRS_0101000E_46. Its ids at
     * positions 1 and 2, 2130968653 and 2130968654, are also the tail of ATTRS_010100D4_3.
     */
    public static final int[] ATTRS_0101000E_26 = new int[] {16842766, 2130968653, 2130968654, 2130968684, 2130969062, 2130969084, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969240, 2130969252, 2130969506, 2130969627, 2130969694, 2130969777, 2130969785, 2130969794, 2130970104};
    /**
     * Seven consecutive ids, 2130969207 to 2130969213, starting at 0x7F040277 = 2130968576 + 631.
     */
    public static final int[] ATTRS_7F040277_7 = new int[] {2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213};
    public static final int[] ATTRS_01010532_10 = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969205, 2130969214, 2130969215, 2130969216, 2130970101};
    /**
     * Seventeen consecutive ids starting at 2130969407 (0x7F04033F = 2130968576 + 831).
     */
    public static final int[] ATTRS_7F04033F_17 = new int[] {2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423};
    /**
     * One of four sets headed by 16842927 (0x010100AF); the other three have 29, 10 and 30
     * entries.
     */
    public static final int[] ATTRS_010100AF_9 = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130969002, 2130969007, 2130969512, 2130969793};
    public static final int[] ATTRS_010100B3_4 = new int[] {16842931, 16842996, 16842997, 16843137};
    /**
     * Fourteen consecutive ids, 2130969428 to 2130969441, sit at positions 0 to 13, then
     * 2130969635, 2130969636 and 2130969638 at 14 to 16. ATTRS_7F040354_17_INDEX_14 and
     * ATTRS_7F040157_20_INDEX_17 therefore name the same id through different arrays.
     */
    public static final int[] ATTRS_7F040354_17 = new int[] {2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969635, 2130969636, 2130969638};
    public static final int[] ATTRS_010102AC_2 = new int[] {16843436, 16843437};
    public static final int[] ATTRS_0101000E_6 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Named after 16842754. Five of its low ids (16842766, 16842960, 16843156, 16843230, 16843231)
     * also make up five of the six entries of ATTRS_0101000E_6.
     */
    public static final int[] ATTRS_01010002_23 = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968590, 2130968610, 2130968612, 2130968624, 2130968883, 2130969259, 2130969260, 2130969580, 2130969791, 2130970045};
    public static final int[] ATTRS_010100AE_9 = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969626, 2130969887};
    /**
     * 0x7F0403E6 is 2130968576 + 998 = 2130969574, followed by the next id, 2130969575.
     */
    public static final int[] ATTRS_7F0403E6_2 = new int[] {2130969574, 2130969575};
    public static final int[] ATTRS_01010176_3 = new int[] {16843126, 16843465, 2130969588};
    public static final int[] ATTRS_7F040510_1 = new int[] {2130969872};
    /**
     * Six consecutive ids, 2130969633 to 2130969638. Positions 2, 3 and 5 hold the ids shared with
     * the ends of ATTRS_7F040157_20 and ATTRS_7F040354_17. Positions 0, 1 and 4 hold ids those two
     * sets do not contain.
     */
    public static final int[] ATTRS_7F040421_6 = new int[] {2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638};
    public static final int[] ATTRS_7F040437_7 = new int[] {2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661};
    /**
     * 0x7F0403F6 is 2130968576 + 1014 = 2130969590; the second entry, 2130969596, is six higher.
     */
    public static final int[] ATTRS_7F0403F6_2 = new int[] {2130969590, 2130969596};
    public static final int[] ATTRS_010100C4_12 = new int[] {16842948, 16842987, 16842993, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969320, 2130969693, 2130969836, 2130969863};
    /**
     * Twenty-one ids counting up from 2130969662, with holes at 2130969670 and 2130969681; those
     * two ids form ATTRS_7F040446_2. Past position 7 a position is no longer first id plus offset:
     * position 8 holds 2130969671 and position 18 holds 2130969682.
     */
    public static final int[] ATTRS_7F04043E_21 = new int[] {2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969682, 2130969683, 2130969684};
    /**
     * The two ids left out of ATTRS_7F04043E_21: 0x7F040446 = 2130968576 + 1094 = 2130969670, then
     * 2130969681.
     */
    public static final int[] ATTRS_7F040446_2 = new int[] {2130969670, 2130969681};
    public static final int[] ATTRS_01010034_27 = new int[] {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968626, 2130968627, 2130968637, 2130968794, 2130968875, 2130968954, 2130969230, 2130969233, 2130969241, 2130969261, 2130969317, 2130969639, 2130969640, 2130969765, 2130969766, 2130969767, 2130969892, 2130969901, 2130970105, 2130970113};
    /**
     * 0x7F040187 is 2130968576 + 391 = 2130968967. Each of its six ids lies in a hole of
     * ATTRS_010100F4_34, so the two sets share no entry.
     */
    public static final int[] ATTRS_7F040187_6 = new int[] {2130968967, 2130968974, 2130968975, 2130968980, 2130968981, 2130968995};
    /**
     * The longest of the three 0x0101000E sets. Positions 11 to 32 run consecutively from
     * 2130969809 to 2130969830.
     */
    public static final int[] ATTRS_0101000E_46 = new int[] {16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969231, 2130969232, 2130969312, 2130969313, 2130969521, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130970000, 2130970001, 2130970005, 2130970006, 2130970007, 2130970011, 2130970012, 2130970013, 2130970017, 2130970082, 2130970083, 2130970084, 2130970089};
    /**
     * Twenty-nine consecutive ids from 2130969732 (0x7F040484), so position n holds 2130969732 + n
     * and position 28 holds the last, 2130969760.
     */
    public static final int[] ATTRS_7F040484_29 = new int[] {2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760};
    /**
     * Seven low ids and 2130969621 fill positions 0 to 7. Then 21 consecutive ids, 2130969841 to
     * 2130969861, fill 8 to 28, so position 8 holds 2130969841.
     */
    public static final int[] ATTRS_010100AF_29 = new int[] {16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969621, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861};
    public static final int[] ATTRS_010100AF_10 = new int[] {16842927, 16843014, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909};
    public static final int[] ATTRS_01010124_14 = new int[] {16843044, 16843045, 16843074, 2130969796, 2130969840, 2130969910, 2130969911, 2130969913, 2130970008, 2130970009, 2130970010, 2130970081, 2130970091, 2130970092};
    public static final int[] ATTRS_01010034_9 = new int[] {16842804, 2130970073, 2130970074, 2130970075, 2130970076, 2130970077, 2130970078, 2130970079, 2130970080};
    /**
     * Shares its first seven ids, 16842901 to 16842907, and its last id, 2130970102, with
     * ATTRS_01010095_45. 16843105 sits at position 7 here but at 26 in the longer set.
     */
    public static final int[] ATTRS_01010095_22 = new int[] {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969206, 2130969215, 2130969947, 2130969996, 2130970102};
    /**
     * Forty-four ids below 0x7F000000, followed by 2130970102 at position 44, the last valid
     * position.
     */
    public static final int[] ATTRS_01010095_45 = new int[] {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16842927, 16843039, 16843040, 16843071, 16843072, 16843089, 16843090, 16843091, 16843092, 16843093, 16843094, 16843095, 16843096, 16843097, 16843098, 16843099, 16843101, 16843103, 16843104, 16843105, 16843106, 16843107, 16843108, 16843117, 16843118, 16843119, 16843120, 16843121, 16843287, 16843288, 16843660, 16843666, 16843667, 16843692, 16843869, 16843958, 16843959, 2130970102};
    /**
     * A one-entry set holding only 16842804, so 0 is its only valid position.
     */
    public static final int[] ATTRS_01010034_1 = new int[] {16842804};
    /**
     * 0x7F0405FB is 2130968576 + 1531 = 2130970107, its single entry.
     */
    public static final int[] ATTRS_7F0405FB_1 = new int[] {2130970107};
    /**
     * Sixteen ids from 2130970051 (0x7F0405C3) across the span up to 2130970072. The six ids of
     * that span absent here are exactly ATTRS_7F0405C4_6.
     */
    public static final int[] ATTRS_7F0405C3_16 = new int[] {2130970051, 2130970053, 2130970054, 2130970055, 2130970057, 2130970058, 2130970060, 2130970061, 2130970062, 2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970072};
    /**
     * Named after 2130970052 = 0x7F0405C4, one above the first id of ATTRS_7F0405C3_16, so the two
     * names differ only in the last hex digit.
     */
    public static final int[] ATTRS_7F0405C4_6 = new int[] {2130970052, 2130970056, 2130970059, 2130970063, 2130970070, 2130970071};
    /**
     * Another set headed by 16842927. Positions 5 to 10 hold 2130968884 to 2130968889, which also
     * appear in ATTRS_7F040044_29.
     */
    public static final int[] ATTRS_010100AF_30 = new int[] {16842927, 16843072, 2130968717, 2130968802, 2130968803, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130969424, 2130969426, 2130969503, 2130969513, 2130969568, 2130969569, 2130969621, 2130969893, 2130969895, 2130969896, 2130970021, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970033, 2130970034};
    /**
     * Twenty-eight ids below 0x7F000000, then 2130969592, 2130969595 and 2130969998 at positions
     * 28 to 30.
     */
    public static final int[] ATTRS_01010000_31 = new int[] {16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969592, 2130969595, 2130969998};
    public static final int[] ATTRS_010100D4_3 = new int[] {16842964, 2130968653, 2130968654};
    public static final int[] ATTRS_010100D0_3 = new int[] {16842960, 16842994, 16842995};
    /**
     * 0x7F0401B2 is 2130968576 + 434 = 2130969010. It shares eleven ids with ATTRS_010100D5_25 and
     * adds 2130969035 and 2130969038, which that set does not hold.
     */
    public static final int[] ATTRS_7F0401B2_13 = new int[] {2130969010, 2130969015, 2130969022, 2130969026, 2130969027, 2130969028, 2130969031, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038};
    // endregion

    // region indices
    public static final int ATTRS_7F0400A2_8_INDEX_2 = 2;
    /**
     * These constants are compile-time int literals, so javac copies their values into any class
     * that reads them; after changing one, callers must be recompiled. This value, 18, reaches
     * 2130968979 in ATTRS_010100F4_34.
     */
    public static final int ATTRS_010100F4_34_INDEX_18 = 18;
    /**
     * Positions 0 to 7 of ATTRS_7F04043E_21 are still unbroken, so 5 reaches 2130969662 + 5 =
     * 2130969667.
     */
    public static final int ATTRS_7F04043E_21_INDEX_5 = 5;
    public static final int ATTRS_7F040484_29_INDEX_23 = 23;
    /**
     * Position 14 of ATTRS_01010095_22 holds 16843958.
     */
    public static final int ATTRS_01010095_22_INDEX_14 = 14;
    public static final int ATTRS_7F0400A2_8_INDEX_3 = 3;
    public static final int ATTRS_010100F4_34_INDEX_19 = 19;
    public static final int ATTRS_7F04043E_21_INDEX_6 = 6;
    public static final int ATTRS_7F040484_29_INDEX_24 = 24;
    public static final int ATTRS_01010095_22_INDEX_15 = 15;
    /**
     * Reaches 16842851, the second entry of ATTRS_01010000_31.
     */
    public static final int ATTRS_01010000_31_INDEX_1 = 1;
    public static final int ATTRS_7F0400A2_8_INDEX_4 = 4;
    public static final int ATTRS_010100F4_34_INDEX_20 = 20;
    /**
     * Reaches 2130969428, the first id of ATTRS_7F040354_17.
     */
    public static final int ATTRS_7F040354_17_INDEX_0 = 0;
    public static final int ATTRS_7F04043E_21_INDEX_7 = 7;
    public static final int ATTRS_7F040484_29_INDEX_25 = 25;
    /**
     * 21 is the last valid position of the 22-entry ATTRS_01010095_22 and reaches 2130970102.
     */
    public static final int ATTRS_01010095_22_INDEX_21 = 21;
    public static final int ATTRS_01010000_31_INDEX_2 = 2;
    public static final int ATTRS_7F0400A2_8_INDEX_5 = 5;
    public static final int ATTRS_010100F4_34_INDEX_21 = 21;
    public static final int ATTRS_7F040354_17_INDEX_1 = 1;
    /**
     * Position 8 of ATTRS_7F04043E_21 holds 2130969671, not 2130969670, because the hole at
     * 2130969670 shifts every later entry down by one.
     */
    public static final int ATTRS_7F04043E_21_INDEX_8 = 8;
    public static final int ATTRS_7F040484_29_INDEX_26 = 26;
    public static final int ATTRS_01010000_31_INDEX_3 = 3;
    public static final int ATTRS_7F0400A2_8_INDEX_6 = 6;
    public static final int ATTRS_010100F4_34_INDEX_22 = 22;
    public static final int ATTRS_7F040354_17_INDEX_2 = 2;
    public static final int ATTRS_7F04043E_21_INDEX_9 = 9;
    public static final int ATTRS_7F040484_29_INDEX_27 = 27;
    /**
     * The 45-entry and 22-entry sets with the 0x01010095 prefix have separate constants, and this
     * one belongs with ATTRS_01010095_45.
     */
    public static final int ATTRS_01010095_45_INDEX_0 = 0;
    public static final int ATTRS_01010000_31_INDEX_4 = 4;
    public static final int ATTRS_7F0400A2_8_INDEX_7 = 7;
    public static final int ATTRS_010100F4_34_INDEX_23 = 23;
    public static final int ATTRS_7F040354_17_INDEX_3 = 3;
    public static final int ATTRS_7F04043E_21_INDEX_10 = 10;
    public static final int ATTRS_7F040484_29_INDEX_28 = 28;
    public static final int ATTRS_01010095_45_INDEX_1 = 1;
    public static final int ATTRS_01010000_31_INDEX_5 = 5;
    public static final int ATTRS_010100F4_34_INDEX_24 = 24;
    public static final int ATTRS_7F040354_17_INDEX_4 = 4;
    public static final int ATTRS_7F04043E_21_INDEX_11 = 11;
    public static final int ATTRS_01010095_45_INDEX_2 = 2;
    public static final int ATTRS_01010000_31_INDEX_6 = 6;
    public static final int ATTRS_7F040157_20_INDEX_0 = 0;
    public static final int ATTRS_010100F4_34_INDEX_25 = 25;
    public static final int ATTRS_7F040354_17_INDEX_5 = 5;
    public static final int ATTRS_7F04043E_21_INDEX_12 = 12;
    /**
     * Reaches 16842927, the id that both ATTRS_010100AF_29 and its name start with.
     */
    public static final int ATTRS_010100AF_29_INDEX_0 = 0;
    public static final int ATTRS_01010095_45_INDEX_3 = 3;
    public static final int ATTRS_01010000_31_INDEX_7 = 7;
    public static final int ATTRS_7F040157_20_INDEX_1 = 1;
    public static final int ATTRS_010100F4_34_INDEX_26 = 26;
    public static final int ATTRS_7F040354_17_INDEX_6 = 6;
    public static final int ATTRS_7F04043E_21_INDEX_13 = 13;
    public static final int ATTRS_010100AF_29_INDEX_2 = 2;
    public static final int ATTRS_01010095_45_INDEX_4 = 4;
    public static final int ATTRS_01010000_31_INDEX_8 = 8;
    public static final int ATTRS_7F040157_20_INDEX_2 = 2;
    public static final int ATTRS_010100F4_34_INDEX_27 = 27;
    public static final int ATTRS_7F040354_17_INDEX_7 = 7;
    public static final int ATTRS_7F04043E_21_INDEX_14 = 14;
    public static final int ATTRS_010100AF_29_INDEX_3 = 3;
    public static final int ATTRS_01010095_45_INDEX_5 = 5;
    /**
     * ATTRS_01010000_31 skips 16842971, so position 10 holds 16842972.
     */
    public static final int ATTRS_01010000_31_INDEX_10 = 10;
    public static final int ATTRS_7F040157_20_INDEX_3 = 3;
    public static final int ATTRS_010100F4_34_INDEX_28 = 28;
    public static final int ATTRS_7F040354_17_INDEX_8 = 8;
    public static final int ATTRS_7F04043E_21_INDEX_15 = 15;
    public static final int ATTRS_010100AF_29_INDEX_4 = 4;
    public static final int ATTRS_01010095_45_INDEX_6 = 6;
    public static final int ATTRS_01010000_31_INDEX_11 = 11;
    public static final int ATTRS_7F040157_20_INDEX_4 = 4;
    public static final int ATTRS_010100F4_34_INDEX_29 = 29;
    public static final int ATTRS_7F040354_17_INDEX_9 = 9;
    public static final int ATTRS_7F04043E_21_INDEX_16 = 16;
    public static final int ATTRS_010100AF_29_INDEX_5 = 5;
    public static final int ATTRS_01010095_45_INDEX_7 = 7;
    public static final int ATTRS_01010000_31_INDEX_12 = 12;
    public static final int ATTRS_7F040157_20_INDEX_5 = 5;
    public static final int ATTRS_010100F4_34_INDEX_30 = 30;
    public static final int ATTRS_7F040354_17_INDEX_10 = 10;
    public static final int ATTRS_7F04043E_21_INDEX_17 = 17;
    public static final int ATTRS_010100AF_29_INDEX_6 = 6;
    public static final int ATTRS_01010095_45_INDEX_8 = 8;
    public static final int ATTRS_01010000_31_INDEX_13 = 13;
    public static final int ATTRS_7F040157_20_INDEX_6 = 6;
    public static final int ATTRS_010100F4_34_INDEX_31 = 31;
    public static final int ATTRS_7F040354_17_INDEX_11 = 11;
    public static final int ATTRS_7F04043E_21_INDEX_18 = 18;
    /**
     * Position 8 begins the consecutive run in ATTRS_010100AF_29 and holds 2130969841.
     */
    public static final int ATTRS_010100AF_29_INDEX_8 = 8;
    public static final int ATTRS_01010095_45_INDEX_9 = 9;
    public static final int ATTRS_01010000_31_INDEX_14 = 14;
    public static final int ATTRS_7F040157_20_INDEX_7 = 7;
    public static final int ATTRS_010100F4_34_INDEX_32 = 32;
    public static final int ATTRS_7F040354_17_INDEX_12 = 12;
    public static final int ATTRS_7F04043E_21_INDEX_19 = 19;
    public static final int ATTRS_010100AF_29_INDEX_9 = 9;
    public static final int ATTRS_01010095_45_INDEX_10 = 10;
    public static final int ATTRS_01010000_31_INDEX_15 = 15;
    public static final int ATTRS_7F040157_20_INDEX_8 = 8;
    /**
     * 33 is the last valid position of ATTRS_010100F4_34 and reaches 2130968997.
     */
    public static final int ATTRS_010100F4_34_INDEX_33 = 33;
    public static final int ATTRS_7F040354_17_INDEX_13 = 13;
    public static final int ATTRS_7F04043E_21_INDEX_20 = 20;
    public static final int ATTRS_010100AF_29_INDEX_10 = 10;
    public static final int ATTRS_01010095_45_INDEX_11 = 11;
    public static final int ATTRS_01010000_31_INDEX_16 = 16;
    public static final int ATTRS_7F040157_20_INDEX_9 = 9;
    public static final int ATTRS_7F040354_17_INDEX_14 = 14;
    public static final int ATTRS_010100AF_29_INDEX_11 = 11;
    public static final int ATTRS_01010095_45_INDEX_12 = 12;
    public static final int ATTRS_01010000_31_INDEX_17 = 17;
    public static final int ATTRS_7F040157_20_INDEX_10 = 10;
    public static final int ATTRS_7F040354_17_INDEX_15 = 15;
    /**
     * Reaches 2130969670, the first of the two ids that ATTRS_7F04043E_21 leaves out.
     */
    public static final int ATTRS_7F040446_2_INDEX_0 = 0;
    public static final int ATTRS_010100AF_29_INDEX_12 = 12;
    public static final int ATTRS_01010095_45_INDEX_13 = 13;
    public static final int ATTRS_01010000_31_INDEX_18 = 18;
    public static final int ATTRS_7F040157_20_INDEX_11 = 11;
    /**
     * ATTRS_7F040207_29 is consecutive, so 0 reaches 2130969095 and each later constant adds its
     * value to that id.
     */
    public static final int ATTRS_7F040207_29_INDEX_0 = 0;
    public static final int ATTRS_7F040354_17_INDEX_16 = 16;
    public static final int ATTRS_7F040446_2_INDEX_1 = 1;
    public static final int ATTRS_010100AF_29_INDEX_13 = 13;
    public static final int ATTRS_01010095_45_INDEX_14 = 14;
    public static final int ATTRS_01010000_31_INDEX_19 = 19;
    public static final int ATTRS_7F040157_20_INDEX_12 = 12;
    public static final int ATTRS_7F040207_29_INDEX_1 = 1;
    public static final int ATTRS_010100AF_29_INDEX_14 = 14;
    public static final int ATTRS_01010095_45_INDEX_15 = 15;
    public static final int ATTRS_01010000_31_INDEX_20 = 20;
    public static final int ATTRS_7F040157_20_INDEX_13 = 13;
    public static final int ATTRS_7F040207_29_INDEX_2 = 2;
    /**
     * Reaches 16843436. The same id is position 6 of ATTRS_01010172_8, so the two constants are
     * not interchangeable.
     */
    public static final int ATTRS_010102AC_2_INDEX_0 = 0;
    public static final int ATTRS_010100AF_29_INDEX_15 = 15;
    public static final int ATTRS_01010095_45_INDEX_16 = 16;
    public static final int ATTRS_01010000_31_INDEX_21 = 21;
    public static final int ATTRS_7F040157_20_INDEX_14 = 14;
    public static final int ATTRS_7F040207_29_INDEX_3 = 3;
    public static final int ATTRS_010102AC_2_INDEX_1 = 1;
    /**
     * Reaches 2130968967, the lowest of the ids absent from the run in ATTRS_010100F4_34.
     */
    public static final int ATTRS_7F040187_6_INDEX_0 = 0;
    public static final int ATTRS_010100AF_29_INDEX_16 = 16;
    public static final int ATTRS_01010095_45_INDEX_17 = 17;
    public static final int ATTRS_01010000_31_INDEX_22 = 22;
    public static final int ATTRS_7F040157_20_INDEX_15 = 15;
    public static final int ATTRS_7F040207_29_INDEX_4 = 4;
    public static final int ATTRS_7F040187_6_INDEX_1 = 1;
    public static final int ATTRS_010100AF_29_INDEX_17 = 17;
    public static final int ATTRS_01010095_45_INDEX_18 = 18;
    public static final int ATTRS_01010000_31_INDEX_23 = 23;
    /**
     * Position 16 ends the consecutive block of ATTRS_7F040157_20 at 2130968935; positions 17
     * onward reach the shared tail ids.
     */
    public static final int ATTRS_7F040157_20_INDEX_16 = 16;
    public static final int ATTRS_7F040207_29_INDEX_5 = 5;
    public static final int ATTRS_7F040187_6_INDEX_2 = 2;
    public static final int ATTRS_010100AF_29_INDEX_18 = 18;
    public static final int ATTRS_01010095_45_INDEX_19 = 19;
    public static final int ATTRS_01010000_31_INDEX_24 = 24;
    /**
     * Reaches 2130969635, the same id as ATTRS_7F040354_17_INDEX_14 and ATTRS_7F040421_6_INDEX_2.
     */
    public static final int ATTRS_7F040157_20_INDEX_17 = 17;
    public static final int ATTRS_7F040207_29_INDEX_6 = 6;
    public static final int ATTRS_7F040187_6_INDEX_3 = 3;
    public static final int ATTRS_010100AF_29_INDEX_19 = 19;
    public static final int ATTRS_01010095_45_INDEX_20 = 20;
    public static final int ATTRS_01010000_31_INDEX_25 = 25;
    public static final int ATTRS_7F040157_20_INDEX_18 = 18;
    public static final int ATTRS_7F040207_29_INDEX_7 = 7;
    public static final int ATTRS_7F040187_6_INDEX_4 = 4;
    public static final int ATTRS_010100AF_29_INDEX_20 = 20;
    public static final int ATTRS_01010095_45_INDEX_21 = 21;
    public static final int ATTRS_01010000_31_INDEX_26 = 26;
    public static final int ATTRS_7F040157_20_INDEX_19 = 19;
    public static final int ATTRS_7F040207_29_INDEX_8 = 8;
    public static final int ATTRS_7F040187_6_INDEX_5 = 5;
    public static final int ATTRS_010100AF_29_INDEX_21 = 21;
    public static final int ATTRS_01010095_45_INDEX_22 = 22;
    public static final int ATTRS_01010000_31_INDEX_27 = 27;
    public static final int ATTRS_7F040207_29_INDEX_9 = 9;
    /**
     * Reaches 2130969588, the only 0x7F04-range id in ATTRS_01010176_3.
     */
    public static final int ATTRS_01010176_3_INDEX_2 = 2;
    public static final int ATTRS_010100AF_29_INDEX_22 = 22;
    public static final int ATTRS_01010095_45_INDEX_24 = 24;
    public static final int ATTRS_7F040207_29_INDEX_10 = 10;
    public static final int ATTRS_010100AF_29_INDEX_23 = 23;
    /**
     * Position 26 of ATTRS_01010095_45 holds 16843105, the id at position 7 of ATTRS_01010095_22.
     */
    public static final int ATTRS_01010095_45_INDEX_26 = 26;
    public static final int ATTRS_7F040207_29_INDEX_11 = 11;
    public static final int ATTRS_7F040484_29_INDEX_0 = 0;
    public static final int ATTRS_010100AF_29_INDEX_24 = 24;
    public static final int ATTRS_01010095_45_INDEX_27 = 27;
    public static final int ATTRS_7F040207_29_INDEX_12 = 12;
    /**
     * Reaches 2130969633, an id of ATTRS_7F040421_6 that the two longer sets sharing its other ids
     * do not hold.
     */
    public static final int ATTRS_7F040421_6_INDEX_0 = 0;
    public static final int ATTRS_7F040484_29_INDEX_1 = 1;
    public static final int ATTRS_010100AF_29_INDEX_25 = 25;
    public static final int ATTRS_01010095_45_INDEX_28 = 28;
    public static final int ATTRS_7F040207_29_INDEX_13 = 13;
    public static final int ATTRS_7F040421_6_INDEX_1 = 1;
    public static final int ATTRS_7F040484_29_INDEX_2 = 2;
    public static final int ATTRS_010100AF_29_INDEX_26 = 26;
    public static final int ATTRS_01010095_45_INDEX_29 = 29;
    public static final int ATTRS_7F040207_29_INDEX_14 = 14;
    public static final int ATTRS_7F040421_6_INDEX_2 = 2;
    public static final int ATTRS_7F040484_29_INDEX_3 = 3;
    public static final int ATTRS_010100AF_29_INDEX_27 = 27;
    public static final int ATTRS_01010095_45_INDEX_30 = 30;
    public static final int ATTRS_7F040207_29_INDEX_15 = 15;
    public static final int ATTRS_7F040421_6_INDEX_3 = 3;
    public static final int ATTRS_7F040484_29_INDEX_4 = 4;
    public static final int ATTRS_010100AF_29_INDEX_28 = 28;
    public static final int ATTRS_01010095_45_INDEX_31 = 31;
    /**
     * Reaches 16842996. Positions 0 and 1 of ATTRS_010100F4_34 are its only ids below 0x7F000000.
     */
    public static final int ATTRS_010100F4_34_INDEX_0 = 0;
    public static final int ATTRS_7F040207_29_INDEX_16 = 16;
    public static final int ATTRS_7F040421_6_INDEX_4 = 4;
    public static final int ATTRS_7F040484_29_INDEX_5 = 5;
    public static final int ATTRS_01010095_45_INDEX_32 = 32;
    public static final int ATTRS_010100F4_34_INDEX_1 = 1;
    public static final int ATTRS_7F040207_29_INDEX_17 = 17;
    public static final int ATTRS_7F040421_6_INDEX_5 = 5;
    public static final int ATTRS_7F040484_29_INDEX_6 = 6;
    public static final int ATTRS_01010095_45_INDEX_33 = 33;
    public static final int ATTRS_010100F4_34_INDEX_2 = 2;
    public static final int ATTRS_7F040207_29_INDEX_18 = 18;
    public static final int ATTRS_7F040484_29_INDEX_7 = 7;
    public static final int ATTRS_01010095_45_INDEX_34 = 34;
    public static final int ATTRS_010100F4_34_INDEX_3 = 3;
    public static final int ATTRS_7F040207_29_INDEX_19 = 19;
    /**
     * ATTRS_7F040437_7 is consecutive from 2130969655, so positions 0 to 6 reach 2130969655 to
     * 2130969661.
     */
    public static final int ATTRS_7F040437_7_INDEX_0 = 0;
    public static final int ATTRS_7F040484_29_INDEX_8 = 8;
    public static final int ATTRS_01010095_45_INDEX_37 = 37;
    /**
     * Reaches 16843122, the first of the eight ids in ATTRS_01010172_8.
     */
    public static final int ATTRS_01010172_8_INDEX_0 = 0;
    public static final int ATTRS_010100F4_34_INDEX_4 = 4;
    public static final int ATTRS_7F040207_29_INDEX_20 = 20;
    public static final int ATTRS_7F040437_7_INDEX_1 = 1;
    public static final int ATTRS_7F040484_29_INDEX_9 = 9;
    /**
     * Positions 0 to 6 hold the same ids in ATTRS_01010095_22 and ATTRS_01010095_45, so low
     * constants of either set give equal results there.
     */
    public static final int ATTRS_01010095_22_INDEX_0 = 0;
    public static final int ATTRS_01010095_45_INDEX_38 = 38;
    public static final int ATTRS_01010172_8_INDEX_1 = 1;
    public static final int ATTRS_010100F4_34_INDEX_5 = 5;
    public static final int ATTRS_7F040207_29_INDEX_21 = 21;
    public static final int ATTRS_7F040437_7_INDEX_2 = 2;
    public static final int ATTRS_7F040484_29_INDEX_10 = 10;
    public static final int ATTRS_01010095_22_INDEX_1 = 1;
    public static final int ATTRS_01010095_45_INDEX_39 = 39;
    public static final int ATTRS_01010172_8_INDEX_2 = 2;
    public static final int ATTRS_010100F4_34_INDEX_6 = 6;
    public static final int ATTRS_7F040207_29_INDEX_22 = 22;
    public static final int ATTRS_7F040437_7_INDEX_3 = 3;
    public static final int ATTRS_7F040484_29_INDEX_11 = 11;
    public static final int ATTRS_01010095_22_INDEX_2 = 2;
    public static final int ATTRS_01010095_45_INDEX_40 = 40;
    public static final int ATTRS_01010172_8_INDEX_3 = 3;
    public static final int ATTRS_010100F4_34_INDEX_7 = 7;
    public static final int ATTRS_7F040207_29_INDEX_23 = 23;
    public static final int ATTRS_7F040437_7_INDEX_4 = 4;
    public static final int ATTRS_7F040484_29_INDEX_12 = 12;
    public static final int ATTRS_01010095_22_INDEX_3 = 3;
    public static final int ATTRS_01010095_45_INDEX_41 = 41;
    public static final int ATTRS_01010172_8_INDEX_4 = 4;
    public static final int ATTRS_010100F4_34_INDEX_8 = 8;
    public static final int ATTRS_7F040207_29_INDEX_24 = 24;
    public static final int ATTRS_7F040437_7_INDEX_5 = 5;
    public static final int ATTRS_7F040484_29_INDEX_13 = 13;
    public static final int ATTRS_01010095_22_INDEX_4 = 4;
    public static final int ATTRS_01010095_45_INDEX_42 = 42;
    public static final int ATTRS_01010172_8_INDEX_5 = 5;
    public static final int ATTRS_010100F4_34_INDEX_9 = 9;
    public static final int ATTRS_7F040207_29_INDEX_25 = 25;
    public static final int ATTRS_7F040437_7_INDEX_6 = 6;
    public static final int ATTRS_7F040484_29_INDEX_14 = 14;
    public static final int ATTRS_01010095_22_INDEX_5 = 5;
    public static final int ATTRS_01010095_45_INDEX_43 = 43;
    public static final int ATTRS_01010172_8_INDEX_6 = 6;
    public static final int ATTRS_010100F4_34_INDEX_10 = 10;
    public static final int ATTRS_7F040207_29_INDEX_26 = 26;
    public static final int ATTRS_7F040484_29_INDEX_15 = 15;
    public static final int ATTRS_01010095_22_INDEX_6 = 6;
    /**
     * 44 reaches 2130970102, the one 0x7F04-range id in ATTRS_01010095_45.
     */
    public static final int ATTRS_01010095_45_INDEX_44 = 44;
    /**
     * Reaches 16843437, the same id that ATTRS_010102AC_2_INDEX_1 reaches as position 1.
     */
    public static final int ATTRS_01010172_8_INDEX_7 = 7;
    public static final int ATTRS_010100F4_34_INDEX_11 = 11;
    public static final int ATTRS_7F040207_29_INDEX_27 = 27;
    public static final int ATTRS_7F040484_29_INDEX_16 = 16;
    public static final int ATTRS_01010095_22_INDEX_7 = 7;
    public static final int ATTRS_010100F4_34_INDEX_12 = 12;
    /**
     * The last position of ATTRS_7F040207_29: 2130969095 + 28 = 2130969123.
     */
    public static final int ATTRS_7F040207_29_INDEX_28 = 28;
    public static final int ATTRS_7F040484_29_INDEX_17 = 17;
    public static final int ATTRS_01010095_22_INDEX_8 = 8;
    /**
     * ATTRS_01010034_1 has one entry, so 0 is its only valid position; any larger value would
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final int ATTRS_01010034_1_INDEX_0 = 0;
    public static final int ATTRS_010100F4_34_INDEX_13 = 13;
    public static final int ATTRS_7F04043E_21_INDEX_0 = 0;
    public static final int ATTRS_7F040484_29_INDEX_18 = 18;
    public static final int ATTRS_01010095_22_INDEX_9 = 9;
    public static final int ATTRS_010100F4_34_INDEX_14 = 14;
    public static final int ATTRS_7F04043E_21_INDEX_1 = 1;
    public static final int ATTRS_7F040484_29_INDEX_19 = 19;
    public static final int ATTRS_01010095_22_INDEX_10 = 10;
    /**
     * The only position in the single-entry ATTRS_7F0405FB_1, reaching 2130970107.
     */
    public static final int ATTRS_7F0405FB_1_INDEX_0 = 0;
    public static final int ATTRS_010100F4_34_INDEX_15 = 15;
    public static final int ATTRS_7F04043E_21_INDEX_2 = 2;
    public static final int ATTRS_7F040484_29_INDEX_20 = 20;
    public static final int ATTRS_01010095_22_INDEX_11 = 11;
    /**
     * Reaches 2130968738, which equals 0x7F0400A2, the id the set is named after.
     */
    public static final int ATTRS_7F0400A2_8_INDEX_0 = 0;
    public static final int ATTRS_010100F4_34_INDEX_16 = 16;
    public static final int ATTRS_7F04043E_21_INDEX_3 = 3;
    public static final int ATTRS_7F040484_29_INDEX_21 = 21;
    public static final int ATTRS_01010095_22_INDEX_12 = 12;
    public static final int ATTRS_7F0400A2_8_INDEX_1 = 1;
    public static final int ATTRS_010100F4_34_INDEX_17 = 17;
    public static final int ATTRS_7F04043E_21_INDEX_4 = 4;
    public static final int ATTRS_7F040484_29_INDEX_22 = 22;
    /**
     * Position 13 of ATTRS_01010095_22 holds 16843869, which is position 41 of ATTRS_01010095_45.
     */
    public static final int ATTRS_01010095_22_INDEX_13 = 13;
    // endregion
}
