/*
 * Defines a small value type holding two boolean flags, writable and readable, along with a fixed
 * set of shared instances and accessors that read those flags. It also holds three static helpers
 * that work with other parts of the client. allOptions returns a newly built array of VarType
 * constants. runScript takes an id from a ScriptState's integer stack and hands the matching
 * component, a params entry and the state to TileMaskData. insertSorted adds an IntPairNode to a
 * per-tile TileChecker held in client.pv, creating the TileChecker on first use and placing the
 * node by a value derived from its ObjectDefinition. Most methods run inside a try block that
 * rethrows any RuntimeException as whatever TypeCode.wrapRuntimeException returns, tagged with a
 * short string.
 */
package com.allabex;

/**
 * Instances carry the two flags and nothing else. The constructor is package-private, so code
 * outside com.allabex can only use the public constants below. Code inside the package can build
 * other combinations or reach the package-private constants.
 */
public class AccessMode {

    /**
     * Arguments are in (writable, readable) order, so LOCKED has both flags false and every
     * accessor returns false for it.
     */
    public static final AccessMode LOCKED = new AccessMode(false,false);
    /**
     * OPEN is writable but not readable. isWritable returns true for it, while isLocked,
     * isReadable and allowsOutOfBounds all return false.
     */
    public static final AccessMode OPEN = new AccessMode(true,false);
    /**
     * FROZEN and DEFAULT hold the same flags as LOCKED, and SHARED holds the same flags as OPEN,
     * yet each is its own object. An == test between LOCKED and FROZEN is therefore false, so code
     * that must treat equal-flag modes alike has to compare the flags rather than the references.
     */
    public static final AccessMode FROZEN = new AccessMode(false, false), DEFAULT = new AccessMode(false, false), SHARED = new AccessMode(true, false);
    /**
     * These three are package-private. The two _SYNC constants are the only predefined modes with
     * readable set, so they are the only ones for which isLocked, isReadable and allowsOutOfBounds
     * return true. EXCLUSIVE has the same flags as OPEN and SHARED.
     */
    static final AccessMode EXCLUSIVE = new AccessMode(true, false), EXCLUSIVE_SYNC = new AccessMode(true, true), SHARED_SYNC = new AccessMode(true, true);
    /**
     * Not final, so package code may reassign it. Because the constants are shared instances, such
     * a change is seen by every holder of that constant.
     */
    boolean writable;
    /**
     * Read by three accessors: isLocked, isReadable and allowsOutOfBounds. None of the three reads
     * writable.
     */
    boolean readable;

    /**
     * Returns the readable flag, the same value isReadable and allowsOutOfBounds give. Among the
     * predefined constants it is true only for EXCLUSIVE_SYNC and SHARED_SYNC.
     */
    public boolean isLocked() {
        return readable;
    }

    /**
     * Assigns both flags exactly as given, with no checks, since every combination of two booleans
     * is accepted.
     */
    AccessMode(boolean writable, boolean readable) {
        try {
            this.writable = writable;
            this.readable = readable;
        } catch (RuntimeException e) {
            // Rethrows whatever TypeCode.wrapRuntimeException returns, passing the caught
            // exception and a tag naming this constructor; the methods below follow the same
            // pattern with their own tags.
            throw TypeCode.wrapRuntimeException(e, "rh.<init>(" + ')');
        }
    }

    /**
     * Plain getter with no try block, unlike allowsOutOfBounds, which returns the same field
     * inside one.
     */
    public boolean isReadable() {
        return readable;
    }

    /**
     * Builds a fresh array on every call, so a caller may reorder or overwrite its copy without
     * affecting other callers; the int argument is not read. Element positions follow the literal
     * below exactly, so inserting or moving an entry shifts the index of every later element.
     */
    public static VarType[] allOptions(int unused) {
        try {
            // Each element is read from its VarType static field at the moment the method runs, so
            // the array reflects whatever those fields hold at that time.
            return new VarType[]{VarType.type6136, VarType.type6159, VarType.type6295, VarType.type7032, VarType.type7012, VarType.type7044, VarType.type6571, VarType.type6193, VarType.type6756,
                    VarType.type6056, VarType.type6843, VarType.type6984, VarType.type6896, VarType.type6472, VarType.type6697, VarType.type6251, VarType.type7104, VarType.type5992, VarType.type6216,
                    VarType.type7187, VarType.type6426, VarType.type7004, VarType.type6714, VarType.type6489, VarType.type6701, VarType.type6146, VarType.type7009, VarType.type6725, VarType.type6244,
                    VarType.type6841, VarType.type6982, VarType.type6474, VarType.type6220, VarType.type6857, VarType.type6408, VarType.type6641, VarType.type6874, VarType.type7116, VarType.type6569,
                    VarType.type7037, VarType.type6844, VarType.type7154, VarType.type6573, VarType.type6498, VarType.type6206, VarType.type6711, VarType.type7060, VarType.type7040, VarType.type6544,
                    VarType.type7296, VarType.type5975, VarType.type6897, VarType.type6949, VarType.type6289, VarType.type6116, VarType.type7171, VarType.type6186, VarType.type7082, VarType.type6308,
                    VarType.type6732, VarType.type6817, VarType.type7149, VarType.type6213, VarType.type7224, VarType.type6183, VarType.type6835, VarType.type6767, VarType.type7053, VarType.type6510,
                    VarType.type7130, VarType.type6360, VarType.type6814, VarType.type6813, VarType.type6015, VarType.type6320, VarType.type6563, VarType.type6259, VarType.type6773, VarType.type6120,
                    VarType.type7280, VarType.type7196, VarType.type6974, VarType.type7212, VarType.type7093, VarType.type6962, VarType.type6406, VarType.type6242, VarType.type6614, VarType.type7158,
                    VarType.type6872, VarType.type6795, VarType.type7302, VarType.type6134, VarType.type7211, VarType.type6200, VarType.type6680, VarType.type6881, VarType.type7008, VarType.type6686,
                    VarType.type7052, VarType.type6803, VarType.type7164, VarType.type6774, VarType.type7247, VarType.type7128, VarType.type6366, VarType.type6017, VarType.type6177, VarType.type7287,
                    VarType.type6166, VarType.type6050, VarType.type6456, VarType.type5987, VarType.type7203, VarType.type6558, VarType.type7273, VarType.type6113, VarType.type6033, VarType.type6801,
                    VarType.type6446, VarType.type7219, VarType.type7260, VarType.type6638, VarType.type6628, VarType.type6317, VarType.type6707, VarType.type6011, VarType.type6276, VarType.type6587,
                    VarType.type6198, VarType.type6192, VarType.type6378, VarType.type6590, VarType.type6755, VarType.type6461, VarType.type7125, VarType.type6348, VarType.type7282, VarType.type6799,
                    VarType.type6724, VarType.type6706, VarType.type5993, VarType.type6117, VarType.type6939, VarType.type6980, VarType.type7254, VarType.type6433, VarType.type7256, VarType.type6118,
                    VarType.type6632, VarType.type6878, VarType.type6032, VarType.type6792, VarType.type6026, VarType.type6633, VarType.type6128, VarType.type7197, VarType.type6459, VarType.type6439,
                    VarType.type6409, VarType.type7263, VarType.type6167, VarType.type6458, VarType.type6629, VarType.type7303, VarType.type6995, VarType.type6524, VarType.type6961, VarType.type6417,
                    VarType.type6727, VarType.type7133, VarType.type6263, VarType.type6538, VarType.type6413, VarType.type6236, VarType.type7107, VarType.type6503, VarType.type6403, VarType.type7132,
                    VarType.type6463, VarType.type6061, VarType.type7186, VarType.type6285, VarType.type6175, VarType.type6190, VarType.type6315, VarType.type6407, VarType.type6650, VarType.type6660,
                    VarType.type7091, VarType.type6184, VarType.type6712, VarType.type6395, VarType.type6533, VarType.type6249, VarType.type6191, VarType.type6319, VarType.type6425, VarType.type6754,
                    VarType.type6522, VarType.type6655, VarType.type7028, VarType.type6057, VarType.type6281, VarType.type6478, VarType.type6866, VarType.type6062, VarType.type6855, VarType.type5981,
                    VarType.type6169, VarType.type6761, VarType.type6486, VarType.type7015, VarType.type6902, VarType.type6053, VarType.type6677, VarType.type6922, VarType.type6659, VarType.type6630,
                    VarType.type6719, VarType.type6733, VarType.type6076, VarType.type6255, VarType.type7137, VarType.type6779, VarType.type6547, VarType.type6490, VarType.type6495, VarType.type6600,
                    VarType.type7252, VarType.type6383, VarType.type6717, VarType.type6862, VarType.type6324, VarType.type6722, VarType.type6396, VarType.type6977, VarType.type7182, VarType.type6424,
                    VarType.type6388, VarType.type6805, VarType.type6482, VarType.type6156, VarType.type6913, VarType.type6487, VarType.type6073, VarType.type6293, VarType.type7245, VarType.type6300,
                    VarType.type7153, VarType.type6182, VarType.type6519, VarType.type7094, VarType.type6752, VarType.type7249, VarType.type6502, VarType.type6552, VarType.type6022, VarType.type7168,
                    VarType.type6854, VarType.type6811, VarType.type5986, VarType.type6355, VarType.type6274, VarType.type6172, VarType.type6083, VarType.type7159, VarType.type6971, VarType.type6850,
                    VarType.type6232, VarType.type6613, VarType.type7085, VarType.type6337, VarType.type6981, VarType.type6445, VarType.type6516, VarType.type7111, VarType.type6476, VarType.type6365,
                    VarType.type7276, VarType.type6839, VarType.type6744, VarType.type6071, VarType.type7236, VarType.type7084, VarType.type7301, VarType.type6271, VarType.type7294, VarType.type6604,
                    VarType.type6291, VarType.type6929, VarType.type6557, VarType.type7237, VarType.type7102, VarType.type7055, VarType.type6728, VarType.type6864, VarType.type6783, VarType.type6020,
                    VarType.type6951, VarType.type6730, VarType.type7292, VarType.type6529, VarType.type6115, VarType.type6339, VarType.type6070, VarType.type6906, VarType.type6044, VarType.type6344,
                    VarType.type6008, VarType.type6804, VarType.type6879, VarType.type6943, VarType.type6132, VarType.type6652, VarType.type7162, VarType.type6602, VarType.type6231, VarType.type6126,
                    VarType.type6598, VarType.type6654, VarType.type6034, VarType.type6692, VarType.type6007, VarType.type7026, VarType.type6794, VarType.type7067, VarType.type6743, VarType.type5985,
                    VarType.type6826, VarType.type6223, VarType.type6532, VarType.type6292, VarType.type6273, VarType.type6703, VarType.type7045, VarType.type6991, VarType.type6965, VarType.type6227,
                    VarType.type6884, VarType.type6434, VarType.type6019, VarType.type6241, VarType.type6985, VarType.type6912, VarType.type6048, VarType.type6480, VarType.type7063, VarType.type6180,
                    VarType.type6987, VarType.type6150, VarType.type6893, VarType.type6042, VarType.type6247, VarType.type6067, VarType.type7022, VarType.type6572, VarType.type6040, VarType.type6904,
                    VarType.type6624, VarType.type6758, VarType.type7108, VarType.type6270, VarType.type7083, VarType.type6837, VarType.type6305, VarType.type6475, VarType.type7051, VarType.type6098,
                    VarType.type6288, VarType.type6877, VarType.type6322, VarType.type6972, VarType.type6465, VarType.type7286, VarType.type6323, VarType.type7087, VarType.type6802, VarType.type6710,
                    VarType.type6812, VarType.type6084, VarType.type6726, VarType.type6790, VarType.type6840, VarType.type6427, VarType.type7238, VarType.type5982, VarType.type7275, VarType.type6304,
                    VarType.type7199, VarType.type6577, VarType.type6937, VarType.type6282, VarType.type6055, VarType.type6852, VarType.type7295, VarType.type6329, VarType.type5974, VarType.type6297,
                    VarType.type7027, VarType.type6441, VarType.type6398, VarType.type6318, VarType.type7223, VarType.type7099, VarType.type7175, VarType.type7271, VarType.type6566, VarType.type6825,
                    VarType.type6064, VarType.type6314, VarType.type6944, VarType.type6954, VarType.type6400, VarType.type6625, VarType.type6891, VarType.type6290, VarType.type6665, VarType.type6735,
                    VarType.type6780, VarType.type7138, VarType.type7007, VarType.type5963, VarType.type6484, VarType.type7062, VarType.type6225, VarType.type6283, VarType.type6009, VarType.type6747,
                    VarType.type7230, VarType.type5996, VarType.type6430, VarType.type7090, VarType.type6294, VarType.type6960, VarType.type6035, VarType.type7021, VarType.type6092, VarType.type6540,
                    VarType.type6786, VarType.type6016, VarType.type6354, VarType.type6757, VarType.type6749, VarType.type6370, VarType.type6670, VarType.type7121, VarType.type6265, VarType.type7078,
                    VarType.type6103, VarType.type7233, VarType.type6202, VarType.type6738, VarType.type7002, VarType.type6905, VarType.type6352, VarType.type7122, VarType.type6882, VarType.type7170,
                    VarType.type6299, VarType.type6298, VarType.type6772, VarType.type7226, VarType.type7081, VarType.type6504, VarType.type7167, VarType.type6188, VarType.type6887, VarType.type6671,
                    VarType.type6808, VarType.type6466, VarType.type7261, VarType.type6222, VarType.type6501, VarType.type6334, VarType.type6127, VarType.type7179, VarType.type7220, VarType.type6181,
                    VarType.type5970, VarType.type6918, VarType.type5976, VarType.type6149, VarType.type6584, VarType.type6935, VarType.type6627, VarType.type7289, VarType.type6246, VarType.type7041,
                    VarType.type7222, VarType.type6250, VarType.type7257, VarType.type5965, VarType.type6214, VarType.type6110, VarType.type6072, VarType.type6038, VarType.type7279, VarType.type7161,
                    VarType.type7180, VarType.type6168, VarType.type6694, VarType.type6264, VarType.type5983, VarType.type6649, VarType.type6927, VarType.type6720, VarType.type6066, VarType.type5968,
                    VarType.type6313, VarType.type6185, VarType.type6806, VarType.type6477, VarType.type7036, VarType.type6760, VarType.type7140, VarType.type5977, VarType.type7206, VarType.type6151,
                    VarType.type7281, VarType.type7139, VarType.type6080, VarType.type6423, VarType.type7208, VarType.type6586, VarType.type6753, VarType.type6556, VarType.type6368, VarType.type7259,
                    VarType.type6243, VarType.type6762, VarType.type7103, VarType.type7146, VarType.type6045, VarType.type7235, VarType.type7142, VarType.type6578, VarType.type6883, VarType.type6047,
                    VarType.type6646, VarType.type6845, VarType.type6369, VarType.type7270, VarType.type6174, VarType.type6275, VarType.type6766, VarType.type6349, VarType.type6868, VarType.type6746,
                    VarType.type7035, VarType.type6885, VarType.type7039, VarType.type6830, VarType.type6560, VarType.type7105, VarType.type6534, VarType.type6211, VarType.type6350, VarType.type6899,
                    VarType.type6807, VarType.type7169, VarType.type7106, VarType.type6921, VarType.type6124, VarType.type7010, VarType.type7214, VarType.type6454, VarType.type6488, VarType.type6823,
                    VarType.type7189, VarType.type6467, VarType.type6527, VarType.type6100, VarType.type7115, VarType.type6876, VarType.type7190, VarType.type7069, VarType.type6331, VarType.type6653,
                    VarType.type6748, VarType.type6483, VarType.type6685, VarType.type6661, VarType.type6777, VarType.type6992, VarType.type6669, VarType.type7288, VarType.type6551, VarType.type6499,
                    VarType.type6436, VarType.type7024, VarType.type6996, VarType.type6336, VarType.type6798, VarType.type6676, VarType.type7018, VarType.type6215, VarType.type7232, VarType.type6399,
                    VarType.type6860, VarType.type6664, VarType.type6672, VarType.type7267, VarType.type7266, VarType.type6575, VarType.type6296, VarType.type7025, VarType.type7299, VarType.type7034,
                    VarType.type6262, VarType.type6856, VarType.type6447, VarType.type6024, VarType.type7043, VarType.type6579, VarType.type6908, VarType.type6715, VarType.type6233, VarType.type6074,
                    VarType.type6209, VarType.type6248, VarType.type6164, VarType.type7253, VarType.type6493, VarType.type5978, VarType.type6689, VarType.type6851, VarType.type7298, VarType.type7073,
                    VarType.type7300, VarType.type6816, VarType.type7152, VarType.type7248, VarType.type6107, VarType.type6643, VarType.type6269, VarType.type6141, VarType.type6993, VarType.type6894,
                    VarType.type7068, VarType.type6240, VarType.type6622, VarType.type6953, VarType.type6229, VarType.type6311, VarType.type6010, VarType.type7038, VarType.type6203, VarType.type6583,
                    VarType.type7291, VarType.type6585, VarType.type7050, VarType.type6932, VarType.type7242, VarType.type7042, VarType.type7225, VarType.type6784, VarType.type6029, VarType.type6219,
                    VarType.type6404, VarType.type6147, VarType.type6205, VarType.type6228, VarType.type6612, VarType.type6890, VarType.type6911, VarType.type6924, VarType.type6562, VarType.type7029,
                    VarType.type6099, VarType.type7166, VarType.type6849, VarType.type6201, VarType.type6257, VarType.type7131, VarType.type6651, VarType.type6559, VarType.type7155, VarType.type6687,
                    VarType.type7307, VarType.type6143, VarType.type6739, VarType.type6788, VarType.type6449, VarType.type6917, VarType.type7135, VarType.type6471, VarType.type7207, VarType.type6012,
                    VarType.type6915, VarType.type6870, VarType.type7110, VarType.type6564, VarType.type6836, VarType.type6104, VarType.type6800, VarType.type6634, VarType.type6647, VarType.type6751,
                    VarType.type7145, VarType.type7177, VarType.type6090, VarType.type6437, VarType.type6611, VarType.type6639, VarType.type6194, VarType.type6847, VarType.type6362, VarType.type7193,
                    VarType.type6361, VarType.type6967, VarType.type6958, VarType.type7183, VarType.type6364, VarType.type6688, VarType.type6031, VarType.type5960, VarType.type6036, VarType.type6278,
                    VarType.type7195, VarType.type7265, VarType.type6429, VarType.type6594, VarType.type7031, VarType.type6675, VarType.type6046, VarType.type6597, VarType.type6179, VarType.type7141,
                    VarType.type6443, VarType.type7172, VarType.type7077, VarType.type6373, VarType.type7201, VarType.type7049, VarType.type7005, VarType.type7124, VarType.type6089, VarType.type6189,
                    VarType.type6030, VarType.type6999, VarType.type6338, VarType.type6871, VarType.type7217, VarType.type6959, VarType.type6903, VarType.type6508, VarType.type6027, VarType.type6824,
                    VarType.type6898, VarType.type6526, VarType.type6515, VarType.type6553, VarType.type6550, VarType.type6367, VarType.type5969, VarType.type6377, VarType.type6736, VarType.type7192,
                    VarType.type7143, VarType.type6631, VarType.type7086, VarType.type6204, VarType.type6542, VarType.type6683, VarType.type7198, VarType.type6112, VarType.type6595, VarType.type6820,
                    VarType.type7020, VarType.type7283, VarType.type7209, VarType.type7017, VarType.type7178, VarType.type7046, VarType.type7030, VarType.type6914, VarType.type6497, VarType.type6152,
                    VarType.type7014, VarType.type6603, VarType.type6636, VarType.type6195, VarType.type6829, VarType.type6088, VarType.type6130, VarType.type6750, VarType.type6142, VarType.type6966,
                    VarType.type6889, VarType.type7054, VarType.type6988, VarType.type6357, VarType.type6764, VarType.type6122, VarType.type6432, VarType.type6363, VarType.type6797, VarType.type6101,
                    VarType.type6763, VarType.type5998, VarType.type6375, VarType.type7136, VarType.type7185, VarType.type7129, VarType.type6303, VarType.type6989, VarType.type6789, VarType.type6212,
                    VarType.type6833, VarType.type6554, VarType.type6224, VarType.type7241, VarType.type7202, VarType.type6260, VarType.type6548, VarType.type6537, VarType.type6880, VarType.type6561,
                    VarType.type5988, VarType.type6161, VarType.type6028, VarType.type6094, VarType.type6536, VarType.type6916, VarType.type6618, VarType.type6479, VarType.type6342, VarType.type6667,
                    VarType.type6347, VarType.type7246, VarType.type7016, VarType.type7150, VarType.type6609, VarType.type6287, VarType.type6389, VarType.type6704, VarType.type6123, VarType.type6155,
                    VarType.type6521, VarType.type6539, VarType.type6448, VarType.type6435, VarType.type6162, VarType.type6819, VarType.type6187, VarType.type6451, VarType.type6781, VarType.type6401,
                    VarType.type6428, VarType.type6306, VarType.type6930, VarType.type6858, VarType.type7213, VarType.type6054, VarType.type7088, VarType.type6997, VarType.type6082, VarType.type6775,
                    VarType.type5980, VarType.type6886, VarType.type7072, VarType.type6513, VarType.type6381, VarType.type6221, VarType.type6809, VarType.type6832, VarType.type6567, VarType.type6945,
                    VarType.type6492, VarType.type6570, VarType.type6596, VarType.type6745, VarType.type6279, VarType.type6374, VarType.type6491, VarType.type7239, VarType.type7064, VarType.type6345,
                    VarType.type6875, VarType.type6018, VarType.type6842, VarType.type7262, VarType.type6207, VarType.type6582, VarType.type7097, VarType.type6485, VarType.type6049, VarType.type6411,
                    VarType.type7147, VarType.type6284, VarType.type7216, VarType.type6256, VarType.type5973, VarType.type6416, VarType.type6658, VarType.type6258, VarType.type7056, VarType.type7100,
                    VarType.type6523, VarType.type6771, VarType.type6834, VarType.type6382, VarType.type7011, VarType.type6086, VarType.type6330, VarType.type6946, VarType.type6125, VarType.type7284,
                    VarType.type6385, VarType.type6512, VarType.type6397, VarType.type7181, VarType.type6332, VarType.type6626, VarType.type6709, VarType.type6158, VarType.type6648, VarType.type6700,
                    VarType.type6679, VarType.type7134, VarType.type6948, VarType.type6268, VarType.type6740, VarType.type7023, VarType.type6037, VarType.type6422, VarType.type6607, VarType.type7066,
                    VarType.type6787, VarType.type6729, VarType.type6218, VarType.type6335, VarType.type6068, VarType.type6969, VarType.type6165, VarType.type6384, VarType.type7047, VarType.type6004,
                    VarType.type6230, VarType.type6859, VarType.type7200, VarType.type6796, VarType.type6734, VarType.type6778, VarType.type7228, VarType.type7160, VarType.type7240, VarType.type6133,
                    VarType.type6460, VarType.type6818, VarType.type7127, VarType.type6371, VarType.type6095, VarType.type7215, VarType.type6154, VarType.type7204, VarType.type6617, VarType.type6956,
                    VarType.type6148, VarType.type6302, VarType.type6372, VarType.type6494, VarType.type6444, VarType.type6986, VarType.type6280, VarType.type6861, VarType.type6234, VarType.type7290,
                    VarType.type6144, VarType.type5989, VarType.type6041, VarType.type6457, VarType.type6731, VarType.type6239, VarType.type6620, VarType.type6543, VarType.type6793, VarType.type6415,
                    VarType.type6657, VarType.type6640, VarType.type7268, VarType.type6776, VarType.type6387, VarType.type6741, VarType.type6002, VarType.type6245, VarType.type7191, VarType.type6307,
                    VarType.type6867, VarType.type6770, VarType.type5964, VarType.type6698, VarType.type7079, VarType.type6950, VarType.type6006, VarType.type6390, VarType.type6452, VarType.type6942,
                    VarType.type6936, VarType.type5990, VarType.type6326, VarType.type7048, VarType.type7269, VarType.type6619, VarType.type6846, VarType.type6635, VarType.type6957, VarType.type6910,
                    VarType.type6085, VarType.type6346, VarType.type6768, VarType.type6952, VarType.type7306, VarType.type6853, VarType.type6254, VarType.type6325, VarType.type6003, VarType.type6470,
                    VarType.type6940, VarType.type6718, VarType.type5984, VarType.type6723, VarType.type6386, VarType.type6414, VarType.type6343, VarType.type6135, VarType.type7176, VarType.type7255,
                    VarType.type7274, VarType.type5961, VarType.type6025, VarType.type6863, VarType.type6469, VarType.type6920, VarType.type7033, VarType.type6353, VarType.type7076, VarType.type6505,
                    VarType.type6530, VarType.type6545, VarType.type5966, VarType.type6591, VarType.type6644, VarType.type6909, VarType.type6549, VarType.type6831, VarType.type6277, VarType.type6615,
                    VarType.type6941, VarType.type7165, VarType.type6970, VarType.type7210, VarType.type7156, VarType.type6593, VarType.type6119, VarType.type6051, VarType.type6705, VarType.type6267,
                    VarType.type7184, VarType.type6919, VarType.type7148, VarType.type7251, VarType.type6696, VarType.type6576, VarType.type6455, VarType.type6462, VarType.type6822, VarType.type6140,
                    VarType.type6608, VarType.type7151, VarType.type6979, VarType.type6873, VarType.type6815, VarType.type7229, VarType.type6391, VarType.type6261, VarType.type6237, VarType.type6356,
                    VarType.type6173, VarType.type6713, VarType.type7075, VarType.type6235, VarType.type6592, VarType.type6525, VarType.type6693, VarType.type6528, VarType.type6656, VarType.type6341,
                    VarType.type6351, VarType.type6013, VarType.type5979, VarType.type6163, VarType.type6039, VarType.type6895, VarType.type6431, VarType.type7096, VarType.type6176, VarType.type6001,
                    VarType.type6208, VarType.type6621, VarType.type7285, VarType.type6931, VarType.type6097, VarType.type6520, VarType.type6546, VarType.type6848, VarType.type6093, VarType.type6623,
                    VarType.type6888, VarType.type6137, VarType.type6111, VarType.type7221, VarType.type7157, VarType.type6014, VarType.type6420, VarType.type6087, VarType.type6690, VarType.type7258,
                    VarType.type7065, VarType.type6678, VarType.type6450, VarType.type6978, VarType.type6782, VarType.type7173, VarType.type7113, VarType.type6810, VarType.type7304, VarType.type6574,
                    VarType.type6928, VarType.type6081, VarType.type6601, VarType.type6079, VarType.type6379, VarType.type6359, VarType.type6662, VarType.type6327, VarType.type6340, VarType.type6668,
                    VarType.type6923, VarType.type7058, VarType.type6402, VarType.type5972, VarType.type6900, VarType.type6005, VarType.type7163, VarType.type7264, VarType.type6509, VarType.type6170,
                    VarType.type7013, VarType.type6105, VarType.type6791, VarType.type7297, VarType.type6418, VarType.type6681, VarType.type7293, VarType.type6511, VarType.type7061, VarType.type7218,
                    VarType.type7194, VarType.type6310, VarType.type5967, VarType.type5994, VarType.type6078, VarType.type6468, VarType.type6517, VarType.type6933, VarType.type7070, VarType.type6785,
                    VarType.type6021, VarType.type7144, VarType.type6821, VarType.type6139, VarType.type7117, VarType.type6106, VarType.type7098, VarType.type6380, VarType.type6968, VarType.type7000,
                    VarType.type6994, VarType.type6129, VarType.type6196, VarType.type6438, VarType.type6138, VarType.type6737, VarType.type6973, VarType.type7272, VarType.type6131, VarType.type5971,
                    VarType.type7244, VarType.type6838, VarType.type6663, VarType.type6934, VarType.type7243, VarType.type6828, VarType.type6869, VarType.type6496, VarType.type6171, VarType.type6507,
                    VarType.type6160, VarType.type6589, VarType.type7080, VarType.type6197, VarType.type6742, VarType.type6069, VarType.type6535, VarType.type6421, VarType.type6702, VarType.type6096,
                    VarType.type7071, VarType.type6238, VarType.type6102, VarType.type6405, VarType.type6412, VarType.type6983, VarType.type6464, VarType.type6769, VarType.type7095, VarType.type6309,
                    VarType.type6109, VarType.type6892, VarType.type6442, VarType.type7089, VarType.type7019, VarType.type6253, VarType.type6075, VarType.type6721, VarType.type6588, VarType.type6226,
                    VarType.type6926, VarType.type6114, VarType.type6616, VarType.type6440, VarType.type7231, VarType.type6321, VarType.type6827, VarType.type7059, VarType.type6684, VarType.type6121,
                    VarType.type6673, VarType.type6252, VarType.type7278, VarType.type6506, VarType.type6063, VarType.type7205, VarType.type6217, VarType.type7006, VarType.type6157, VarType.type6059,
                    VarType.type7101, VarType.type6955, VarType.type5999, VarType.type6023, VarType.type6333, VarType.type7118, VarType.type5997, VarType.type6060, VarType.type7305, VarType.type6708,
                    VarType.type6058, VarType.type6610, VarType.type6531, VarType.type6481, VarType.type6077, VarType.type6199, VarType.type6500, VarType.type6376, VarType.type6907, VarType.type6666,
                    VarType.type6565, VarType.type6210, VarType.type7123, VarType.type7227, VarType.type6328, VarType.type6990, VarType.type7112, VarType.type7234, VarType.type6153, VarType.type6901,
                    VarType.type6716, VarType.type5991, VarType.type6514, VarType.type6091, VarType.type6419, VarType.type6691, VarType.type6568, VarType.type6599, VarType.type6358, VarType.type6674,
                    VarType.type6301, VarType.type6925, VarType.type5995, VarType.type7120, VarType.type6000, VarType.type7109, VarType.type7003, VarType.type6699, VarType.type6473, VarType.type6555,
                    VarType.type6108, VarType.type7174, VarType.type7114, VarType.type6998, VarType.type6759, VarType.type6453, VarType.type6394, VarType.type6605, VarType.type6316, VarType.type7250,
                    VarType.type6518, VarType.type6312, VarType.type6392, VarType.type6938, VarType.type7188, VarType.type6581, VarType.type7001, VarType.type6541, VarType.type6963, VarType.type7126,
                    VarType.type7057, VarType.type7092, VarType.type7119, VarType.type5962, VarType.type6975, VarType.type6043, VarType.type6272, VarType.type6286, VarType.type6410, VarType.type6695,
                    VarType.type7074, VarType.type6645, VarType.type6642, VarType.type6865, VarType.type6947, VarType.type6580, VarType.type6606, VarType.type6178, VarType.type6637, VarType.type6266,
                    VarType.type6145, VarType.type6052, VarType.type6682, VarType.type6393, VarType.type6976, VarType.type7277, VarType.type6964, VarType.type6065, VarType.type6765};
        } catch (RuntimeException e) {
            // Any RuntimeException raised while building the array is rethrown through TypeCode
            // with this tag; isWritable passes the same tag text.
            throw TypeCode.wrapRuntimeException(e, "rh.x(" + ')');
        }
    }

    // Pops a component id from the script stack; its upper 16 bits select the interface
    static final void runScript(ScriptState state, int unused) {
        try {
            // The stack size field is updated before the array is read, and the new size, scaled
            // by a constant, selects the slot. Because the update comes first, the stored size
            // already reflects the pop even if the read or a later step throws.
            int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            // The same id is used twice: whole for the component lookup, and shifted right by 16
            // to index Lookup.params. For id 0x00050003 (327683) the shift gives params[5]. >> is
            // an arithmetic shift, so a negative id yields a negative index and an
            // ArrayIndexOutOfBoundsException, which the catch below wraps. Arguments are evaluated
            // left to right, so getComponent runs before the params read. The state is passed on
            // too, so popIntIntoField sees the stack as this pop left it.
            TileMaskData.popIntIntoField(ComponentLookup.getComponent(componentId, 1025452905), Lookup.params[componentId >> 16], state, 674961753);
        } catch (RuntimeException e) {
            // Wraps any failure from the pop, the lookups or popIntIntoField with this method's
            // tag.
            throw TypeCode.wrapRuntimeException(e, "rh.cn(" + ')');
        }
    }

    /**
     * Returns the readable flag, like isReadable and isLocked; the int argument is ignored.
     */
    public boolean allowsOutOfBounds(int unused) {
        try {
            return this.readable;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "rh.i(" + ')');
        }
    }

    /**
     * The only accessor for writable, and the argument is ignored. It is true for OPEN, SHARED,
     * EXCLUSIVE and both _SYNC constants, and false for LOCKED, FROZEN and DEFAULT.
     */
    boolean isWritable(int unused) {
        try {
            return this.writable;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "rh.x(" + ')');
        }
    }

    // Inserts the item into the tile's list, kept in descending order of value
    static void insertSorted(int plane, int x, int y, IntPairNode item, byte unused) {
        try {
            // The tile key puts plane in bits 28 and up, y in bits 14 to 27 and x in bits 0 to 13.
            // It is computed as an int and then widened to long. For plane 1, y 3, x 5 the key is
            // 268435456 | 49152 | 5 = 268484613. x and y must each stay below 16384, or their bits
            // run into the next field. A plane of 8 or more sets the int sign bit before widening.
            // The cast throws ClassCastException if an object of another type is stored under that
            // key.
            TileChecker pile = (TileChecker)client.pv.x((long)(plane << 28 | y << 14 | x));
            // No TileChecker yet for this tile, so one is created, stored under the same key, and
            // given the item without any comparison, since there is nothing to order against.
            if(null == pile) {
                pile = new TileChecker();
                // The key is rebuilt with the identical expression, so the store uses the same
                // value the lookup just used.
                client.pv.e(pile, (long)(plane << 28 | y << 14 | x));
                pile.items.i(item, (byte) -41);
            } else {
                // The new item's definition is fetched using its first field scaled by a constant.
                // The cast expects an ObjectDefinition for that id. If the lookup gives null,
                // reading price on the next line throws NullPointerException.
                ObjectDefinition definition = (ObjectDefinition)ClientApplet.definitionCache.getEntry(item.first * -765226787, (byte) 35);
                // The base value is the definition's price field multiplied by a constant.
                int value = -144504533 * definition.price;
                // When the scaled contourIndex equals 1, the value is multiplied by one more than
                // the item's scaled second field. For example, a value of 10 with a scaled second
                // of 4 becomes 10 * (4 + 1) = 50, and a scaled second of 0 leaves it unchanged.
                // This is int arithmetic, so a product past Integer.MAX_VALUE wraps around.
                if(1 == definition.contourIndex * 795186605) {
                    value *= 362047027 * item.second + 1;
                }

                // Walks the pile's existing entries, starting from what s returns and advancing
                // with w until that gives null or an insertion point is found. An existing pile
                // with no entries skips the loop and reaches the items.i call at the end.
                for(IntPairNode other = (IntPairNode)pile.items.s(647671430); null != other; other = (IntPairNode)pile.items.w(-1416273028)) {
                    // Each entry's value is recomputed from its own definition by the same rules
                    // as the new item's, so both sides of the comparison match; one cache lookup
                    // is made per entry visited.
                    ObjectDefinition otherDefinition = (ObjectDefinition)ClientApplet.definitionCache.getEntry(-765226787 * other.first, (byte) 50);
                    int otherValue = -144504533 * otherDefinition.price;
                    if(1 == otherDefinition.contourIndex * 795186605) {
                        otherValue *= other.second * 362047027 + 1;
                    }

                    // The test is strict, so an entry of equal value does not stop the walk and
                    // the new item passes every entry worth the same. For example, with entry
                    // values 50, 30, 30, 10 and a new value of 30, the walk stops at the entry
                    // worth 10.
                    if(value > otherValue) {
                        // linkAfter receives the new item and the first entry worth less than it.
                        // The method then returns at once, so the call after the loop does not add
                        // the item a second time.
                        ContextHolder.linkAfter(item, other, -288036704);
                        return;
                    }
                }

                // Reached when no entry is worth less than the new item, including when the pile
                // is empty. The same items.i call used for a fresh pile places the item.
                pile.items.i(item, (byte) -103);
            }
        } catch (RuntimeException e) {
            // Any RuntimeException here, such as a failed cast or a null definition, is rethrown
            // through TypeCode with this method's tag.
            throw TypeCode.wrapRuntimeException(e, "rh.jq(" + ')');
        }
    }
}
